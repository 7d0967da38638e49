/*
 * Shared helpers for the Robolectric tests. They start the stub server on the port named by the
 * app's own server setting, pump the main looper until an asynchronous condition holds, make the
 * phone appear offline, and turn the client's callback style into a blocking call. call and signUp
 * both rely on idleUntil, so a caller gets an answer body only after the finish or offline
 * callback has run on the main looper. Because both of signUp's requests go to the stub server,
 * startServer must run before signUp.
 */
package com.zalrano.android;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.zalrano.android.intface.IRequest;
import com.zalrano.stubserver.StubServer;

import org.robolectric.shadows.ShadowNetworkInfo;

/** What the screens' tests share: the replacement server on the address of the setting, waiting, a signed-up user. */
public final class AppTestSupport {

	private AppTestSupport() {
	}

	/** Starts the replacement server, fresh, on the port that the server_url setting names. */
	public static StubServer startServer(Context ctx) throws Exception {
		int port = Uri.parse(ctx.getString(R.string.server_url)).getPort();
		return StubServer.start(port, new File("stubs/server/data"));
	}

	/** Runs the main looper (loopj answers onto it from its threads) until the condition holds, 10 s at most. */
	public static void idleUntil(Callable<Boolean> condition) throws Exception {
		// 1000 rounds of a 10 ms sleep plus an idle give the 10 s bound. The sleep lets the
		// client's worker threads post their answers, and the next idle drains them. The condition
		// is checked before each round, so a condition that already holds costs no wait.
		for (int i = 0; i < 1000 && !condition.call(); i++) {
			shadowOf(getMainLooper()).idle();
			Thread.sleep(10);
		}
		// One last idle drains anything posted during the final sleep, so the assertion sees it.
		shadowOf(getMainLooper()).idle();
		assertTrue("condition not reached", condition.call());
	}

	/** Runs the main looper with its clock going on (delayed posts, polls, animations) until the condition holds. */
	public static void runUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 1000 && !condition.call(); i++) {
			// Each round moves the looper's fake clock 50 ms, so 1000 rounds cover 50 s of delayed
			// messages. A plain idle would run only what is due now.
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(5);
		}
		assertTrue("condition not reached", condition.call());
	}

	/** Takes the phone off every network. */
	public static void offline(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network, with both Wi-Fi and mobile set to disconnected, makes any
		// connectivity check see the phone as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE })
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
	}

	/** Runs a client call with a listener and waits for its end; gives the body of its answer (bytes as text). */
	public static String call(Consumer<IRequest> request) throws Exception {
		// Slot 0 holds the body and slot 1 marks the end: "done" after finish, "offline" when no
		// connection was found. An array is used because the anonymous listener can only write
		// through an effectively final local.
		String[] body = new String[2];
		request.accept(new IRequest() {
			public void onRequestStart(String tag) { }
			public void onRequestFinish(String tag) { body[1] = "done"; }
			public void onRequestFailure(String tag, Throwable e, String b) { body[0] = b; }
			public void onRequestSuccess(String tag, int status, String b) { body[0] = b; }
			public void onReceiveDataSuccess(String tag, int status, byte[] data) { body[0] = new String(data); }
			public void onInternetConnexionNotFound(String tag) { body[1] = "offline"; }
			public void onProgress(String tag, int written, int total) { }
		});
		// The wait is on slot 1, not slot 0, so a failure with a null body still ends it. An
		// offline call returns null because slot 0 is never set.
		idleUntil(() -> body[1] != null);
		return body[0];
	}

	/** Creates the account on the server and logs in through the client, which stores the credentials. */
	public static void signUp(Context ctx, String mail, String pass) throws Exception {
		// The password is passed twice, the second time as its confirmation. A refused creation,
		// such as an existing account, does not stop the login that follows.
		call(r -> ZalraNoRestClient.createUserAccount(r, ctx, mail, pass, pass));
		call(r -> ZalraNoRestClient.loginUser(mail, pass, r, ctx));
	}
}
