package com.zalrano.android.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.zalrano.android.AppTestSupport;
import com.zalrano.android.R;
import com.zalrano.android.ZalraNoRestClient;
import com.zalrano.android.activit.ActivityMainScreen;
import com.zalrano.android.activit.ActivitySplashScreen;
import com.zalrano.android.intface.IRequest;
import com.zalrano.stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BillsJobsTest {

	private StubServer server;
	private ActivityMainScreen main;

	@Before
	public void setUp() throws Exception {
		server = AppTestSupport.startServer(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Adds a supplier account through the client and polls its details until the server has fetched it. */
	static void addAccount(Context ctx, String supplier, String login, String pass) throws Exception {
		final String[] body = new String[1];
		IRequest r = new IRequest() {
			public void onRequestStart(String tag) { }
			public void onRequestFinish(String tag) { }
			public void onRequestFailure(String tag, Throwable e, String b) { body[0] = b; }
			public void onRequestSuccess(String tag, int status, String b) { body[0] = b; }
			public void onReceiveDataSuccess(String tag, int status, byte[] data) { }
			public void onInternetConnexionNotFound(String tag) { }
			public void onProgress(String tag, int written, int total) { }
		};
		RequestParams p = new RequestParams();
		p.add("supplier", supplier);
		p.add("login", login);
		p.add("password", pass);
		ZalraNoRestClient.loginSupplier(r, ctx, p);
		AppTestSupport.idleUntil(() -> body[0] != null);
		String id = body[0].replaceAll(".*\"identifier\":\"(" + supplier + "-\\d+)\".*", "$1");
		for (int i = 0; i < 5 && !body[0].contains("\"status\":\"OK\""); i++) {
			body[0] = null;
			ZalraNoRestClient.getSupplierDetails(r, ctx, id);
			AppTestSupport.idleUntil(() -> body[0] != null);
		}
		assertTrue(body[0], body[0].contains("\"status\":\"OK\""));
	}

	private void openMainScreen() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		AppTestSupport.signUp(ctx, "paul@exemple.fr", "secret1");
		addAccount(ctx, "voltaria", "jean.martin@exemple.fr", "volt2024");
		addAccount(ctx, "telefonix", "jean.martin@exemple.fr", "tout2024");
		Activity splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(splash).getNextStartedActivity();
		com.prirara.debug.Logger.set_running(true);
		org.robolectric.shadows.ShadowLog.stream = System.out;
		main = Robolectric.buildActivity(ActivityMainScreen.class, next).setup().get();
		AppTestSupport.idleUntil(() -> FragmentMenu.mFragMyBills.isVisible() && FragmentMyBills.madapterFacture != null);
	}

	@Test
	public void explore() throws Exception {
		openMainScreen();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		FragmentMenu.mFragMenu.toggle("test");
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		shot(main, "/tmp/bills1.png");
		clickRow(menuList(), "Voltaria");
		idle();
		shot(main, "/tmp/bills2.png");
		printTexts(main.getWindow().getDecorView());
		main.findViewById(R.id.button_releve).performClick();
		idle();
		shot(main, "/tmp/bills3.png");
		printTexts(main.getWindow().getDecorView());
		clickRow(menuList(), "Mes documents");
		idle();
		shot(main, "/tmp/bills4.png");
		printTexts(main.getWindow().getDecorView());
	}

	void idle() throws Exception {
		for (int i = 0; i < 30; i++) {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
	}

	android.widget.ListView menuList() {
		return ((com.handmark.pulltorefresh.library.PullToRefreshListView) main.findViewById(R.id.listViewMenu)).getRefreshableView();
	}

	/** Clicks the list row (or section header) that shows this text. */
	static void clickRow(android.widget.ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (find(row, text) == null) continue;
			View header = row.findViewById(R.id.list_header_title);
			if (header != null && header.isShown() && text.equals(((TextView) header).getText().toString())) {
				header.performClick();
				return;
			}
			int pos = list.getFirstVisiblePosition() + i;
			list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
			return;
		}
		fail("no row " + text);
	}

	static TextView find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = find(((ViewGroup) v).getChildAt(i), text);
				if (t != null) return t;
			}
		return null;
	}

	static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}

	static void shot(Activity a, String path) throws Exception {
		View root = a.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
