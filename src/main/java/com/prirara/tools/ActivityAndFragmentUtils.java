/*
 * The decor view is the window's top view, which holds the whole activity layout.
 */
package com.prirara.tools;

import android.app.Activity;
import android.view.View;

public class ActivityAndFragmentUtils {

	public static View getRootView(Activity act) {
		return act.getWindow().getDecorView();
	}
}
