/*
 * Wraps one root View so that its descendants can be fetched by id already cast to a widget type:
 * on() builds the wrapper, and each typed method calls findViewById on that stored root and casts
 * the result.
 */
package com.prirara.customview;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewDecorator {
	private View currentView;

	private ViewDecorator(View currentView) {
		this.currentView = currentView;
	}

	public static ViewDecorator on(View view) {
		return new ViewDecorator(view);
	}

	/**
	 * If no view has the id, findViewById gives null and null is returned; a view of another type
	 * makes the cast throw ClassCastException.
	 */
	public ImageView imageView(int id) {
		return (ImageView) currentView.findViewById(id);
	}

	public TextView textView(int id) {
		return (TextView) currentView.findViewById(id);
	}

	public EditText editText(int id) {
		return (EditText) currentView.findViewById(id);
	}

	public Button button(int id) {
		return (Button) currentView.findViewById(id);
	}

	public LinearLayout linearLayout(int id) {
		return (LinearLayout) currentView.findViewById(id);
	}

	public RelativeLayout relativeLayout(int id) {
		return (RelativeLayout) currentView.findViewById(id);
	}
}
