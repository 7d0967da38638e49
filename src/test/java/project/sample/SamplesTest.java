/*
 * Robolectric tests that build each sample activity or custom view and check what it visibly does.
 * They cover the WebView page and log lines of DebugSample and the metrics text and full-screen
 * toggle of ScreenInformationSample. They also cover touch handling in MultiTouchView and
 * SignatureView, the redraws and drawable level of ProgressBarCustom, and the pixels that
 * PathRendererView renders. Each test builds its own objects and shares no state with the others.
 */
package project.sample;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.prirara.customview.widget.MultiTouchView;
import com.prirara.customview.widget.PathRendererView;
import com.prirara.customview.widget.ProgressBarCustom;
import com.prirara.customview.widget.SignatureView;
import com.prirara.debug.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SamplesTest {

	@Test
	public void debugSampleDumpsTheVehiculeToLogcatAndWebView() {
		// Enabled before setup(), so whatever the activity logs while being created is already in
		// ShadowLog when the last assertion reads it.
		Logger.set_running(true);
		DebugSample s = Robolectric.buildActivity(DebugSample.class).setup().get();
		// getLastLoadData gives the data of the most recent loadData call on the WebView. Passing
		// page as the message makes a failure print the page.
		String page = shadowOf((WebView) s.findViewById(com.prirara.R.id.webView1)).getLastLoadData().data;
		assertTrue(page, page.contains("Vehicule") && page.contains("camion") && page.contains("[0.3,5.2]"));
		assertTrue(page.contains("poids"));
		assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("camion")));
	}

	@Test
	public void screenInfoSampleShowsMetricsAndTogglesFullScreen() {
		ScreenInformationSample s = Robolectric.buildActivity(ScreenInformationSample.class).setup().get();
		assertTrue(((TextView) s.findViewById(com.prirara.R.id.textViewInfo)).getText().toString().contains("density"));
		Button toggle = (Button) s.findViewById(com.prirara.R.id.ButtonToggle);
		toggle.performClick();
		// The text names the next action, so after the first click it offers to turn full screen
		// off while the flag is set. The second click checks both.
		assertEquals("Plein écran désactiver", toggle.getText().toString());
		assertTrue((s.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		toggle.performClick();
		assertEquals("Plein écran activer", toggle.getText().toString());
		assertEquals(0, s.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Test
	public void touchSamplesDrawTheFingers() {
		MultiToucheSample m = Robolectric.buildActivity(MultiToucheSample.class).setup().get();
		MultiTouchView mv = (MultiTouchView) m.findViewById(com.prirara.R.id.multiTouchView1);
		long t = SystemClock.uptimeMillis();
		// True means the view consumes the gesture from its first ACTION_DOWN.
		assertTrue(mv.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 20, 0)));

		SignatureViewSample sig = Robolectric.buildActivity(SignatureViewSample.class).setup().get();
		// The sample sets the SignatureView as its whole content, so it is child 0 of the content
		// frame.
		SignatureView v = (SignatureView) ((android.view.ViewGroup) sig.findViewById(android.R.id.content)).getChildAt(0);
		v.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		v.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
		v.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 80, 90, 0));
		android.graphics.RectF bounds = new android.graphics.RectF();
		v.getPath().computeBounds(bounds, true);
		// The path runs from the down point (10,10) through (60,40) to the up point (80,90). Its
		// exact bounds are therefore 10..80 by 10..90, with the move point inside.
		assertEquals(new android.graphics.RectF(10, 10, 80, 90), bounds);
	}

	@Test
	public void progressBarRedrawsItsLabelAndKeepsItsMinimum() {
		android.content.Context ctx = org.robolectric.RuntimeEnvironment.getApplication();
		ProgressBarCustom bar = new ProgressBarCustom(ctx, null, android.R.attr.progressBarStyleHorizontal);
		bar.setProgress(40);
		// Cleared after setProgress so the next check sees only the invalidation caused by
		// setText.
		shadowOf(bar).clearWasInvalidated();
		bar.setText("quarante");
		assertTrue(shadowOf(bar).wasInvalidated());
		shadowOf(bar).clearWasInvalidated();
		bar.setTextColor(Color.RED);
		assertTrue(shadowOf(bar).wasInvalidated());

		// ProgressBar spreads progress between min and max (default 100) over drawable levels 0 to
		// 10000. (60-20)/(100-20) = 0.5 gives 5000.
		bar.setMin(20);
		bar.setProgress(60);
		// 60 is halfway from 20 to 100
		assertEquals(5000, ((LayerDrawable) bar.getProgressDrawable()).findDrawableByLayerId(android.R.id.progress).getLevel());
		// The same minimum, read this time from an attribute set at construction rather than set
		// by setMin.
		ProgressBarCustom fromLayout = new ProgressBarCustom(ctx, Robolectric.buildAttributeSet().addAttribute(android.R.attr.min, "20").build(), android.R.attr.progressBarStyleHorizontal);
		assertEquals(20, fromLayout.getMin());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void pathRendererDrawsWhereItWasScrolled() {
		PathRendererView v = new PathRendererView(org.robolectric.RuntimeEnvironment.getApplication());
		// Gives the view the same 600x600 bounds as the bitmap it is drawn into.
		v.layout(0, 0, 600, 600);
		// A horizontal move of 300 shifts the edge from x = 105 to 405, and y = 150 is on the
		// rectangle.
		v.onMove(300, 0);
		Bitmap b = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		// the rectangle's left edge, drawn at x = 105, follows the move
		assertEquals(Color.YELLOW, b.getPixel(405, 150));
	}
}
