/*
 * Adapter for the side menu, whose rows are RowItemMenu entries grouped in sections. Headers
 * starting with "Ajout en cours" get a grey, shorter style, and every header sends its clicks to
 * this adapter. Each row is inflated fresh and given a section-position background. It then shows
 * a progress bar or status icon chosen from the row's status string and its section, plus a badge
 * when one is set.
 */
package com.zalrano.android.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrano.android.R;
import com.zalrano.android.intface.Constant;
import com.zalrano.android.model.SupplierAccount;
import com.prirara.customview.ViewUtils;
import com.prirara.customview.widget.BadgeView;
import com.pelnolin.demo.custom_list.Data;
import com.pelnolin.demo.custom_list.IHeaderClick;
import com.pelnolin.demo.custom_list.SectionRowItemAdapter;

import java.util.ArrayList;

public class ListCustomAdapterMenu extends SectionRowItemAdapter {

	private ArrayList<SupplierAccount> l_encou;
	private String status;

	public ListCustomAdapterMenu(Context c, Data data, ArrayList<SupplierAccount> l_encou, Fragment frag) {
		// The fragment must implement IHeaderClick, or this cast throws a ClassCastException at
		// construction.
		super(c, data, (IHeaderClick) frag);
		this.l_encou = l_encou;
	}

	@Override
	protected int getRessourceLayout() {
		return R.layout.list_item_menu;
	}

	@Override
	protected int getRessourceHeader() {
		return R.id.list_header_title;
	}

	@Override
	protected int getRessourceText() {
		return R.id.list_item_title;
	}

	public static int getmRessourceHeader() {
		return R.id.list_header_title;
	}

	public static int getmRessourceText() {
		return R.id.list_item_title;
	}


	@Override
	protected void bindSectionHeader(View view, final int position, final boolean displaySectionHeader) {
		TextView lSectionTitle = (TextView) view.findViewById(getRessourceHeader());
		String head = getSections()[getSectionForPosition(position)];
		// The special styling is applied only for this prefix and never reset, so a header view
		// reused for another section would keep it.
		if (head.startsWith("Ajout en cours")) {
			lSectionTitle.setTextColor(cont.getResources().getColor(R.color.menu_gris));
			lSectionTitle.setTextSize(15);
			// The height is 45 raw pixels, not dp.
			lSectionTitle.getLayoutParams().height = 45;
			lSectionTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			lSectionTitle.getBackground().setBounds(lSectionTitle.getLeft(), lSectionTitle.getTop(), lSectionTitle.getRight(), lSectionTitle.getBottom());
		}

		lSectionTitle.setText(head);
		// The adapter itself is the header's View.OnClickListener.
		lSectionTitle.setOnClickListener(this);

		if (displaySectionHeader)
			ViewUtils.visible(lSectionTitle);
		else
			ViewUtils.gone(lSectionTitle);
	}

