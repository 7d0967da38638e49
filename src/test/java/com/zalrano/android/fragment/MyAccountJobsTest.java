package com.zalrano.android.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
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
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrano.android.AppTestSupport;
import com.zalrano.android.R;
import com.zalrano.android.activit.ActivityMainScreen;
import com.zalrano.android.activit.ActivitySplashScreen;
import com.zalrano.stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w480dp-h800dp")
public class MyAccountJobsTest {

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

	private void openMyAccount() throws Exception {
		AppTestSupport.signUp(RuntimeEnvironment.getApplication(), "anne@exemple.fr", "secret1");
		Activity splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(splash).getNextStartedActivity();
		main = Robolectric.buildActivity(ActivityMainScreen.class, next).setup().get();
		long t0 = System.currentTimeMillis();
		AppTestSupport.idleUntil(() -> FragmentMenu.notification != null && FragmentMenu.mFragMainScreen.isVisible());
		main.toggle();
		System.out.println("menu after " + (System.currentTimeMillis() - t0));
		main.findViewById(R.id.RelativeLayoutAccountHeader).performClick();
		AppTestSupport.idleUntil(() -> FragmentMenu.mFragMyAccount.isVisible() && !main.getSm().isMenuShowing());
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(7));
		System.out.println("account after " + (System.currentTimeMillis() - t0));
	}

	@Test
	public void explore() throws Exception {
		openMyAccount();
		shot(main, "/tmp/acc1.png");
		for (View v = mf; v != null && v.getParent() instanceof View; v = (View) v.getParent()) System.out.println("UP " + v.getClass().getSimpleName() + " l=" + v.getLeft() + " t=" + v.getTop() + " w=" + v.getWidth() + " h=" + v.getHeight() + " tx=" + v.getTranslationX() + " vis=" + v.getVisibility() + " a=" + v.getAlpha());
		View above = (View) main.findViewById(R.id.main_frame).getParent();
		while (!(above.getParent() instanceof com.jeremyfeinstein.slidingmenu.lib.SlidingMenu)) above = (View) above.getParent();
		System.out.println("translation " + above.getTranslationX() + " width " + above.getWidth());
		main.findViewById(R.id.btn_info).performClick();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		shot(main, "/tmp/acc2.png");
	}

	static void tree(View v, String ind) {
		System.out.println(ind + v.getClass().getSimpleName() + " l=" + v.getLeft() + " w=" + v.getWidth() + " tx=" + v.getTranslationX() + " a=" + v.getAlpha() + " vis=" + v.getVisibility() + " anim=" + v.getAnimation() + (v instanceof TextView ? " " + ((TextView) v).getText() : ""));
		if (v instanceof ViewGroup && ind.length() < 14) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) tree(((ViewGroup) v).getChildAt(i), ind + " ");
	}

	static void shot(Activity a, String path) throws Exception {
		View root = a.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap)); // starts the animations of the views that fragments removed
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
