/*
 * A ViewFlipper with no added behaviour; its two-argument constructor is the one used when the
 * view is inflated from XML.
 */
package com.zalrano.android.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * The ViewFlipper at the root of the two-faced screens (supplier login, bills, my account); the
 * faces are flipped through AnimationFactory.
 */
public class WandiViewFlipper extends ViewFlipper {

	public WandiViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
