/*
 * Broadcast receiver that turns raw connectivity broadcasts into three listener events: connected,
 * type changed, and disconnected. It remembers the last network type between broadcasts, which is
 * why repeated broadcasts stay silent. Register it with getFilter.
 */
package fr.gallalix.aninternetlistener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Hears the connectivity broadcasts and tells its listener when the network comes, changes type
 * (e.g. "WIFI" to "MOBILE") or goes. A broadcast that changes nothing calls nothing.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

	private final ConnexionListener listener;
	/**
	 * Stays false until the first broadcast, so the first broadcast always reports either a
	 * connection or a shutdown.
	 */
	private boolean known = false;
	/**
	 * Null stands for no connected network.
	 */
	private String lastType;

	public NetworkStateReceiver(ConnexionListener listener) {
		this.listener = listener;
	}

	public static IntentFilter getFilter() {
		return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// A network that exists but isn't connected counts as no network.
		String type = (info != null && info.isConnected()) ? info.getTypeName() : null;
		if (type == null) {
			// Going offline reports once; later offline broadcasts call nothing.
			if (!known || lastType != null)
				listener.onConnexionShutdown();
		} else if (!known || lastType == null) {
			// Fires on the first online broadcast and on every return from offline.
			listener.onConnexion(type);
		} else if (!type.equals(lastType)) {
			// For example, WIFI followed by MOBILE gives onConnexionChange("MOBILE"), while WIFI
			// followed by WIFI gives no call.
			listener.onConnexionChange(type);
		}
		known = true;
		lastType = type;
	}
}
