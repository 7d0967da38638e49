/*
 * Adapter for document rows. Each row shows the document name and creation date, hides the logo
 * and amount, and styles both texts. A Filter over the same Data is created on the first getFilter
 * call and returned again on later calls.
 */
package com.zalrano.android.custom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrano.android.R;
import com.zalrano.android.controller.DateUtils;
import com.zalrano.android.model.Document;
import com.prirara.customview.ViewUtils;
import com.pelnolin.demo.custom_list.Data;
import com.pelnolin.demo.custom_list.IHeaderClick;

public class ListCustomAdapterDocument extends ListCustomAdapterBase implements Filterable {

	private ListCustomFilterDocument mListCustomFilterDocument;

	public ListCustomAdapterDocument(Context c, Data dat, IHeaderClick Iheaderclick) {
		super(c, dat, Iheaderclick);
	}

	@Override
	public View getAmazingView(int position, View v, ViewGroup parent) {
		// This method inflates and looks up views itself instead of calling getViewBase, so the
		// section-based row background is not set here.
		if (v == null) {
			v = View.inflate(co, getRessourceLayout(), null);
		}
		TextView titleT = ViewHolder.get(v, R.id.list_item_title);
		TextView dateT = ViewHolder.get(v, R.id.list_item_date);
		TextView amountT = ViewHolder.get(v, R.id.list_item_amount);
		ImageView logo = ViewHolder.get(v, R.id.list_item_logo);
		Document rowItem = null;
		try {
			// An item of another type leaves rowItem null, so the name and date are not set. The
			// styling below still runs, so a reused row keeps its earlier text.
			if (getItem(position) instanceof Document)
				rowItem = (Document) getItem(position);
			if (rowItem != null) {
				logo.setTag(rowItem);

				titleT.setText(" " + rowItem.getName());
				titleT.setTextColor(co.getResources().getColor(R.color.menu_gris));
				titleT.setTextSize(18);
				titleT.setPadding(0, (int) ViewUtils.DpToPixel(2, co), 0, 0);

				dateT.setText(" " + DateUtils.getStandardDate(rowItem.getCreated_at()));

			}

			ViewUtils.gone(logo);
			dateT.setPadding(0, 0, 0, (int) ViewUtils.DpToPixel(2, co));

			ViewUtils.setBold(titleT);
			dateT.setTextColor(co.getResources().getColor(R.color.gray));
			dateT.setTextSize(13);

			// The casts assume both texts sit in a LinearLayout. Any exception, including a
			// ClassCastException, is caught below and printed, and the row is returned partly
			// styled.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleT.getLayoutParams();
			// These margins are raw pixels, unlike the dp-converted paddings above, so the visible
			// indent changes with screen density.
			params.leftMargin = 22;
			LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) dateT.getLayoutParams();
			params2.leftMargin = 22;

			ViewUtils.gone(amountT);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return v;
	}

	@Override
	public Filter getFilter() {
		if (mListCustomFilterDocument == null) {
			mListCustomFilterDocument = new ListCustomFilterDocument(data);
		}
		return mListCustomFilterDocument;
	}
}
