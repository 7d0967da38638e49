package project.sample;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.prirara.customview.widget.MultiTouchView;
import com.prirara.customview.widget.SignatureView;
import com.prirara.debug.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SamplesTest {

	@Test
	public void debugSampleDumpsTheVehiculeToLogcatAndWebView() {
		Logger.set_running(true);
		DebugSample s = Robolectric.buildActivity(DebugSample.class).setup().get();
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
		assertTrue(mv.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 20, 0)));

		SignatureViewSample sig = Robolectric.buildActivity(SignatureViewSample.class).setup().get();
		SignatureView v = (SignatureView) ((android.view.ViewGroup) sig.findViewById(android.R.id.content)).getChildAt(0);
		v.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		v.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
		v.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 80, 90, 0));
		android.graphics.RectF bounds = new android.graphics.RectF();
		v.getPath().computeBounds(bounds, true);
		assertEquals(new android.graphics.RectF(10, 10, 80, 90), bounds);
	}
}
