/*
 * Static helpers for Android views: converting between dp and pixels, measuring the status bar,
 * title bar and content offsets, widening a view's touch area, setting visibility on views, arrays
 * or a group and its direct children, and styling TextView text. The measuring methods share one
 * static Rect and one int array as scratch buffers, so each reads its value straight after filling
 * them and copies it out before returning. The visibility setters skip or log null input, while
 * the isVisible-style checks and the typeface setters dereference it directly.
 */
package com.prirara.customview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.PasswordTransformationMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prirara.debug.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ViewUtils {
	public static float DpToPixel(float dip, Context context) {
		float px = 0;
		Resources r = context.getResources();
		DisplayMetrics metrics = r.getDisplayMetrics();
		// densityDpi / 160f is the scale against the 160 dpi baseline; for example 10 dp at 480
		// dpi gives 10 * 3 = 30 px.
		px = dip * (metrics.densityDpi / 160f);
		return px;
	}

	public static float PixelsToDp(float px, Context context) {
		float dp = 0;
		Resources r = context.getResources();
		DisplayMetrics metrics = r.getDisplayMetrics();
		// The inverse of DpToPixel: 30 px at 480 dpi gives 30 / 3 = 10 dp.
		dp = px / (metrics.densityDpi / 160f);
		return dp;
	}

	/**
	 * Scratch rect shared by getStatusBarHeight, getTitleBarHeight and getContentOffsetFromTop;
	 * each call overwrites it, so its values are read immediately after filling.
	 */
	private static Rect mStatusBarRect = new Rect();

	public static int getStatusBarHeight(Window window) {
		// The top of the window's visible display frame is the space taken by the status bar above
		// it.
		window.getDecorView().getWindowVisibleDisplayFrame(mStatusBarRect);
		return mStatusBarRect.top;
	}

	/**
	 * The content's offset from the top, less the status bar above it.
	 */
	public static int getTitleBarHeight(View view) {
		// For example a content top of 210 px and a frame top of 75 px give a 135 px title bar;
		// when the content top is 0 the fallback makes both equal and the result is 0.
		int offset = getContentOffsetFromTop(view);
		view.getWindowVisibleDisplayFrame(mStatusBarRect);
		return offset - mStatusBarRect.top;
	}

	public static int getContentOffsetFromTop(View view) {
		int offset = view.getRootView().findViewById(android.R.id.content)
				.getTop();
		// The content frame's top is measured within its parent; when it is 0, the visible frame's
		// top is used as the offset instead.
		if (offset == 0) {
			view.getWindowVisibleDisplayFrame(mStatusBarRect);
			offset = mStatusBarRect.top;
		}
		return offset;
	}

	/**
	 * Scratch buffer for getLocationOnScreen; the coordinates are copied into a new Point, so
	 * callers never see it change.
	 */
	private static int[] mLocation = new int[2];

	public static Point getScreenLocation(View view) {
		view.getLocationOnScreen(mLocation);
		return new Point(mLocation[0], mLocation[1]);
	}

	public static Point getContentLocation(View view) {
		Point point = getScreenLocation(view);
		// Subtracting the content offset turns a screen y into a y measured from the top of the
		// content area; x is left as on screen.
		point.y -= getContentOffsetFromTop(view);
		return point;
	}

	public static void hideKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void increaseHitRectBy(final int value, final View delegate) {
		increaseHitRectBy(value, value, value, value, delegate);
	}

	public static void increaseHitRectBy(final int top, final int left,
			final int bottom, final int right, final View delegate) {
		// The touch delegate has to be installed on the parent, so a delegate without a parent, or
		// without a context, is left unchanged.
		final View parent = (View) delegate.getParent();
		if (parent == null || delegate.getContext() == null) {
			return;
		}

		// The hit rect is read inside a Runnable on the parent's queue, so it reflects the view's
		// bounds when the Runnable runs rather than at call time.
		parent.post(new Runnable() {
			@Override
			public void run() {
				DisplayMetrics displayMetrics = delegate.getContext()
						.getResources().getDisplayMetrics();
				float densityDpi = displayMetrics.densityDpi;
				final Rect r = new Rect();
				delegate.getHitRect(r);
				// Each margin is taken as dp and scaled by density; for example 10 at 320 dpi
				// widens that side by 20 px. A parent holds one TouchDelegate, so a later call for
				// another child of the same parent replaces this one.
				r.top -= transformToDensityPixel(top, densityDpi);
				r.left -= transformToDensityPixel(left, densityDpi);
				r.bottom += transformToDensityPixel(bottom, densityDpi);
				r.right += transformToDensityPixel(right, densityDpi);
				parent.setTouchDelegate(new TouchDelegate(r, delegate));
			}
		});
	}

	public static int transformToDensityPixel(int regularPixel,
			DisplayMetrics displayMetrics) {
		return transformToDensityPixel(regularPixel, displayMetrics.densityDpi);
	}

	public static int transformToDensityPixel(int regularPixel,
			float densityDpi) {
		// The cast truncates: 5 at 240 dpi is 7.5 and is returned as 7.
		return (int) (regularPixel * densityDpi / 160f);
	}

	public static float getScreenDensity(Context c) {
		// density is densityDpi / 160, for example 2.0 at 320 dpi.
		return c.getResources().getDisplayMetrics().density;
	}

	public static float scalePX(Context c, int dp_size) {
		float scale = getScreenDensity(c);
		// The added 0.5 stays in the float result: 10 dp at density 1.5 returns 15.5.
		return (dp_size * scale + 0.5f);
	}

	public static float scaleDP(Context c, float dips) {
		// Math.round rounds to nearest, so 7 dips at density 1.5 give 10.5, returned as 11.0.
		return Math.round(dips * c.getResources().getDisplayMetrics().density);
	}

	/**
	 * Null entries are skipped, and the same array is returned so calls can be chained.
	 */
	public static View[] invisible(View... views) {
		for (View view : views) {
			if (view != null)
				view.setVisibility(View.INVISIBLE);
		}
		return views;
	}

	/**
	 * A null view is only logged under the given name, never dereferenced.
	 */
	public static View invisible(View view, String name) {

		if (view != null)
			view.setVisibility(View.INVISIBLE);
		else
			Logger.loge(ViewUtils.class, "view:" + name
					+ " is null so not invisible");
		return view;
	}

	public static ViewGroup invisible(ViewGroup viewGroup) {
		return invisible(viewGroup, "");
	}

	public static ViewGroup invisible(ViewGroup viewGroup, String name) {
		if (viewGroup != null) {
			int len = viewGroup.getChildCount();
			for (int index = 0; index < len; index++) {
				// getChildAt returns a View, so this picks the varargs overload: only direct
				// children are changed, and child groups keep their own children's visibility.
				invisible(viewGroup.getChildAt(index));
			}
			viewGroup.setVisibility(View.INVISIBLE);
		} else
			Logger.loge(ViewUtils.class, "viewGroup:" + name
					+ " is null so not invisible");
		return viewGroup;
	}

	public static View[] gone(View... views) {
		for (View view : views) {
			if (view != null)
				view.setVisibility(View.GONE);
		}
		return views;
	}

	public static View gone(View view, String name) {
		if (view != null)
			view.setVisibility(View.GONE);
		else
			Logger.loge(ViewUtils.class, "view:" + name + " is null so not gone");
		return view;
	}

	public static ViewGroup gone(ViewGroup viewGroup) {
		return gone(viewGroup, "");
	}

	public static ViewGroup gone(ViewGroup viewGroup, String name) {
		if (viewGroup != null) {
			int len = viewGroup.getChildCount();
			for (int index = 0; index < len; index++) {
				// As in invisible, only direct children change, here to GONE.
				gone(viewGroup.getChildAt(index));
			}
			viewGroup.setVisibility(View.GONE);
		} else
			Logger.loge(ViewUtils.class, "viewGroup:" + name
					+ " is null so not gone");
		return viewGroup;
	}

	public static View[] visible(View... views) {
		for (View view : views) {
			if (view != null)
				view.setVisibility(View.VISIBLE);
		}
		return views;
	}

	public static View visible(View view, String name) {
		if (view != null)
			view.setVisibility(View.VISIBLE);
		else
			Logger.loge(ViewUtils.class, "view:" + name
					+ " is null so not visible");
		return view;
	}

	public static ViewGroup visible(ViewGroup viewGroup) {
		return visible(viewGroup, "");
	}

	public static ViewGroup visible(ViewGroup viewGroup, String name) {
		if (viewGroup != null) {
			int len = viewGroup.getChildCount();
			for (int index = 0; index < len; index++) {
				// As in invisible, only direct children change, here to VISIBLE.
				visible(viewGroup.getChildAt(index));
			}
			viewGroup.setVisibility(View.VISIBLE);
		} else
			Logger.loge(ViewUtils.class, "viewGroup:" + name
					+ " is null so not visible");
		return viewGroup;
	}

	/**
	 * Unlike the setters, these checks dereference the view with no null test.
	 */
	public static boolean isVisible(View view) {
		return view.getVisibility() == View.VISIBLE;
	}

	public static boolean isInvisible(View view) {
		return view.getVisibility() == View.INVISIBLE;
	}

	public static boolean isGone(View view) {
		return view.getVisibility() == View.GONE;
	}

	/**
	 * Logs each focus, selection and touch state of the view as a separate line through
	 * Logger.loge, passing the given context.
	 */
	public static void getViewInformations(View view, Context c) {
		Logger.loge(c, "isSelected:" + (view.isSelected() ? "true" : "false"));
		Logger.loge(c, "isEnabled:" + (view.isEnabled() ? "true" : "false"));
		Logger.loge(
				c,
				"isDuplicateParentStateEnabled:"
						+ (view.isDuplicateParentStateEnabled() ? "true"
								: "false"));
		Logger.loge(c,
				"isInTouchMode:" + (view.isInTouchMode() ? "true" : "false"));
		Logger.loge(c,
				"Clickable():" + (view.isClickable() ? "true" : "false"));
		Logger.loge(c, "isFocusable:" + (view.isFocusable() ? "true" : "false"));
		Logger.loge(
				c,
				"isFocusableInTouchMode:"
						+ (view.isFocusableInTouchMode() ? "true" : "false"));
		Logger.loge(c, "isFocused:" + (view.isFocused() ? "true" : "false"));
	}

	public static void setText(View v, String txt) {
		// Views that are not TextViews are ignored without any log.
		if (v != null && v instanceof TextView) {
			TextView txtv = (TextView) v;
			txtv.setText(txt);
		}
	}

	private static Field mFlingEndField = null;
	private static Method mFlingEndMethod = null;

	/**
	 * Does nothing while the cached method is null; otherwise it is invoked on the cached field's
	 * value from the list, and any exception is swallowed.
	 */
	public static void stopListFling(ListView list) {
		if (mFlingEndMethod != null) {
			try {
				mFlingEndMethod.invoke(mFlingEndField.get(list));
			} catch (Exception e) {
			}
		}
	}

	public static void setBold(TextView... tvs) {
		for (TextView tv : tvs)
			tv.setTypeface(null, Typeface.BOLD);
	}

	public static void setItalic(TextView... tvs) {
		for (TextView tv : tvs)
			tv.setTypeface(null, Typeface.ITALIC);
	}

	public static void setBoldItalic(TextView... tvs) {
		for (TextView tv : tvs)
			tv.setTypeface(null, Typeface.BOLD_ITALIC);
	}

	public static void setNormal(TextView... tvs) {
		for (TextView tv : tvs)
			tv.setTypeface(null, Typeface.NORMAL);
	}

	public static void setPassword(EditText... eds) {
		for (EditText ed : eds) {
			// The default typeface is set along with the password transformation, which masks only
			// what is shown while getText still returns the typed characters.
			ed.setTypeface(Typeface.DEFAULT);
			ed.setTransformationMethod(new PasswordTransformationMethod());
		}
	}

	public static void setBackgroundColor(TextView tv, int start, int end,
			int color) {
		int len = tv.getText().length();
		// start must be below the length and end no more than it; with text Hello, 1..5 colors
		// ello, while 5..5 is ignored.
		if (start < len && end <= len) {
			// The text is copied into a new SpannableString, the span is added, and the copy
			// replaces the shown text; EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
			// uncolored.
			SpannableString str = new SpannableString(tv.getText());
			str.setSpan(new BackgroundColorSpan(color), start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv.setText(str);
		}
	}

	public static void setTextColor(TextView tv, int start, int end, int color) {
		int len = tv.getText().length();
		// Same range rule as setBackgroundColor, but the span colors the characters themselves.
		if (start < len && end <= len) {
			SpannableString str = new SpannableString(tv.getText());
			str.setSpan(new ForegroundColorSpan(color), start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv.setText(str);
		}
	}
}
