/*
 * Styles itself in the constructor, so a badge from code or from a layout looks the same, and only
 * its text needs to be set.
 */
package com.prirara.customview.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A count bubble: a TextView centred on a rounded background.
 */
public class BadgeView extends TextView {

	public BadgeView(Context context) {
		this(context, null);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		GradientDrawable bubble = new GradientDrawable();
		// A radius of 100 px is more than half of a small badge's height, so the ends become fully
		// round.
		bubble.setCornerRadius(100);
		bubble.setColor(Color.rgb(0xE0, 0xE0, 0xE0));
		setBackground(bubble);
		setGravity(Gravity.CENTER);
		// The padding is 4 dp: on a screen with density 2, pad is 8 px, which gives 16 px left and
		// right and 4 px above and below.
		int pad = (int) (4 * getResources().getDisplayMetrics().density);
		setPadding(2 * pad, pad / 2, 2 * pad, pad / 2);
	}
}
