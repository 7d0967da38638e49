/*
 * Activity that loads the multitouchesample layout, looks up its MultiTouchView and calls
 * showTouch(true) on it once in onCreate.
 */
package project.sample;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.Bundle;

import com.prirara.R;
import com.prirara.customview.widget.MultiTouchView;
import com.prirara.listener.TouchListener;

public class MultiToucheSample extends Activity implements TouchListener {


	MultiTouchView mv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.multitouchesample);
		
		mv = (MultiTouchView)findViewById(R.id.multiTouchView1);
		mv.showTouch(true);
		
	}

	@Override
	public void touch(int point, Canvas canvas) {
	}

}
