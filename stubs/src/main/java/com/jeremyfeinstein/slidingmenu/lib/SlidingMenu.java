// Stand-in for the SlidingMenu library's SlidingMenu (com.jeremyfeinstein.slidingmenu.lib): a view
// holding a menu behind the content. Showing the menu slides the content right, leaving the behind
// offset of it on screen, with a shadow at its edge and the menu faded while it is covered; the
// content is dragged open from its left margin or from anywhere, as the touch mode says, and a
// tap on it or a drag back closes the menu.
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private final FrameLayout mAbove;
	private View mMenu;
	private boolean mMenuShowing;
	private boolean mAnimating;
	private int mBehindOffset;
	private Drawable mShadow;
	private int mShadowWidth;
	private float mFadeDegree;
	private int mTouchMode = TOUCHMODE_MARGIN;
	private int mMarginThreshold;
	private final int mTouchSlop;
	private final Paint mFadePaint = new Paint();
	private boolean mTracking;
	private boolean mDragging;
	private float mDownX;
	private float mDownY;
	private float mDownTranslation;

	public SlidingMenu(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mMarginThreshold = (int) (48 * getResources().getDisplayMetrics().density);
		mAbove = new FrameLayout(context);
		addView(mAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** The content, above the menu. */
	public void setContent(View content) {
		mAbove.removeAllViews();
		mAbove.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** The menu, behind the content. */
	public void setMenu(View menu) {
		if (mMenu != null)
			removeView(mMenu);
		mMenu = menu;
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.rightMargin = mBehindOffset;
		addView(menu, 0, lp);
		menu.setVisibility(mMenuShowing ? VISIBLE : INVISIBLE);
	}

	public void setBehindOffsetRes(int resId) {
		mBehindOffset = getResources().getDimensionPixelSize(resId);
		if (mMenu != null) {
			((LayoutParams) mMenu.getLayoutParams()).rightMargin = mBehindOffset;
			mMenu.requestLayout();
		}
	}

	public void setShadowDrawable(int resId) {
		mShadow = getResources().getDrawable(resId);
		invalidate();
	}

	public void setShadowWidthRes(int resId) {
		mShadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	/** How dark the menu is while the content covers it, 0 to 1. */
	public void setFadeDegree(float degree) {
		mFadeDegree = degree;
	}

	public void setTouchModeAbove(int mode) {
		mTouchMode = mode;
	}

	/** Width of the left margin that a drag may start from in TOUCHMODE_MARGIN. */
	public void setTouchmodeMarginThreshold(int pixels) {
		mMarginThreshold = pixels;
	}

	public boolean isMenuShowing() {
		return mMenuShowing;
	}

	/** There is no second (right) menu. */
	public boolean isSecondaryMenuShowing() {
		return false;
	}

	public void toggle() {
		if (mMenuShowing)
			showContent();
		else
			showMenu();
	}

	public void showMenu() {
		mMenuShowing = true;
		slideTo(openOffset());
	}

	public void showContent() {
		mMenuShowing = false;
		slideTo(0);
	}

	private int openOffset() {
		return Math.max(0, getWidth() - mBehindOffset);
	}

	private void slideTo(float x) {
		if (mMenu != null && x > 0)
			mMenu.setVisibility(VISIBLE);
		if (getWidth() == 0) {
			return;
		}
		mAnimating = true;
		mAbove.animate().cancel();
		mAbove.animate().translationX(x).setDuration(250).setListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				mAnimating = false;
				if (mMenu != null && !mMenuShowing)
					mMenu.setVisibility(INVISIBLE);
			}
		}).setUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(android.animation.ValueAnimator animation) {
				invalidate();
			}
		}).start();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (!mAnimating && !mDragging) {
			mAbove.setTranslationX(mMenuShowing ? openOffset() : 0);
			if (mMenu != null)
				mMenu.setVisibility(mMenuShowing ? VISIBLE : INVISIBLE);
		}
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean more = super.drawChild(canvas, child, drawingTime);
		int aboveLeft = (int) mAbove.getTranslationX();
		if (child == mMenu && mFadeDegree > 0 && openOffset() > 0) {
			float closed = 1 - (float) aboveLeft / openOffset();
			mFadePaint.setColor((int) (mFadeDegree * closed * 255) << 24);
			canvas.drawRect(0, 0, aboveLeft, getHeight(), mFadePaint);
		} else if (child == mAbove && mShadow != null && aboveLeft > 0) {
			mShadow.setBounds(aboveLeft - mShadowWidth, 0, aboveLeft, getHeight());
			mShadow.draw(canvas);
		}
		return more;
	}

	/** Whether a touch going down at x may move the content. */
	private boolean acceptsTouch(float x) {
		if (mMenuShowing)
			return x >= mAbove.getTranslationX();
		switch (mTouchMode) {
			case TOUCHMODE_FULLSCREEN:
				return true;
			case TOUCHMODE_MARGIN:
				return x <= mMarginThreshold;
			default:
				return false;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = ev.getX();
				mDownY = ev.getY();
				mDownTranslation = mAbove.getTranslationX();
				mDragging = false;
				mTracking = acceptsTouch(mDownX);
				// While the menu shows, the content only takes the touches that close it.
				return mTracking && mMenuShowing;
			case MotionEvent.ACTION_MOVE:
				float dx = ev.getX() - mDownX;
				if (mTracking && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
					mDragging = true;
					if (mMenu != null)
						mMenu.setVisibility(VISIBLE);
				}
				return mDragging;
			default:
				return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				return mTracking;
			case MotionEvent.ACTION_MOVE:
				if (!mDragging && mTracking && Math.abs(ev.getX() - mDownX) > mTouchSlop)
					mDragging = true;
				if (mDragging) {
					if (mMenu != null)
						mMenu.setVisibility(VISIBLE);
					float x = Math.max(0, Math.min(openOffset(), mDownTranslation + ev.getX() - mDownX));
					mAbove.setTranslationX(x);
					invalidate();
				}
				return mTracking;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				boolean tracked = mTracking;
				if (mDragging) {
					mDragging = false;
					if (mAbove.getTranslationX() > openOffset() / 2f)
						showMenu();
					else
						showContent();
				} else if (mTracking && mMenuShowing && ev.getActionMasked() == MotionEvent.ACTION_UP) {
					showContent();
				}
				mTracking = false;
				return tracked;
			default:
				return mTracking;
		}
	}
}
