/*
 * Activity whose whole content is a SignatureView built in code, with no layout resource.
 */
package project.sample;

import android.app.Activity;
import android.os.Bundle;

import com.prirara.customview.widget.SignatureView;

public class SignatureViewSample extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SignatureView vue = new SignatureView(this);
		setContentView(vue);
	}
}
