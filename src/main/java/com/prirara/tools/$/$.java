/*
 * Wraps one view taken from an activity so callers can chain setters on it without null checks or
 * casts. Each from factory finds the view in one of four ways: by numeric id, by resource name,
 * from a view already in hand, or inside a given parent. Every setter returns the same wrapper and
 * does nothing when the view is null. The text methods also do nothing unless the view is a
 * TextView.
 */
package com.prirara.tools.$;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirara.tools.ActivityAndFragmentUtils;

/**
 * $ acts as a view wrapper interface to ease usage of views.
 * <p>$ provides methods to either set values in the underlying view or read its value.</p>
 */
public class $ {
	protected Activity	link;
	protected View view;

	protected $ item;
	
	protected $(Activity link, View view) {
		this.link = link;
		this.view = view;
		
		item = this;
	}

	public static $ from(Activity link, int id) {
		ActivityAndFragmentUtils.getRootView(link).findViewById(id);
		return new $(link, link.findViewById(id));
	}
	public static $ from(Activity link, String filter) {
		// getIdentifier turns the name in filter into a resource of type id in the app's own
		// package, and findViewById then looks that id up.
		return new $(link, link.findViewById(link.getResources().getIdentifier(filter, "id", link.getPackageName())));
	}
	public static $ from(Activity link, View wrapped) {
		return new $(link, wrapped);
	}
	public static $ from(Activity link, View parent, int id) {
		return new $(link, parent.findViewById(id));
	}
	
	public View getView() {
		return view;
	}
	
	/* TEXTVIEW TRANSPARENT VALUES */
	public String text() {
		String s;
		
		// A null view and a non-TextView both give an empty string, so callers cannot tell them
		// apart from an empty TextView.
		if (view == null) {
			s = "";
		} else {
			if (!(view instanceof TextView)) {
				s = "";
			} else {
				final TextView textview = (TextView) view;
				s = textview.getText().toString();
			}
		}
		
		return s;
	}
	public $ setText(String txt) {
		if (view != null) {
			if (view instanceof TextView) {
				final TextView textview = (TextView) view;
				textview.setText(txt);
			}
		}
		
		return this;
	}
	/**
	 * Here the int is a string resource id that TextView loads, not a number to show.
	 */
	public $ setText(int txt) {
		if (view != null) {
			if (view instanceof TextView) {
				final TextView textview = (TextView) view;
				textview.setText(txt);
			}
		}
		
		return this;
	}
	public $ setTextColor(int color) {
		if (view != null) {
			if (view instanceof TextView) {
				final TextView textview = (TextView) view;
				textview.setTextColor(color);
			}
		}
		
		return this; 
	}
	
	
	/* GENERIC VIEW TRANSPARENT METHODS 
	 * default behavior is null-safe (if view is null, then user won't see any error for post-actions) */
	public $ setBackgroundColor(int color) {
		if (view != null) {
			view.setBackgroundColor(color);
		}
		
		return this;
	}
	public $ setBackgroundResource(int drawable) {
		if (view != null) {
			view.setBackgroundResource(drawable);
		}
		
		return this;
	}
	public $ setOnClickListener(View.OnClickListener c) {
		if (view != null) {
			view.setOnClickListener(c);
		}
		
		return this;
	}
	public $ setOnLongClickListener(View.OnLongClickListener c) {
		if (view != null) {
			view.setOnLongClickListener(c);
		}
		
		return this;
	}
	
	/* LAYOUT MODIFIERS */
	public $ height(int height) {
		if (view != null) {
			ViewGroup.LayoutParams params = view.getLayoutParams();
			params.height = height;
			view.setLayoutParams(params);
		}
		
		return this;
	}
	public $ height(String special) {
		$ o = this;
		// Upper-casing makes the match ignore case, so "match_parent", "Match" and "fill" all
		// become MATCH_PARENT, and "wrap" becomes WRAP_CONTENT.
		String upper = special.toUpperCase();
		
		if ("FILL".equals(upper) || "FILLPARENT".equals(upper) || "FILL_PARENT".equals(upper)
				|| "MATCHPARENT".equals(upper) || "MATCH".equals(upper) || "MATCH_PARENT".equals(upper)) {
			o = height(ViewGroup.LayoutParams.MATCH_PARENT);
		} else if ("WRAP".equals(upper) || "WRAPCONTENT".equals(upper) || "WRAP_CONTENT".equals(upper)) {
			o = height(ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// Any other name leaves the layout untouched and still returns this wrapper for chaining.
		return o;
	}
}
