/*
 * Extends $able with the view, resource and service helpers a screen calls. MagicActivityUtils
 * implements every method against the current activity, mostly by delegating to findViewById,
 * ViewUtils or Context.
 */
package com.prirara.Interf;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public interface ViewContainer extends $able {

	/**
	 * Searches only inside the given parent, not the activity's whole content view.
	 */
	public abstract <T extends View> T findViewByID(View parent, int id);

	public abstract <T extends View> T findViewByID(int id);

	/**
	 * MagicActivityUtils resolves the name as an "id" resource of the app package before looking
	 * the view up.
	 */
	public abstract View findViewByName(String name);

	public abstract int findIdByNameDrawable(String name);

	public abstract boolean hasInternet();

	/**
	 * MagicActivityUtils looks the id up with findViewById and casts the result to the named widget
	 * type.
	 */
	public abstract ImageView imageView(int id);

	public abstract TextView textView(int id);

	public abstract EditText editText(int id);

	public abstract Button button(int id);

	public abstract LinearLayout linearLayout(int id);

	public abstract RelativeLayout relativeLayout(int id);

	public abstract void invisible(View v, String name);

	public abstract void gone(View v, String name);

	public abstract void visible(View v, String name);

	public abstract void setText(View v, String text);

	public abstract void setText(View v, int resource);

	public abstract boolean isVisible(View v);

	public abstract boolean isInvisible(View v);

	public abstract boolean isGone(View v);

	public abstract <T> void startService(Class<T> Class);

	public abstract <T> void stopService(Class<T> Class);

	/**
	 * MagicActivityUtils attaches val as an extra under ref only for String, Boolean, Integer,
	 * Float or Double values.
	 */
	public abstract <T> void startServiceM(Class<T> Class, String ref,
			Object val);
}
