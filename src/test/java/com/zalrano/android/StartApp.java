/*
 * Drives a full app start in Robolectric and records where it ends up. It starts the server,
 * optionally signs up a user from a system property, launches the splash and builds the activity
 * the splash started, then pumps the looper until that screen settles. It then prints the screen's
 * visible texts and renders its decor view to a PNG. The finally block stops the server whatever
 * fails before it.
 */
package com.zalrano.android;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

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

import com.zalrano.android.activit.ActivitySplashScreen;
import com.zalrano.stubserver.StubServer;

/**
 * The start example (kept out of the default test run): Robolectric is the app's host here. It starts
 * the replacement server, launches the launcher activity, lets the splash delay run out, follows the
 * screen it opens and prints that screen's class and texts, and saves it as target/start.png.
 * With -Dstart.user=mail:password that user is signed up first, so the stored credentials lead to
 * the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		StubServer server = AppTestSupport.startServer(RuntimeEnvironment.getApplication());
		try {
			String user = System.getProperty("start.user", "");
			if (user.contains(":"))
				AppTestSupport.signUp(RuntimeEnvironment.getApplication(), user.split(":")[0], user.split(":")[1]);
			Activity splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
			// One second of fake clock lets the splash's delayed start of the next activity fire.
			shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
			Intent next = shadowOf(splash).getNextStartedActivity();
			// The next screen is built with the very intent the splash sent, so that intent's
			// extras reach its onCreate.
			Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			// 200 rounds of an idle and a 10 ms sleep give the client's threads about 2 s to
			// answer the requests the screen made when it started.
			for (int i = 0; i < 200; i++) {
				shadowOf(getMainLooper()).idle();
				Thread.sleep(10);
			}
			// the main screen's splash cover goes after delays of the screen's own clock
			shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
			System.out.println("Screen reached: " + screen.getClass().getName());
			View root = screen.getWindow().getDecorView();
			printTexts(root);
			// Measure and layout at a fixed 480 by 800 must come before draw, because no real
			// display ever lays out this window. The bitmap has the same size, so the whole view
			// fits.
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 480, 800);
			Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File png = new File("target/start.png");
			png.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screen saved: " + png.getAbsolutePath());
		} finally {
			server.stop();
		}
	}

	/**
	 * Walks the tree depth first and skips any subtree whose root is INVISIBLE or GONE. Only text
	 * views with non-empty text are printed, each with its simple class name.
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
