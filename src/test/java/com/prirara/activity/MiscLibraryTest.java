/*
 * Exercises assorted library pieces under Robolectric: the application crash handler, receiver
 * cleanup in MagicActivityUtils, ViewUtils geometry, the Noperator command switch, CallReceiver
 * forwarding, device Information, FacebookUtils key hashing, PathRendererView touch callbacks and
 * ProgressBarCustom text. Phone is both a plain host activity and a CallListener that records each
 * call state it gets, so tests can check the order and count of callbacks. Each test builds its
 * own activity or context. Only the crash test touches JVM-wide state, and it puts that state back
 * in a finally block.
 */
package com.prirara.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.prirara.broadcastreceiver.CallReceiver;
import com.prirara.customview.ViewUtils;
import com.prirara.customview.widget.ProgressBarCustom;
import com.prirara.listener.CallListener;
import com.prirara.noperator.CommandForInt;
import com.prirara.noperator.CommandForString;
import com.prirara.noperator.CommandTemplate;
import com.prirara.noperator.Noperator;
import com.prirara.social.facebook.FacebookUtils;
import com.prirara.system.Information;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MiscLibraryTest {

	/**
	 * Appends "idle", "ringing" or "offhook" to states on each CallListener callback, so a test
	 * can read back which states arrived and how often.
	 */
	public static class Phone extends Activity implements CallListener {
		final List<String> states = new ArrayList<String>();
		public void onPhoneIdle() { states.add("idle"); }
		public void onPhoneRinging() { states.add("ringing"); }
		public void onPhoneOffHook() { states.add("offhook"); }
	}

	/**
	 * Registers one receiver in initViews through addReceiver, so MagicActivityUtils has a
	 * receiver to release when the test below drives it through pause, destroy and back press.
	 */
	public static class Receiving extends MagicActivityUtils {
		@Override
		protected void initViews(Context c) {
			addReceiver(new IntentFilter("ping"), new BroadcastReceiver() { public void onReceive(Context c, Intent i) { } });
		}
	}

	/**
	 * Extends SecurityException, the type checkExit is documented to throw, so it unwinds out of
	 * System.exit and reaches the catch with the exit status.
	 */
	static class Exit extends SecurityException {
		final int status;
		Exit(int status) { this.status = status; }
	}

	@Test
	public void crashHandlerReportsLaunchesAndExits() {
		final List<String> seen = new ArrayList<String>();
		// The anonymous app records the crash report text, then the short class name of each
		// activity it is asked to start, so seen holds the report first and the launch second.
		// Overriding startActivity means nothing is really launched.
		MagicApplication app = new MagicApplication() {
			@Override
			protected void onCrash() { seen.add(report.toString()); }
			@Override
			protected Intent getActivityToLaunch() { return new Intent(RuntimeEnvironment.getApplication(), Phone.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); }
			@Override
			public void startActivity(Intent intent) { seen.add("launch " + intent.getComponent().getShortClassName()); }
		};
		// Saves the JVM-wide handler and security manager. onCreate installs its own default
		// handler, and both must be restored so later tests in the same JVM are unaffected.
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		SecurityManager sm = System.getSecurityManager();
		try {
			app.onCreate();
			// System.exit is turned into an exception so that the test JVM lives on
			System.setSecurityManager(new SecurityManager() {
				// Allows every permission so that only exit is trapped; otherwise the base manager
				// could refuse ordinary operations the handler needs.
				@Override public void checkPermission(Permission perm) { }
				@Override public void checkExit(int status) { throw new Exit(status); }
			});
			try {
				// Calls the handler directly on this thread with a RuntimeException that wraps an
				// IllegalStateException, so the report must show both. The handler is expected to
				// end by exiting with status 0.
				Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException("boum", new IllegalStateException("cause")));
				// Reached only if the handler returns without calling System.exit.
				fail("no exit");
			} catch (Exit e) {
				assertEquals(0, e.status);
			}
		} finally {
			System.setSecurityManager(sm);
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
		// The report starts with the throwable's toString, and the cause follows a fixed banner
		// and a blank line.
		assertTrue(seen.get(0).startsWith("java.lang.RuntimeException: boum"));
		assertTrue(seen.get(0).contains("--------- Cause ---------\n\njava.lang.IllegalStateException: cause"));
		// The relaunch comes after onCrash, and the component name carries the nested class's
		// binary name with its dollar sign.
		assertEquals("launch com.prirara.activity.MiscLibraryTest$Phone", seen.get(1));
	}

	@Test
	public void receiversAreUnregisteredOnceWhenPausedThenDestroyed() {
		// There are no assertions: the test passes as long as releasing receivers after pause and
		// again at destroy, or at back press after pause, throws nothing.
		// Context.unregisterReceiver throws IllegalArgumentException for a receiver it does not
		// know.
		Robolectric.buildActivity(Receiving.class).setup().pause().destroy();
		Robolectric.buildActivity(Receiving.class).setup().pause().get().onBackPressed();
	}

	@Test
	public void titleBarHeightAndHitRectGrownByDips() {
		ActivityController<Phone> c = Robolectric.buildActivity(Phone.class);
		// The classic Theme is set before setup so the window's decor includes the title view that
		// the first assertion measures.
		c.get().setTheme(android.R.style.Theme);
		Phone phone = c.setup().visible().get();
		FrameLayout parent = new FrameLayout(phone);
		View child = new View(phone);
		child.setClickable(true);
		parent.addView(child, new FrameLayout.LayoutParams(100, 100));
		phone.setContentView(parent);
		// Idling the main looper runs layout, so the title height and the 100x100 child's bounds
		// are real before they are measured.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(phone.findViewById(android.R.id.title).getHeight(), ViewUtils.getTitleBarHeight(child));
		// 10 dips at 160 dpi are 10 px: the hit rect reaches x = 110, not beyond
		ViewUtils.increaseHitRectBy(10, child);
		// Idled again so any work posted by increaseHitRectBy runs before the touch delegate is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		// x = 105 lies in the grown band between 100 and 110 and must be taken; x = 200 lies
		// outside it and must not be.
		assertTrue(parent.getTouchDelegate().onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 105, 50, 0)));
		assertFalse(parent.getTouchDelegate().onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 50, 0)));
	}

	@Test
	public void noperatorRunsTheMatchingCommands() {
		final List<String> ran = new ArrayList<String>();
		// execute records what ran; param holds the value given to cswitch, so a match on "png"
		// yields "pdf:png".
		CommandForString pdf = new CommandForString() { public void execute() { ran.add("pdf:" + param); } };
		// setForString takes alternatives separated by a pipe, so "png" matches and "jpg" does
		// not, as the expected list shows.
		pdf.setForString("pdf|png");
		CommandForInt two = new CommandForInt() { public void execute() { ran.add("2"); } };
		two.val = 2;
		Noperator.cswitch("png", pdf);
		Noperator.cswitch("jpg", pdf);
		Noperator.cswitch(2, two);
		// With a false condition the second command runs, so "non" is recorded and the empty first
		// template does nothing.
		Noperator.cswitch(false, new CommandTemplate(), new CommandTemplate() { public void execute() { ran.add("non"); } });
		// The list follows call order, and the "jpg" switch leaves no entry.
		assertEquals("[pdf:png, 2, non]", ran.toString());
	}

	@Test
	public void callReceiverForwardsCallStates() {
		Phone phone = Robolectric.buildActivity(Phone.class).setup().get();
		CallReceiver receiver = new CallReceiver();
		// The receiver is fed two identical broadcasts before any call state is set, which gives
		// the frequency check below a duplicate to catch.
		receiver.onReceive(phone, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		receiver.onReceive(phone, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		// The states are set through the shadow TelephonyManager after the intents, which carry no
		// extras, so they can reach the activity only through whatever the receiver registered.
		shadowOf((TelephonyManager) phone.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING, "0100000000");
		shadowOf((TelephonyManager) phone.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, null);
		// containsAll is used rather than equality because an "idle" may also be recorded. The
		// message prints states on failure.
		assertTrue(phone.states.toString(), phone.states.containsAll(java.util.Arrays.asList("ringing", "offhook")));
		// Each state reaches the activity once, however many broadcasts came
		assertEquals(phone.states.toString(), 1, java.util.Collections.frequency(phone.states, "ringing"));
	}

	@Test
	public void deviceInformationAndKeyHash() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Fakes an active, connected Wi-Fi network so isConnected has one to report.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(Information.isConnected(ctx));
		// Only a non-empty path and a positive width are checked, because the values depend on
		// Robolectric's default device.
		assertTrue(Information.getDataSdDirectory(ctx).length() > 0);
		assertTrue(Information.getScreenPixelWidth(ctx) > 0);
		android.content.pm.PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
		// Replaces the package's signatures with one two-byte signature so the expected hash is
		// fixed. The Signature constructor takes hex text.
		pi.signatures = new android.content.pm.Signature[] { new android.content.pm.Signature("0102") };
		shadowOf(ctx.getPackageManager()).installPackage(pi);
		// SHA-1 of the bytes 01 02, in Base64
		assertEquals("DKYj4oVfLHXIQq0wL+gg5BtNGX0=", FacebookUtils.getKeyHash(ctx, ctx.getPackageName()));
		// An unknown package yields the empty string rather than an exception.
		assertEquals("", FacebookUtils.getKeyHash(ctx, "absent.example"));

		final List<String> events = new ArrayList<String>();
		com.prirara.customview.widget.PathRendererView path = new com.prirara.customview.widget.PathRendererView(ctx);
		// setmEvents is static, so the listener is shared by every PathRendererView, not only by
		// path.
		com.prirara.customview.widget.PathRendererView.setmEvents(new com.prirara.customview.widget.PathRendererView.PathRendererViewEvents() {
			public void onPathPress(com.prirara.customview.widget.PathRendererView v, android.view.MotionEvent e) { events.add("press"); }
			public void onPathDoubleClick(com.prirara.customview.widget.PathRendererView v, android.view.MotionEvent e) { events.add("double"); }
			public void onPathSingleClick(com.prirara.customview.widget.PathRendererView v, android.view.MotionEvent e) { events.add("single"); }
			public void onPathLongPress(com.prirara.customview.widget.PathRendererView v, android.view.MotionEvent e) { events.add("long"); }
			public void onPathTouch(com.prirara.customview.widget.PathRendererView v, android.view.MotionEvent e) { events.add("touch"); }
		});
		// A single ACTION_DOWN is consumed and fires only onPathTouch; no other callback fires for
		// it.
		assertTrue(path.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0)));
		assertEquals("[touch]", events.toString());

		ProgressBarCustom bar = new ProgressBarCustom(ctx, null, android.R.attr.progressBarStyleHorizontal);
		bar.setMax(100);
		bar.setProgress(40);
		// getText joins the progress and the max as "progress/max".
		assertEquals("40/100", bar.getText());
	}
}
