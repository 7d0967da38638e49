/*
 * Binds Income rows of a sectioned list to the title, detail, date and amount text views and the
 * logo, and supplies a filter for that list. getAmazingView lets the base class prepare the row,
 * then fills it through getViewBaseReleve. getViewBaseReleve reads supplier data from
 * ZalraNo.supplierAccount and the title from FragmentMyBills.currentTitle. getBitmap finds a logo
 * through the mCache soft-reference cache and a chain of PNG file names under path, and decodeFile
 * decodes a file and stores the bitmap in that cache.
 */
package com.zalrano.android.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrano.android.ZalraNo;
import com.zalrano.android.controller.DateUtils;
import com.zalrano.android.fragment.FragmentMyBills;
import com.zalrano.android.model.Income;
import com.zalrano.android.model.SupplierAccount;
import com.prirara.customview.ViewUtils;
import com.prirara.debug.Logger;
import com.prirara.tools.StringTools;
import com.pelnolin.demo.custom_list.Data;
import com.pelnolin.demo.custom_list.IHeaderClick;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Locale;

public class ListCustomAdapterReleve extends ListCustomAdapterBase implements Filterable {

    private ListCustomFilterReleve mListCustomFilterReleve;

    public ListCustomAdapterReleve(Context c, Data dat, IHeaderClick Iheaderclick) {
        super(c, dat, Iheaderclick);
    }

    /**
     * getViewBase runs first, and its returned view is the one given back. The titleT, detailT,
     * dateT, amountT and logo passed on the next line are not declared in this class.
     */
    public View getAmazingView(int position, View convertView, ViewGroup parent) {
        View view = getViewBase(position, convertView);
        getViewBaseReleve(position, titleT, detailT, dateT, amountT, logo);
        return view;
    }

    /**
     * The filter is built on the first call and reused after that, so it keeps the Data object
     * that was current at that moment.
     */
    public Filter getFilter() {
        if (mListCustomFilterReleve == null) {
            mListCustomFilterReleve = new ListCustomFilterReleve(data);
        }
        return mListCustomFilterReleve;
    }

    /**
     * Any exception is printed and swallowed. The row's fields are cleared first, so a recycled
     * row then shows no old value in a field not yet set at the point of failure.
     */
    protected void getViewBaseReleve(int position, TextView titleT, TextView detailT, TextView dateT, TextView amountT, ImageView logo) {
            try {
                hide(detailT);
                titleT.setText("");
                dateT.setText("");
                amountT.setText("");
                logo.setImageBitmap(null);
                logo.setTag(null);
                // Items must be Income. Any other type throws ClassCastException, which the catch
                // below takes, leaving the row blank.
                Income rowItem = (Income) getItem(position);

                // The normal style is set explicitly for read items, so that a recycled row that
                // was bold for an unread income does not stay bold.
                if (rowItem.isRead() == false)
                    ViewUtils.setBold(titleT, amountT);
                else
                    ViewUtils.setNormal(titleT, amountT);

                //SPEC FORT DETAIL
                SupplierAccount monsup = ZalraNo.supplierAccount.getSupplierFromName(rowItem.getName());
                // The detail line is shown only for a supplier with more than one contract, and
                // names the contract of the first schedule entry. If the contract list is null,
                // the detail view stays hidden and empty.
                if(monsup!=null){
                    if(monsup.getContracts()!=null){
                        if(monsup.getContracts().size()>1){
                            ViewUtils.visible(detailT);
                            // The contract name is looked up from the first schedule entry's
                            // identifier. An empty schedule throws here, and the catch leaves the
                            // title, date, amount and logo blank.
                            detailT.setText(ZalraNo.supplierAccount.getContractNameFromInvoices(rowItem.getSchedule().get(0).getIdentifier()));
                        }else{
                            hide(detailT);
                        }
                    }
                }else{
                    hide(detailT);
                }



                // When the fragment title contains "Mes com" or "Mes re", each row shows the
                // supplier name derived from the income name. Any other non-null title is copied
                // onto every row. A null title shows the raw income name.
                if (FragmentMyBills.currentTitle != null)
                    if(FragmentMyBills.currentTitle.contains("Mes com")||FragmentMyBills.currentTitle.contains("Mes re"))
                        titleT.setText(ZalraNo.supplierAccount.getSupplierNameFromIncomeName(rowItem.getName()));
                    else
                        titleT.setText(FragmentMyBills.currentTitle);
                else
                    titleT.setText(rowItem.getName());

                // myBitmap is not declared in this class. The row item is kept as the logo's tag.
                myBitmap = getBitmap(rowItem);
                logo.setImageBitmap(myBitmap);
                logo.setTag(rowItem);

                dateT.setText(DateUtils.getStandardDate(rowItem.getIssued_at()));
                // The amount is concatenated as-is with a euro sign, for example 12.5 becomes
                // "12.5€".
                amountT.setText(rowItem.getAmount() + "€");
            } catch (Exception e) {
                e.printStackTrace();
        }
    }

