/*
 * A ViewPager that takes its height from its tallest page whenever the parent doesn't fix the
 * height, and that ignores all touches. When the parent gives no fixed height, onMeasure runs a
 * first pass, measures every child with no height limit, and then measures itself again at the
 * tallest child plus padding.
 */
package com.zalrano.android.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ViewPager that takes the height of its tallest page when it is not given one (inside a
 * ScrollView), and that does not swipe: the page is chosen with setCurrentItem.
 */
public class CustomViewPager extends ViewPager {

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// When the parent fixes the height, the first pass is final and the pages are not
		// measured.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) return;
		// The pages are only added by the first pass, so they are measured afterwards.
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// UNSPECIFIED lets each page report its full content height, not a share of the
			// pager's height.
			child.measure(width, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height = Math.max(height, child.getMeasuredHeight());
		}
		height += getPaddingTop() + getPaddingBottom();
		// Example: pages of 200 and 340 with 10 padding at top and bottom give an exact height of
		// 360.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Never intercepting means touches go straight to the pages' own views.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false leaves touches to the parent, so no drag moves the pager.
		return false;
	}
}
