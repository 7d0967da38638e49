// Stand-in for PullToRefresh's PullToRefreshBase (com.handmark.pulltorefresh.library): wraps a
// view; pulling down while that view is at its top opens a loading header, and letting go past the
// header's height calls the OnRefreshListener and keeps the header open until onRefreshComplete().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		/**
		 * There are only two modes here. The library also has pulling from the end, from both
		 * ends, and manual refresh only.
		 */
		DISABLED, PULL_FROM_START
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** The finger moves twice as far as the header opens. */
	private static final float FRICTION = 2f;

	protected final T mRefreshableView;
	private final LoadingLayout mLoadingLayout;
	private final int mTouchSlop;
	private final int mRefreshHeight;
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> mOnRefreshListener;
	private boolean mRefreshing;
	private boolean mBeingDragged;
	private float mInitialX;
	private float mInitialY;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mRefreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
		mLoadingLayout = new LoadingLayout(context);
		FrameLayout header = new FrameLayout(context);
		header.addView(mLoadingLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0));
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addHeader(header);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the wrapped view shows its top, so that a pull opens the header. */
	protected abstract boolean isReadyForPull();

	/** Places the loading header above the wrapped view's content. */
	protected void addHeader(View header) {
		addView(header, 0);
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public ILoadingLayout getLoadingLayoutProxy() {
		return mLoadingLayout;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	/** Closes the header after a refresh. */
	public void onRefreshComplete() {
		mRefreshing = false;
		mLoadingLayout.reset();
		// The header closes at once here, where the library scrolls it shut smoothly.
		setHeaderHeight(0);
	}

	private void setHeaderHeight(int height) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mLoadingLayout.getLayoutParams();
		lp.height = height;
		mLoadingLayout.setLayoutParams(lp);
	}

	private boolean canPull() {
		return mMode != Mode.DISABLED && !mRefreshing && isReadyForPull();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mBeingDragged = false;
				mInitialX = ev.getX();
				mInitialY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getY() - mInitialY;
				if (!mBeingDragged && dy > mTouchSlop && dy > Math.abs(ev.getX() - mInitialX) && canPull())
					mBeingDragged = true;
				break;
			default:
				break;
		}
		return mBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mInitialX = ev.getX();
				mInitialY = ev.getY();
				return canPull();
			case MotionEvent.ACTION_MOVE:
				if (!mBeingDragged && ev.getY() - mInitialY > mTouchSlop && canPull())
					mBeingDragged = true;
				if (mBeingDragged) {
					int pulled = (int) Math.max(0, (ev.getY() - mInitialY) / FRICTION);
					setHeaderHeight(pulled);
					if (pulled >= mRefreshHeight)
						mLoadingLayout.releaseToRefresh();
					else
						mLoadingLayout.pullToRefresh();
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mBeingDragged) {
					mBeingDragged = false;
					if (ev.getActionMasked() == MotionEvent.ACTION_UP && (ev.getY() - mInitialY) / FRICTION >= mRefreshHeight) {
						mRefreshing = true;
						setHeaderHeight(mRefreshHeight);
						mLoadingLayout.refreshing();
						if (mOnRefreshListener != null)
							mOnRefreshListener.onRefresh(this);
					} else {
						onRefreshComplete();
					}
					return true;
				}
				break;
			default:
				break;
		}
		return false;
	}
}
