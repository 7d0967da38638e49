/*
 * Activity that builds a multi-line report of screen metrics from the Information helpers and
 * shows it in blue in a TextView, with a button that toggles full-screen mode. Density and layout
 * size come back as integer constants, and two switches turn them into labels. The full field
 * records the current mode. Each click flips it, then sets or clears the window's full-screen flag
 * and relabels the button.
 */
package project.sample;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.prirara.R;
import com.prirara.system.Information;

public class ScreenInformationSample extends Activity {

	private Button toggle;
	/**
	 * Starts false, so the first click takes the enable branch.
	 */
	private boolean full = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.project_screen_info);
		TextView tv = (TextView) findViewById(R.id.textViewInfo);
		toggle = (Button) findViewById(R.id.ButtonToggle);
		toggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleFullScreen();
				
			}
		});
		String strScreenDIP = "";
		strScreenDIP += "The logical density: "
				+ Information.getScreenLogicalDensity(this) + "\n";
		int dpi = Information.getScreenDensity(this);
		// The same density is normally high for a large screen, and low for a
		// small screen.
		// The DisplayMetrics.density field is a scaling factor for fonts and
		// other dip dimension.
		// One dip is equivalent to one pixel on a 160dpi screen, the baseline
		// density
		switch (dpi) {
		case DisplayMetrics.DENSITY_LOW:
			strScreenDIP += "The screen density (dpi): " + dpi + " ldpi\n";
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			strScreenDIP += "The screen density (dpi): " + dpi + " mdpi\n";
			break;
		case DisplayMetrics.DENSITY_TV:
			strScreenDIP += "The screen density (dpi): " + dpi + " tvdpi\n";
			break;
		case DisplayMetrics.DENSITY_HIGH:
			strScreenDIP += "The screen density (dpi): " + dpi + " hdpi\n";
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			strScreenDIP += "The screen density (dpi): " + dpi + " xhdpi\n";
			break;
		default:
			strScreenDIP += "The screen density (dpi): " + dpi + " \n";
		}
		strScreenDIP += "The absolute height in pixels (px): "
				+ Information.getScreenPixelHeight(this) + "\n";
		strScreenDIP += "The absolute width in pixels (px): "
				+ Information.getScreenPixelWidth(this) + "\n";
		strScreenDIP += "A scaling factor for fonts: "
				+ Information.getScreenScaledDensity(this) + "\n";
		strScreenDIP += "The exact physical pixels per inch (X): "
				+ Information.getScreenPhysicalWidth(this) + "\n";
		strScreenDIP += "The exact physical pixels per inch (Y): "
				+ Information.getScreenPhysicalHeight(this) + "\n";

		// 1 dp = (width in pixels) * 160 / (dpi)
		strScreenDIP += "Height (dip): "
				+ Information.getScreenDipHeight(this) + "\n";
		strScreenDIP += "Width (dip): "
				+ Information.getScreenDipWidth(this) + "\n";

		int layout = Information.getLayoutUsed(this);
		// Values outside the five size constants fall to the default, which prints a label
		// distinct from the one for SCREENLAYOUT_SIZE_UNDEFINED.
		switch (layout) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			strScreenDIP += "layout: small \n";
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			strScreenDIP += "layout: normal \n";
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			strScreenDIP += "layout: large \n";
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			strScreenDIP += "layout: xlarge \n";
			break;
		case Configuration.SCREENLAYOUT_SIZE_UNDEFINED:
			strScreenDIP += "layout: undefined \n";
			break;
		default:
			strScreenDIP += "layout: undefined :( \n";
		}

		tv.setText(strScreenDIP);
		tv.setTextColor(Color.BLUE);

	}
	private void fullScreenEnable() {
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		// OR-ing sets only the full-screen bit and keeps the window's other flags, and
		// setAttributes applies the changed parameters to the window.
		attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setAttributes(attrs);
		
		// The label names the action the next click will take, here disabling full screen.
		toggle.setText(getResources().getString(R.string.fullscreen) +" " +getResources().getString(R.string.disable));
	}
	private void fullScreenDisable(){
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		// AND with the inverted mask clears just the full-screen bit, leaving the other flags as
		// they were.
		attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setAttributes(attrs);
		
		toggle.setText(getResources().getString(R.string.fullscreen) +" " +getResources().getString(R.string.enable));
	}
	private void toggleFullScreen() {
		// full is flipped before the helper runs, so it always matches the mode just applied.
		if (full) {
			full = false;
			fullScreenDisable();
		} else {
			full = true;
			fullScreenEnable();
		}
	}
}
