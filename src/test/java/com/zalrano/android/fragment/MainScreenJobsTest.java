package com.zalrano.android.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalrano.android.AppTestSupport;
import com.zalrano.android.R;
import com.zalrano.android.activit.ActivityMainScreen;
import com.zalrano.android.activit.ActivitySplashScreen;
import com.zalrano.stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenJobsTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppTestSupport.startServer(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Runs the main looper and its clock (delayed posts) until the condition holds, 20 s at most. */
	static void until(Callable<Boolean> c) throws Exception {
		for (int i = 0; i < 400 && !c.call(); i++) {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		assertTrue("condition not reached", c.call());
	}

	/** Signs up, starts the app from the splash and follows it to the main screen, its menu loaded. */
	static ActivityMainScreen startMain() throws Exception {
		AppTestSupport.signUp(RuntimeEnvironment.getApplication(), "jean@exemple.fr", "secret1");
		Activity splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(splash).getNextStartedActivity();
		ActivityMainScreen a = Robolectric.buildActivity(ActivityMainScreen.class, next).setup().get();
		until(() -> menuList(a).getAdapter() != null && main(a) != null);
		return a;
	}

	static ListView menuList(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.listViewMenu)).getRefreshableView();
	}

	static Fragment main(ActivityMainScreen a) {
		return a.getSupportFragmentManager().findFragmentById(R.id.main_frame);
	}

	static void shot(Activity a, String name) throws Exception {
		View root = a.getWindow().getDecorView();
		((ViewGroup) a.findViewById(R.id.main_frame)).clearDisappearingChildren();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream("/tmp/main-" + name + ".png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	static void dump(View v, String indent) {
		if (v instanceof TextView) System.out.println(indent + v.getClass().getSimpleName() + (v.getVisibility() == View.VISIBLE ? "" : "(hidden)") + ": " + ((TextView) v).getText());
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + " ");
	}

	@Test
	public void explore() throws Exception {
		ActivityMainScreen a = startMain();
		System.out.println("MAIN: " + main(a));
		ListAdapter ad = menuList(a).getAdapter();
		for (int p = 0; p < ad.getCount(); p++) dump(ad.getView(p, null, menuList(a)), "row" + p + " ");
		shot(a, "start");
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(7));
		System.out.println("menu showing " + a.getSlidingMenu().isMenuShowing() + " ab " + a.getSupportActionBar().isShowing());
		shot(a, "start7");
		a.findViewById(R.id.btn_add_supplier).performClick();
		until(() -> main(a) instanceof FragmentAddSupplier);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		shot(a, "addsup");
		ViewGroup strip = (ViewGroup) a.findViewById(R.id.listviewMedia);
		((ViewGroup) strip.getChildAt(1)).getChildAt(0).performClick();
		until(() -> main(a) instanceof FragmentLoginSupplier);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		shot(a, "login");
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		shot(a, "login");
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		shot(a, "login");
		java.util.List<android.widget.EditText> f = fields(a);
		f.get(0).setText("jmartin");
		f.get(1).setText("abc");
		a.findViewById(R.id.sign_in_button).performClick();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		System.out.println("ERR " + f.get(1).getError());
		f.get(1).setText("mobilia1");
		a.findViewById(R.id.sign_in_button).performClick();
		until(() -> main(a) instanceof FragmentAddSupplier);
		android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("DIALOG " + shadowOf(d).getTitle() + " / " + shadowOf(d).getMessage());
		until(() -> rowText(a, "Mobilia") >= 0);
		ListAdapter ad2 = menuList(a).getAdapter();
		for (int p = 0; p < ad2.getCount(); p++) dump(ad2.getView(p, null, menuList(a)), "row" + p + " ");
		int pos = rowText(a, "Mobilia");
		menuList(a).performItemClick(menuList(a).getAdapter().getView(pos, null, menuList(a)), pos, 0);
		until(() -> main(a) instanceof FragmentRetrieve);
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
		shot(a, "retrieve");
		for (int k = 0; k < 30; k++) { shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500)); Thread.sleep(100); System.out.println("T " + main(a) + " " + com.zalrano.android.ZalraNo.supplierAccount.getSupplier("Mobilia").getStatus()); }
		shot(a, "after");
	}

	static java.util.List<android.widget.EditText> fields(Activity a) {
		java.util.List<android.widget.EditText> l = new java.util.ArrayList<>();
		collect(a.findViewById(R.id.login_form), l);
		return l;
	}

	static void collect(View v, java.util.List<android.widget.EditText> l) {
		if (v instanceof android.widget.EditText && v.isShown()) l.add((android.widget.EditText) v);
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), l);
	}

	static int rowText(Activity a, String text) {
		ListAdapter ad = menuList(a).getAdapter();
		for (int p = 0; p < ad.getCount(); p++) {
			TextView t = ad.getView(p, null, menuList(a)).findViewById(R.id.list_item_title);
			if (t != null && t.getText().toString().equals(text)) return p;
		}
		return -1;
	}
}
