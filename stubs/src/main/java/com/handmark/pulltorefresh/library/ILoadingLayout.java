// Stand-in for PullToRefresh's ILoadingLayout (com.handmark.pulltorefresh.library): the labels
// of the pull-to-refresh header.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

	void setPullLabel(CharSequence pullLabel);

	void setRefreshingLabel(CharSequence refreshingLabel);

	void setReleaseLabel(CharSequence releaseLabel);
}
