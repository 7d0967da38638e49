/*
 * Activity that, when created, shows a long toast, uses a single TextView as its whole content and
 * logs an error.
 */
package com.prirara.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prirara.tools.$.$;
import com.prirara.tools.NotificationTools;

public class MagicActivityCrashDialogReporter extends MagicActivityUtils {

	public static String	EXTRA_CRASHED_FLAG	= "EXTRA_CRASHED_FLAG";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NotificationTools.toastl(this, "tttttttttttttttttttttt");
		TextView tv = new TextView(this);
		tv.setText("test");
		setContentView(tv);
		loge("ici");
	}

	/**
	 * Returns null instead of delegating to $.from as the parent class does.
	 */
	@Override
	public $ $(View parent, int id) {
		return null;
	}
}
