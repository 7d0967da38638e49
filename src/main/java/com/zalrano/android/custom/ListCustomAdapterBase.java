/*
 * Shared base for sectioned list adapters. It keeps the Data source and a string-keyed bitmap
 * cache, and builds a "small" image folder path under the directory returned by
 * Information.getDataSdDirectory. Subclasses call getViewBase from their own row method.
 * getViewBase inflates or reuses the row and sets its background by section position. It then
 * stores the row's child views in protected fields for the subclass to fill straight away.
 */
package com.zalrano.android.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrano.android.R;
import com.prirara.system.Information;
import com.pelnolin.demo.custom_list.Data;
import com.pelnolin.demo.custom_list.IHeaderClick;
import com.pelnolin.demo.custom_list.SectionRowItemAdapter;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.WeakHashMap;

public class ListCustomAdapterBase extends SectionRowItemAdapter {

	protected Context co;
	protected Data data;
	protected String path;

	protected ImageView logo;
	protected TextView titleT;
	protected TextView detailT;
	protected TextView amountT;
	protected TextView dateT;

	protected Bitmap myBitmap;

	/**
	 * Values are soft references, so the system may reclaim the bitmaps under memory pressure. A
	 * cleared entry stays in the map and reads back null.
	 */
	protected WeakHashMap<String, SoftReference<Bitmap>> mCache;

	protected boolean isFiltered = false;

	public ListCustomAdapterBase(Context c, Data dat, IHeaderClick Iheaderclick) {
		super(c, dat, Iheaderclick);
		co = c;
		data = dat;
		mCache = new WeakHashMap<String, SoftReference<Bitmap>>();
		// Ends with a separator so callers can append a file name directly, as in path + key +
		// ".png".
		path = Information.getDataSdDirectory(c) + File.separator + "small" + File.separator;
	}

	@Override
	protected int getRessourceLayout() {
		return R.layout.list_item_facture;
	}

	@Override
	protected int getRessourceHeader() {
		return R.id.list_header_title;
	}

	public static int getmRessourceHeader() {
		return R.id.list_header_title;
	}

	public static int getmRessourceText() {
		return R.id.list_item_title;
	}

	protected void setFiltered() {
		this.isFiltered = true;
	}

	protected View getViewBase(int position, View v) {
		if (v == null) {
			v = View.inflate(co, getRessourceLayout(), null);
		}
		// The first row of a section gets a different selector drawable than the rows below it.
		if (isFirstPositionInSection(position)) {
			v.findViewById(R.id.linearLayoutItemFacture).setBackgroundResource(R.drawable.row_selector_one);
		} else {
			v.findViewById(R.id.linearLayoutItemFacture).setBackgroundResource(R.drawable.row_selector);
		}

		// These fields are overwritten on every call, so they hold one row's views only until the
		// next getViewBase call; subclasses must use them at once.
		titleT = ViewHolder.get(v, R.id.list_item_title);
		detailT = ViewHolder.get(v, R.id.list_item_detail);
		dateT = ViewHolder.get(v, R.id.list_item_date);
		amountT = ViewHolder.get(v, R.id.list_item_amount);
		logo = ViewHolder.get(v, R.id.list_item_logo);

		return v;
	}
}
