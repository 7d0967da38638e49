/*
 * PagerAdapter whose pages are ready-made LinearLayouts held in a list. The pager adds a page's
 * view when it instantiates it and removes it when it destroys it. Each page object is its own
 * view, which is why isViewFromObject only compares references.
 */
package com.zalrano.android.custom;

import java.util.ArrayList;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Shows the given views as the pages of a ViewPager, in list order, each laying its views out
 * top to bottom.
 */
public class ScreenSlidePagerAdapter extends PagerAdapter {

	private final ArrayList<LinearLayout> pages;

	public ScreenSlidePagerAdapter(FragmentManager fm, ArrayList<LinearLayout> pages) {
		// The list is held by reference, so getCount follows any later change to it.
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The orientation is forced on every instantiate, whatever the inflated layout declared.
		pages.get(position).setOrientation(LinearLayout.VERTICAL);
		container.addView(pages.get(position));
		// The returned key is the page itself; destroyItem later casts that same object back to a
		// View to remove it.
		return pages.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
