/*
 * Activity that registers two loggers, one writing to logcat and one to the layout's WebView, then
 * builds a sample vehicle and logs it through Logger.
 */
package project.sample;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.prirara.R;
import com.prirara.debug.Logger;
import com.prirara.debug.dumpers.DefaultDumper;
import com.prirara.debug.loggers.LogcatLogger;
import com.prirara.debug.loggers.WebviewAndroidLogger;

public class DebugSample extends Activity {
	WebView webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.debugsample);
		// Must follow setContentView, because initDebuggers looks up webView1 in the loaded
		// layout.
		initDebuggers();
		testDebugObjects();
	}
	public void initDebuggers(){
		// IF WE WANT PRIVACY :D
		DefaultDumper.setShowPrivates(false);
		
		// LOGCAT LOGGER
		LogcatLogger logcatLogger = new LogcatLogger();
		Logger.addLogger(logcatLogger);
		
		// HTMLDEBUGGER
		webView = (WebView) findViewById(R.id.webView1);
		WebviewAndroidLogger webviewLogger = new WebviewAndroidLogger(webView);
		Logger.addLogger(webviewLogger);
	}
	public void testDebugObjects(){
		// OBJECT CREATED
		Vehicule vehicule = VehiculeFactory.build(2, 8, "camion", 0.3f, 5.2f);
		
		Logger.loge(this, vehicule);
	}
}
