package com.prirara.customview;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Wraps one root view; each getter passes its argument to findViewById as a view id and casts the
 * result, so it returns null when nothing matches and throws ClassCastException when the found
 * view has another type.
 */
public class ViewDecorator {
	private View currentView;

	private ViewDecorator(View currentView) {
		this.currentView = currentView;
	}

	public static ViewDecorator on(View view) {
		return new ViewDecorator(view);
	}

	public ImageView imageView(int childViewIndex) {
		return (ImageView) currentView.findViewById(childViewIndex);
	}

	public TextView textView(int childViewIndex) {
		return (TextView) currentView.findViewById(childViewIndex);
	}

	public EditText editText(int childViewIndex) {
		return (EditText) currentView.findViewById(childViewIndex);
	}

	public Button button(int childViewIndex) {
		return (Button) currentView.findViewById(childViewIndex);
	}

	public LinearLayout linearLayout(int childViewIndex) {
		return (LinearLayout) currentView.findViewById(childViewIndex);
	}

	public RelativeLayout relativeLayout(int childViewIndex) {
		return (RelativeLayout) currentView.findViewById(childViewIndex);
	}
}
