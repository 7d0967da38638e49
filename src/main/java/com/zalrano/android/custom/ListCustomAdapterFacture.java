/*
 * Adapter for invoice rows. getAmazingView calls getViewBase to prepare the row, then
 * getViewBaseFacture fills the title, optional contract line, logo, date and amount from an
 * Invoice. The title and logo key depend on the static FragmentMyBills.currentTitle. Logos are
 * loaded from PNG files under the base path through the soft-reference cache.
 */
package com.zalrano.android.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrano.android.ZalraNo;
import com.zalrano.android.R;
import com.zalrano.android.activit.ActivityMainScreen;
import com.zalrano.android.controller.DateUtils;
import com.zalrano.android.fragment.FragmentMenu;
import com.zalrano.android.fragment.FragmentMyBills;
import com.zalrano.android.model.Invoice;
import com.zalrano.android.model.SupplierAccount;
import com.prirara.customview.ViewUtils;
import com.prirara.debug.Logger;
import com.prirara.tools.StringTools;
import com.pelnolin.demo.custom_list.Data;
import com.pelnolin.demo.custom_list.IHeaderClick;

import java.io.File;
import java.lang.ref.SoftReference;

public class ListCustomAdapterFacture extends ListCustomAdapterBase implements Filterable {

	private ListCustomFilterFacture mListCustomFilterFacture;

	public ListCustomAdapterFacture(Context c, Data dat, IHeaderClick Iheaderclick) {
		super(c, dat, Iheaderclick);
	}

	@Override
	public View getAmazingView(int position, View v, ViewGroup parent) {

		v = getViewBase(position, v);

		// Passes the fields getViewBase has just set; another getViewBase call would overwrite
		// them before use.
		getViewBaseFacture(position, titleT, detailT, dateT, amountT, logo);

		return v;
	}

	protected void getViewBaseFacture(int position, TextView titleT, TextView detailT, TextView dateT, TextView amountT, ImageView logo) {

		try {
			if (getItem(position) instanceof Invoice) {
				Invoice rowItem = (Invoice) getItem(position);

				SupplierAccount monsup = null;
				// The supplier lookup is skipped for an empty name, leaving monsup null and the
				// detail line as the reused row had it.
				if (!StringTools.isEmpty(rowItem.getName()))
					monsup = ZalraNo.supplierAccount.getSupplierFromName(rowItem.getName());

				if (!rowItem.isRead()) {
					ViewUtils.setBold(titleT);
					ViewUtils.setBold(amountT);
				} else {
					ViewUtils.setNormal(titleT);
					ViewUtils.setNormal(amountT);
				}

				// Only a supplier with more than one contract shows the invoice's contract, named
				// from the first schedule entry's identifier. With zero or one contract the line
				// is hidden and cleared so no stale text shows. A null supplier or contract list
				// leaves the line untouched.
				if (monsup != null && monsup.getContracts() != null) {
					if (monsup.getContracts().size() > 1) {
						ViewUtils.visible(detailT);
						detailT.setText(ZalraNo.supplierAccount.getContractNameFromInvoices(rowItem.getSchedule().get(0).getIdentifier()));
					} else
						hide(detailT);
				}

				Bitmap myBitmap;
				if (FragmentMyBills.currentTitle != null) {
					// In lists whose title contains "Mes com" or "Mes re", each row shows its
					// supplier name, or the invoice name when none is found. In any other titled
					// list every row shows the list title and that title's logo.
					if (FragmentMyBills.currentTitle.contains("Mes com") || FragmentMyBills.currentTitle.contains("Mes re")) {
						String tmp = ZalraNo.supplierAccount.getSupplierNameFromInvoiceName(rowItem.getName());
						if (TextUtils.isEmpty(tmp))
							tmp = rowItem.getName();
						titleT.setText(tmp);
						myBitmap = getBitmap(tmp);
					} else {
						titleT.setText(FragmentMyBills.currentTitle);
						myBitmap = getBitmap(FragmentMyBills.currentTitle);
					}
				} else {
					titleT.setText(rowItem.getName());
					myBitmap = getBitmap(rowItem.getName());
				}

				// With no bitmap the logo keeps its previous image, which on a reused row may
				// belong to another invoice.
				if (myBitmap != null) {
					logo.setImageBitmap(myBitmap);
				}
				logo.setTag(rowItem);
				dateT.setText(DateUtils.getStandardDate(rowItem.getIssued_at()));
				dateT.setTextColor(co.getResources().getColor(R.color.SlateGray));
				amountT.setText(rowItem.getAmount() + "€");

			} else {
				// A non-Invoice item is not bound. Instead it clears the contract, sets the
				// documents filter and swaps the bills fragment into the main frame.
				FragmentMenu.mFragMyBills.setContractObject(null);
				Logger.logi(co, "ListCustomAdapterFacture setFilter");
				FragmentMenu.mFragMyBills.setFilter(ActivityMainScreen.ctx.getString(R.string.mes_documents), null, 2);

				FragmentMenu.mFragMenu.changeFragment(R.id.main_frame, FragmentMenu.mFragMyBills, "FragmentMyBills", FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void hide(TextView detailT) {
		ViewUtils.gone(detailT);
		detailT.setText("");
	}

	@Override
	public Filter getFilter() {
		if (mListCustomFilterFacture == null) {
			mListCustomFilterFacture = new ListCustomFilterFacture(data);
		}
		return mListCustomFilterFacture;
	}

	/**
	 * Lookup order: a cached bitmap that is not yet cleared; then key.png in path; then a file
	 * named by getSupplierFromSupplierName(key); then one named by
	 * getSupplierIdentifierFromInvoices(key). An empty key or no matching file returns null.
	 * Example: key "X" with no X.png, where the supplier lookup returns "Y", loads Y.png and
	 * caches it under "X".
	 */
	public Bitmap getBitmap(String key) {
		Bitmap bitmap = null;
		if (StringTools.isEmpty(key))
			Logger.loge(this, "bqdsaaam");
		else {
			if (mCache.containsKey(key)) {
				SoftReference<Bitmap> reference = mCache.get(key);
				bitmap = reference.get();
				if (bitmap != null)
					return bitmap;
			}
			File file = new File(path + key + ".png");

			if (!file.exists()) {
				String tmp = ZalraNo.supplierAccount.getSupplierFromSupplierName(key);
				file = new File(path + tmp + ".png");
			}
			if (!file.exists()) {
				String tmp = ZalraNo.supplierAccount.getSupplierIdentifierFromInvoices(key);
				file = new File(path + tmp + ".png");
			}
			if (file.exists()) {
				bitmap = decodeFile(file.getPath(), key);
			} else {
				Logger.loge(this, "Boooom:" + key);
			}
		}
		return bitmap;
	}

	/**
	 * Only successful decodes are cached, so a file that fails to decode is read again on each
	 * request.
	 */
	private Bitmap decodeFile(String path, String key) {
		Bitmap mBitmap = BitmapFactory.decodeFile(path);
		if (mBitmap != null)
			mCache.put(key, new SoftReference<Bitmap>(mBitmap));
		return mBitmap;
	}

}
