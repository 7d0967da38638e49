package com.zalrano.android;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.concurrent.Callable;

import android.content.Context;
import android.net.Uri;

import com.zalrano.android.intface.IRequest;
import com.zalrano.stubserver.StubServer;

/** What the screens' tests share: the replacement server on the address of the setting, waiting, a signed-up user. */
public final class AppTestSupport {

	private AppTestSupport() {
	}

	/** Starts the replacement server, fresh, on the port that the server_url setting names. */
	public static StubServer startServer(Context ctx) throws Exception {
		int port = Uri.parse(ctx.getString(R.string.server_url)).getPort();
		// test runs in other checkouts' builds may hold the port for a while: wait up to 3 min for it
		for (int i = 0; ; i++) {
			try {
				return StubServer.start(port, new File("stubs/server/data"));
			} catch (java.net.BindException e) {
				if (i >= 1800) throw e;
				Thread.sleep(100);
			}
		}
	}

	/** Runs the main looper (loopj answers onto it from its threads) until the condition holds, 10 s at most. */
	public static void idleUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 1000 && !condition.call(); i++) {
			shadowOf(getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(getMainLooper()).idle();
		assertTrue("condition not reached", condition.call());
	}

	/** Creates the account on the server and logs in through the client, which stores the credentials. */
	public static void signUp(Context ctx, String mail, String pass) throws Exception {
		final boolean[] done = new boolean[1];
		IRequest waiter = new IRequest() {
			public void onRequestStart(String tag) { }
			public void onRequestFinish(String tag) { done[0] = true; }
			public void onRequestFailure(String tag, Throwable e, String body) { }
			public void onRequestSuccess(String tag, int status, String body) { }
			public void onReceiveDataSuccess(String tag, int status, byte[] data) { }
			public void onInternetConnexionNotFound(String tag) { done[0] = true; }
			public void onProgress(String tag, int written, int total) { }
		};
		ZalraNoRestClient.createUserAccount(waiter, ctx, mail, pass, pass);
		idleUntil(() -> done[0]);
		done[0] = false;
		ZalraNoRestClient.loginUser(mail, pass, waiter, ctx);
		idleUntil(() -> done[0]);
	}
}
