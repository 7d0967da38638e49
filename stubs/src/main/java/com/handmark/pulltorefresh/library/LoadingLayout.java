// Stand-in for PullToRefresh's loading header (com.handmark.pulltorefresh.library): a label, and
// a spinner while refreshing, built in code.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

class LoadingLayout extends LinearLayout implements ILoadingLayout {

	private final ProgressBar mProgress;
	private final TextView mLabel;
	/**
	 * The labels are fixed French text here, where the library reads its defaults from its string
	 * resources.
	 */
	private CharSequence mPullLabel = "Tirer pour actualiser";
	private CharSequence mReleaseLabel = "Relâcher pour actualiser";
	private CharSequence mRefreshingLabel = "Chargement…";

	LoadingLayout(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mProgress.setVisibility(View.GONE);
		addView(mProgress);
		mLabel = new TextView(context);
		mLabel.setText(mPullLabel);
		addView(mLabel);
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		mPullLabel = pullLabel;
		mLabel.setText(pullLabel);
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		mRefreshingLabel = refreshingLabel;
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		mReleaseLabel = releaseLabel;
	}

	void pullToRefresh() {
		mLabel.setText(mPullLabel);
	}

	void releaseToRefresh() {
		mLabel.setText(mReleaseLabel);
	}

	void refreshing() {
		mProgress.setVisibility(View.VISIBLE);
		mLabel.setText(mRefreshingLabel);
	}

	void reset() {
		mProgress.setVisibility(View.GONE);
		mLabel.setText(mPullLabel);
	}
}
