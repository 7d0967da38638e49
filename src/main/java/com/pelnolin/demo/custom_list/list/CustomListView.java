/*
 * Draws a header view over the top of the list without adding it as a child: it measures, lays out
 * and draws that view itself. On each layout, and on the scroll events the adapter receives,
 * configureHeaderView asks the adapter for a pinned header state. It then places the header at the
 * top or pushes it up with the first row, or hides it. The adapter also fills in the header's
 * title. Without a pinned header view or a CustomListAdapter, the list behaves as a plain
 * ListView.
 */
package com.pelnolin.demo.custom_list.list;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that keeps the title of the section at the top drawn over its rows (the pinned
 * header), pushed up by the next section's first row. Its CustomListAdapter hears its scrolls.
 */
public class CustomListView extends ListView {

	/**
	 * Not a child of the list, so ListView never measures, lays out or draws it; onMeasure,
	 * onLayout and dispatchDraw do it here.
	 */
	private View mHeaderView;
	private boolean mHeaderViewVisible;
	private int mHeaderViewWidth;
	private int mHeaderViewHeight;

	public CustomListView(Context context) {
		super(context);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setPinnedHeaderView(View view) {
		mHeaderView = view;
		if (mHeaderView != null) {
			// With a header over the rows, the faded top edge would dim the rows seen right below
			// it, so its length is set to 0.
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// The adapter becomes the scroll listener, and it can call configureHeaderView as rows
		// move.
		if (adapter instanceof CustomListAdapter) {
			setOnScrollListener((CustomListAdapter) adapter);
		}
	}

	private CustomListAdapter getCustomAdapter() {
		ListAdapter adapter = getAdapter();
		// Once the list has header or footer views, getAdapter returns a HeaderViewListAdapter
		// wrapper, so the adapter is taken from inside it.
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter instanceof CustomListAdapter ? (CustomListAdapter) adapter : null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) {
			// Measured with the list's own specs, so the header can be as wide as the list.
			measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
			mHeaderViewWidth = mHeaderView.getMeasuredWidth();
			mHeaderViewHeight = mHeaderView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mHeaderView != null) {
			mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
			// Placed at the top first and then adjusted for the row now first, so the header is
			// right after every layout.
			configureHeaderView(getFirstVisiblePosition());
		}
	}

	/** Places the pinned header for the first visible row (a list position, header views included). */
	public void configureHeaderView(int position) {
		CustomListAdapter adapter = getCustomAdapter();
		if (mHeaderView == null || adapter == null) {
			return;
		}
		// The adapter counts only its own rows, so the list's header views are taken off first:
		// with one header view, list position 1 is adapter position 0.
		position -= getHeaderViewsCount();
		switch (adapter.getPinnedHeaderState(position)) {
			case CustomListAdapter.PINNED_HEADER_VISIBLE:
				adapter.configurePinnedHeader(mHeaderView, position, 255);
				// Layout is redone only when a push-up has moved the header, which avoids a new
				// layout pass on every scroll.
				if (mHeaderView.getTop() != 0) {
					mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
				}
				mHeaderViewVisible = true;
				break;
			case CustomListAdapter.PINNED_HEADER_PUSHED_UP:
				View firstView = getChildAt(0);
				int y = 0;
				int alpha = 255;
				// The header moves up only once the first row's bottom rises above the header's
				// height: with a 40 px header and a bottom at 30, y is -10 and alpha is 255 * 30 /
				// 40 = 191.
				if (firstView != null && firstView.getBottom() < mHeaderViewHeight) {
					y = firstView.getBottom() - mHeaderViewHeight;
					alpha = 255 * (mHeaderViewHeight + y) / mHeaderViewHeight;
				}
				adapter.configurePinnedHeader(mHeaderView, position, alpha);
				if (mHeaderView.getTop() != y) {
					// Kept at its full height, so part of it lies above the list and is cut off.
					mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
				}
				mHeaderViewVisible = true;
				break;
			default:
				mHeaderViewVisible = false;
				break;
		}
		// Redraws in every case, so a header that has just been hidden stops being drawn.
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderViewVisible) {
			// Drawn after the rows, so it covers them.
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}
}
