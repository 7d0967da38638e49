/*
 * Checks that NetworkStateReceiver turns a series of connectivity broadcasts into the expected
 * ConnexionListener calls. The receiver is registered on the Robolectric application with a
 * listener that records each callback as a string. The helper network then feeds it six changes of
 * active network in a fixed order. Each change sets the ConnectivityManager shadow's active
 * network, sends the connectivity broadcast and idles the main looper, so every broadcast is
 * handled before the next change.
 */
package fr.gallalix.aninternetlistener;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkStateReceiverTest {

	private final Context ctx = RuntimeEnvironment.getApplication();
	/**
	 * Listener calls in the order they arrive; the final assertion compares its toString().
	 */
	private final List<String> calls = new ArrayList<String>();

	@Test
	public void tellsWhenTheNetworkComesChangesAndGoes() {
		NetworkStateReceiver receiver = new NetworkStateReceiver(new ConnexionListener() {
			public void onConnexion(String type) {
				calls.add("connexion " + type);
			}

			public void onConnexionShutdown() {
				calls.add("shutdown");
			}

			public void onConnexionChange(String type) {
				calls.add("change " + type);
			}
		});
		ctx.registerReceiver(receiver, NetworkStateReceiver.getFilter());

		network(ConnectivityManager.TYPE_WIFI);
		network(ConnectivityManager.TYPE_WIFI);
		network(ConnectivityManager.TYPE_MOBILE);
		network(-1);
		network(-1);
		network(ConnectivityManager.TYPE_MOBILE);

		// Repeats send no callback: the second WIFI and the second -1 add nothing. WIFI to MOBILE
		// is a change, none is a shutdown, and none to MOBILE is a new connexion.
		assertEquals("[connexion WIFI, change MOBILE, shutdown, connexion MOBILE]", calls.toString());
	}

	/** Sets the active network (-1: none) and sends the connectivity broadcast. */
	private void network(int type) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With type -1 the active network info stays null, which means no network at all.
		NetworkInfo info = null;
		if (type >= 0) {
			info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
			// The shadow leaves the name that a device gives each type unset.
			ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		}
		shadowOf(cm).setActiveNetworkInfo(info);
		ctx.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Broadcasts are delivered on the main looper, so idling here makes the receiver handle
		// this state before the next call replaces it.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