    private void hide(TextView detailT) {
        ViewUtils.gone(detailT);
        detailT.setText("");
    }

    /**
     * Looks up a logo by income name. A cache hit whose soft reference was cleared is decoded
     * again from the name. On a miss, the supplier identifier replaces the name when it is
     * non-empty, and up to three files are tried in order: the lower-cased key, the invoice
     * identifier, then a name cut from the link href. The bitmap is cached under the key in effect
     * at the end, which can differ from the income name. A null name, or no existing file, returns
     * null.
     */
    public Bitmap getBitmap(Income rowItem) {
        Bitmap img;
        String key = rowItem.getName();
        String servName;
        String filePath;
        if (key == null) {
            Logger.loge(this, "baaam");
            img = null;
        } else {
            if (mCache.containsKey(key) == true) {
                SoftReference<Bitmap> ref = mCache.get(key);
                img = ref.get();
                if (img == null) {
                    img = decodeFile(key, null);
                }
            } else {
                String tmp = ZalraNo.supplierAccount.getSupplierIdentifierFromIncomes(key);
                if (TextUtils.isEmpty(tmp) == false) {
                    key = tmp;
                }
                boolean fileFind = false;
                // Lower-cased with fixed rules, as the file names are, whatever the device's locale.
                filePath = path + key.toLowerCase(Locale.US) + ".png";
                File file = new File(filePath);
                if (file.exists()) {
                    fileFind = true;
                } else {
                    // The second candidate uses the invoice-side supplier identifier without
                    // lower-casing.
                    filePath = path + ZalraNo.supplierAccount.getSupplierIdentifierFromInvoices(key) + ".png";
                    file = new File(filePath);
                }
                if (file.exists()) {
                    fileFind = true;
                } else {
                    servName = StringTools.getSegment(rowItem.getLink().getHref(), "/", 5);
                    // Segment 5 of the href split on "/" is cut before its first "-", for example
                    // "abc-42" gives "abc.png". A segment without "-" is kept whole.
                    servName = servName.split("-")[0] + ".png";
                    filePath = path + servName;
                    // The key becomes the href-derived file name, so decodeFile caches the bitmap
                    // under that name.
                    key = servName;
                    file = new File(filePath);
                }
                if (file.exists()) {
                    fileFind = true;
                }
                // The file that passed its exists check is decoded by its own path.
                if (fileFind == true) {
                    filePath = file.getPath();
                    img = decodeFile(key, filePath);
                } else {

                    Logger.loge(this, "biiim:" + key);
                    img = null;
                }
            }
        }
        return img;
    }

    /**
     * A null filePath means the path is rebuilt from the key. BitmapFactory.decodeFile returns
     * null for a missing or unreadable file, so the invoice-identifier path is tried when the
     * first call returns null or throws.
     */
    private Bitmap decodeFile(String key, String filePath) {
        // The flag is a local false, so none of the log calls in this method run.
        boolean decodeFileLog = false;
        if (decodeFileLog)
            Logger.loge(this, "decodeFile key:" + key + " filePath:" + filePath);
        Bitmap mBitmap = null;
        if (filePath != null) {
            try {
                mBitmap = BitmapFactory.decodeFile(filePath);
            } catch (Exception e) {
                if (decodeFileLog)
                    Logger.loge(this, "decodeFile Failed");
            }
        } else {
            try {
                mBitmap = BitmapFactory.decodeFile(path + key.toLowerCase(Locale.US) + ".png");
                if (mBitmap == null)
                    mBitmap = BitmapFactory.decodeFile(path + ZalraNo.supplierAccount.getSupplierIdentifierFromInvoices(key) + ".png");
            } catch (Exception e) {
                if (decodeFileLog)
                    Logger.loge(this, "decodeFile Failed looooo");
                try {
                    mBitmap = BitmapFactory.decodeFile(path + ZalraNo.supplierAccount.getSupplierIdentifierFromInvoices(key) + ".png");
                } catch (Exception e2) {
                    if (decodeFileLog)
                        Logger.loge(this, "decodeFile Failed dfqsdfqsdf");
                }
            }
        }
        // Only a successfully decoded bitmap is cached. A failed decode leaves mCache unchanged,
        // so the next lookup tries the files again.
        if (mBitmap != null) {
            mCache.put(key, new SoftReference<Bitmap>(mBitmap));
        }
        return mBitmap;
    }
}
