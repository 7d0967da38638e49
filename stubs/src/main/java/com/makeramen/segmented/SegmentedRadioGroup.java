// Stand-in for the SegmentedRadioGroup widget (com.makeramen.segmented): a RadioGroup whose
// RadioButtons are drawn as joined segments, the checked one filled.
package com.makeramen.segmented;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class SegmentedRadioGroup extends RadioGroup {

	/**
	 * This stub fixes the colour and draws the segments in code; the library takes its look from
	 * drawable resources.
	 */
	private static final int COLOR = 0xFF3A87C8;

	public SegmentedRadioGroup(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public SegmentedRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		updateBackground();
	}

	/** Gives each button its segment: rounded outer corners on the first and the last. */
	private void updateBackground() {
		float r = 5 * getResources().getDisplayMetrics().density;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			if (!(getChildAt(i) instanceof RadioButton))
				continue;
			RadioButton button = (RadioButton) getChildAt(i);
			float left = i == 0 ? r : 0;
			float right = i == count - 1 ? r : 0;
			float[] radii = { left, left, right, right, right, right, left, left };
			StateListDrawable background = new StateListDrawable();
			background.addState(new int[] { android.R.attr.state_checked }, segment(radii, true));
			background.addState(new int[0], segment(radii, false));
			button.setBackgroundDrawable(background);
			button.setButtonDrawable(null);
			button.setGravity(Gravity.CENTER);
			button.setTextColor(new ColorStateList(new int[][] { { android.R.attr.state_checked }, {} }, new int[] { Color.WHITE, COLOR }));
		}
	}

	private GradientDrawable segment(float[] radii, boolean checked) {
		GradientDrawable d = new GradientDrawable();
		d.setCornerRadii(radii);
		d.setColor(checked ? COLOR : Color.WHITE);
		d.setStroke(Math.max(1, (int) getResources().getDisplayMetrics().density), COLOR);
		return d;
	}
}