	@Override
	public View getAmazingView(int position, View v, ViewGroup parent) {

		// The passed-in convertView is ignored and a new row is inflated on every call, so no
		// state carries over from earlier rows, at the cost of one inflation per row.
		View res = inflater.inflate(getRessourceLayout(), null);
		String sectionName = getSectionNameForPosition(position);

		TextView ltxt = (TextView) res.findViewById(getRessourceText());
		BadgeView lbadge = (BadgeView) res.findViewById(getRessourceBadge());
		// Assumes every item is a RowItemMenu; any other item throws a ClassCastException, which
		// nothing here catches.
		RowItemMenu rowItem = (RowItemMenu) getItem(position);

		// Add-entry rows are recognised by text containing "+ Ajouter un" and drawn grey, bold
		// italic, with a grey arrow.
		if (rowItem.text.contains("+ Ajouter un")) {
			ltxt.setTextColor(cont.getResources().getColor(R.color.menu_gris));
			((ImageView) res.findViewById(R.id.list_item_arrow)).setImageResource(R.drawable.arrow_gray);
			ltxt.setTypeface(null, Typeface.ITALIC | Typeface.BOLD);
		}

		ltxt.setText(rowItem.text);
		
		if (isFirstPositionInSection(position)){
			setSelector(res, R.drawable.row_selector_one);
		} else {
			setSelector(res, R.drawable.row_selector);
		}

		// A status string that matches no FetchingStatuses constant leaves fetchingStatus null, which is
		// handled the same as having no status.
		Constant.FetchingStatuses fetchingStatus = null;
		// Example: status "Scraping" yields the Scraping constant, while "xyz" makes valueOf
		// throw, and fetchingStatus stays null.
		if (rowItem.status != null)
			try {
				fetchingStatus = Constant.FetchingStatuses.valueOf(rowItem.status);
			} catch (Exception e) {
			}

		// In this section, credential-check states show the progress bar, the error states a grey
		// alert icon, NoCredentialsEntered a sync-plus icon, and other statuses the progress bar.
		// The alert cases leave the progress bar as the layout inflates it.
		if (sectionName.startsWith("Ajout en cours")) {
			ImageView indice = (ImageView) res.findViewById(R.id.imageview_indice);
			ProgressBar progress = (ProgressBar) res.findViewById(R.id.progressBarLine);
			if (fetchingStatus != null) {
				switch (fetchingStatus) {
					case InitialCredentialsCheck:
						ViewUtils.visible(progress);
						ViewUtils.gone(indice);
						break;
					case InitialCredentialsOK:
						ViewUtils.visible(progress);
						ViewUtils.gone(indice);
						break;
					case InitialCredentialsIncorrect:
						indice.setImageResource(R.drawable.alert_grey);
						ViewUtils.visible(indice);
						break;
					case InitialTemporaryError:
						indice.setImageResource(R.drawable.alert_grey);
						ViewUtils.visible(indice);
						break;
					case InitialPermanentError:
						indice.setImageResource(R.drawable.alert_grey);
						ViewUtils.visible(indice);
						break;
					case NoCredentialsEntered:
						indice.setImageResource(R.drawable.syncplus);
						ViewUtils.visible(indice);
						break;
					default:
						ViewUtils.visible(progress);
						break;
				}
			} else
				ViewUtils.gone(indice, progress);
			// Rows still being added are greyed, get a shadow arrow and have their badge hidden.
			ViewUtils.gone(lbadge);
			ltxt.setTextColor(Color.GRAY);
			((ImageView) res.findViewById(R.id.list_item_arrow)).setImageResource(R.drawable.arrow_shadow);
		} else if (sectionName.startsWith("Mes com")) {
			ImageView indice = (ImageView) res.findViewById(R.id.imageview_indice);
			ProgressBar progress = (ProgressBar) res.findViewById(R.id.progressBarLine);
			if (fetchingStatus == null) {
				ViewUtils.gone(indice);
				ViewUtils.gone(progress);
			} else
				switch (fetchingStatus) {
					case OK:
						ViewUtils.gone(indice, progress);
						break;
					case TemporaryError:
						ViewUtils.gone(indice, progress);
						break;
					case PermanentError:
						ViewUtils.gone(indice, progress);
						break;
					case Resigned:
						indice.setImageResource(R.drawable.alert_grey);
						ViewUtils.visible(indice);
						ViewUtils.gone(progress);
						break;
					case Scraping:
						ViewUtils.visible(progress);
						ViewUtils.gone(indice);
						break;
					case CredentialsIncorrect:
						indice.setImageResource(R.drawable.alert_orange);
						ViewUtils.visible(indice);
						break;
					default:
						break;
				}
		}

		// The badge is filled only for a value other than "" and "0". For example, "3" shows 3 and
		// "0" hides it. A null badge would throw a NullPointerException here.
		if (!rowItem.badge.equals("") && !rowItem.badge.equals("0")) {
			lbadge.setText(rowItem.badge);
			lbadge.setTextColor(0xff635959);
			lbadge.setShadowLayer(2, 0, 2, Color.WHITE);
		} else {
			ViewUtils.gone(lbadge);
		}

		return res;

	}
	
	/**
	 * The selector goes on the inner linearLayoutItemMenu, not on the row's root view.
	 */
	private void setSelector(View res, int ressource) {
		res.findViewById(R.id.linearLayoutItemMenu).setBackgroundResource(ressource);
	}
	
}
