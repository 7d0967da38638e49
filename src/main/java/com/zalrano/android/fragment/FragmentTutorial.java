/*
 * First-use tutorial pager with left and right arrows, a caption image above the pages and one
 * below, and a "let's go" button. onCreateView registers the fragment for back presses, inflates
 * one page per tutorial image, attaches the adapter and listener, and applies page 0's state by
 * hand. After that, onPageSelected drives the arrows and captions. Both the button and the back
 * key go through onBackPressed, which swaps in the next fragment.
 */
package com.zalrano.android.fragment;

import java.util.ArrayList;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrano.android.R;
import com.zalrano.android.activit.ActivityMainScreen;
import com.zalrano.android.activit.ActivityZalraNoBase;
import com.zalrano.android.custom.IBacpress;
import com.zalrano.android.custom.ScreenSlidePagerAdapter;

/**
 * First-use tutorial: pages with arrows, and on the last one a "let's go" button. Leaving it (the
 * button or back) shows the fragment set by setFragmentToShowAfter in main_frame, or, when none
 * is set, returns to the connection screen.
 */
public class FragmentTutorial extends FragmentZalraNoBase implements IBacpress, ViewPager.OnPageChangeListener, View.OnClickListener {

	/**
	 * Pages show the drawables tuto_1 to tuto_5. Each page but the last has the captions
	 * top_tutoN and bot_tutoN; the last shows the "let's go" button instead.
	 */
	private static final int PAGES = 5;

	/**
	 * Null means leaving the tutorial opens a new FragmentConnexion in fragment_container.
	 */
	private Fragment fragmentToShowAfter;
	private ViewPager pager;
	private ImageView arrowLeft, arrowRight, top, bottom, letsGo;

	public FragmentTutorial() {

	}

	public void setFragmentToShowAfter(Fragment fragment) {
		fragmentToShowAfter = fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Registers with whichever host type is running, so the back key reaches onBackPressed.
		if (act instanceof ActivityMainScreen) ActivityMainScreen.setBacpress(this);
		else ActivityZalraNoBase.setBacpress(this);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.fragment_tutorial, container, false);
		arrowLeft = (ImageView) layout.findViewById(R.id.imgArrowLeft);
		// Drawables are looked up by name through the inherited findIdByNameDrawable.
		arrowLeft.setImageResource(findIdByNameDrawable("tuto_left_arrow"));
		arrowLeft.setOnClickListener(this);
		arrowRight = (ImageView) layout.findViewById(R.id.imgArrowRight);
		arrowRight.setImageResource(findIdByNameDrawable("tuto_right_arrow"));
		arrowRight.setOnClickListener(this);
		letsGo = (ImageView) layout.findViewById(R.id.imgLetsGo);
		letsGo.setImageResource(findIdByNameDrawable("tuto_btn"));
		letsGo.setOnClickListener(this);
		top = (ImageView) layout.findViewById(R.id.imgTopMidle);
		bottom = (ImageView) layout.findViewById(R.id.imgBottom);
		pager = (ViewPager) layout.findViewById(R.id.pager);

		ArrayList<LinearLayout> pages = new ArrayList<LinearLayout>();
		// Counting from 1 gives the names tuto_1 to tuto_5.
		for (int i = 1; i <= PAGES; i++) {
			// The pager is passed only for layout parameters; attaching is left to the adapter's
			// instantiateItem.
			LinearLayout page = (LinearLayout) inflater.inflate(R.layout.fragment_tutorial_page, pager, false);
			((ImageView) page.findViewById(R.id.imgMidle)).setImageResource(findIdByNameDrawable("tuto_" + i));
			pages.add(page);
		}
		pager.setAdapter(new ScreenSlidePagerAdapter(getFragmentManager(), pages));
		pager.setOnPageChangeListener(this);
		// setOnPageChangeListener does not report the current page, so this call sets the arrows
		// and captions for page 0.
		onPageSelected(0);
		return layout;
	}

	@Override
	public void onPageSelected(int position) {
		// With 5 pages, only position 4 counts as last.
		boolean last = position == PAGES - 1;
		arrowLeft.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
		arrowRight.setVisibility(last ? View.INVISIBLE : View.VISIBLE);
		if (last) {
			// top is made invisible and keeps its space, while bottom is removed from the layout
			// so the button can take its place.
			invisible(top, "top");
			gone(bottom, "bottom");
			visible(letsGo, "letsGo");
		} else {
			// Page indexes start at 0 and the drawable names start at 1, so position 0 shows
			// top_tuto1 and bot_tuto1.
			top.setImageResource(findIdByNameDrawable("top_tuto" + (position + 1)));
			bottom.setImageResource(findIdByNameDrawable("bot_tuto" + (position + 1)));
			visible(top, "top");
			visible(bottom, "bottom");
			gone(letsGo, "letsGo");
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgArrowLeft:
			// The arrows are hidden at each end, so this step never asks for a page outside the
			// range.
			pager.setCurrentItem(pager.getCurrentItem() - 1);
			break;
		case R.id.imgArrowRight:
			pager.setCurrentItem(pager.getCurrentItem() + 1);
			break;
		// letsGo is the only other view given this listener.
		default:
			onBackPressed();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		if (fragmentToShowAfter != null) {
			// The target fragment's simple class name becomes its tag.
			changeFragment(R.id.main_frame, fragmentToShowAfter, fragmentToShowAfter.getClass().getSimpleName(),
					R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
		} else {
			changeFragment(R.id.fragment_container, new FragmentConnexion(), "FragmentConnexion",
					R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);
		}
	}
}
