/*
 * Filters sectioned list data, which is a list of header and item-list pairs, by a text
 * constraint. performFiltering walks the full data and calls searchOnSectionItem for each item.
 * The subclasses override it to test the item with hasIn and collect matches with
 * addRowWithSectionIfNeeded. A header match brings in the whole section. publishResults writes the
 * result into the shared Data and calls setAdapterData or restoreAdapterData, which the subclasses
 * override to swap the list's adapter. The contrainte field is set in performFiltering and read by
 * findContrainteIn, so hasIn depends on a filtering pass having stored the constraint. mtype
 * chooses which item fields are compared.
 */
package com.zalrano.android.custom;

import android.util.Pair;
import android.widget.Filter;

import com.zalrano.android.ZalraNo;
import com.zalrano.android.controller.DateUtils;
import com.zalrano.android.model.Document;
import com.zalrano.android.model.Income;
import com.zalrano.android.model.Invoice;
import com.zalrano.android.model.SupplierAccount;
import com.prirara.tools.StringTools;
import com.pelnolin.demo.custom_list.Data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListCustomFilterBase extends Filter {

    /**
     * Type codes for mtype. The document filter passes 2 directly.
     */
    public static final int typeIncome = 0;
    public static final int typeInvoice = 1;
    protected String contrainte;
    protected Data dat;
    /**
     * Captured from dat.getAllData() at construction. An empty constraint returns this list
     * unchanged.
     */
    protected List<Pair<String, List<Object>>> fullData;
    protected List<Pair<String, List<Object>>> filteredData;
    private int mtype = -1;

    public ListCustomFilterBase(Data mdata, int mtyp) {
        dat = mdata;
        fullData = new ArrayList<>();
        fullData = dat.getAllData();
        mtype = mtyp;
    }

    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        // A null or empty constraint skips matching and reports the full data.
        if (constraint != null && constraint.length() != 0) {
            contrainte = constraint.toString();
            filteredData = new ArrayList<>();
            int len2;
            for (Pair<String, List<Object>> section : fullData) {
                len2 = section.second.size();
                for (int i = 0; i < len2; i++) {
                    searchOnSectionItem(section, i);
                }
                // A section whose header matches is added whole, in place of the entry built
                // from its matching items.
                if (findContrainteIn(section.first)) {
                    // Only the last entry is checked, because matches from this section end up
                    // there unless an earlier section has the same header. For example, with
                    // section "Mars" holding a and b, constraint "mar" and only a matching,
                    // ("Mars",[a]) is dropped and the original section with a and b is added.
                    if (filteredData.size() > 0 && filteredData.get(filteredData.size() - 1).first.equals(section.first))
                        filteredData.remove(filteredData.size() - 1);
                    // The original pair object is added, so its item list is shared with fullData.
                    filteredData.add(section);
                }
            }
            results.values = filteredData;
            results.count = filteredData.size();
        } else {
            results.values = fullData;
            results.count = fullData.size();
        }
        return results;
    }

    protected void searchOnSectionItem(Pair<String, List<Object>> section, int i) {
    }

    protected void publishResults(CharSequence constraint, FilterResults results) {
        // No results install an empty list, so the filtered adapter shows nothing.
        if (results.count == 0) {
            ArrayList<Pair<String, List<Object>>> emptyList = new ArrayList<Pair<String, List<Object>>>();
            dat.set(emptyList);
            setAdapterData();
        } else {
            // A non-empty constraint with results shows them. Otherwise the original adapter is
            // put back.
            if (constraint != null && constraint.equals("") == false) {
                dat.set((ArrayList) results.values);
                setAdapterData();
            } else {
                restoreAdapterData();
            }
        }
    }

    protected void restoreAdapterData() {
    }

    protected void setAdapterData() {
    }

    /**
     * Returns true at the first field that contains the constraint. Invoices are checked by
     * supplier name, date and amount. Incomes are checked by contract name, date and amount.
     * Documents are checked by name and creation date. Each type then falls back to a contract
     * name, but only for a supplier with more than one contract. Any mtype other than 0, 1 or 2
     * returns false.
     */
    protected boolean hasIn(Object mobj) {
        boolean result = false;
        SupplierAccount monsup;
        Invoice mInvoice;
        Income mIncome;
        Document mDocument;
        switch (mtype) {
            case typeInvoice:
                mInvoice = (Invoice) mobj;
                if (findContrainteIn(ZalraNo.supplierAccount.getSupplierNameFromInvoiceName(mInvoice.getName())) == true)
                    result = true;
                else if (findContrainteIn(DateUtils.getStandardDate(mInvoice.getIssued_at())) == true)
                    result = true;
                else if (findContrainteIn(String.valueOf(mInvoice.getAmount())) == true)
                    result = true;
                else {
                    monsup = ZalraNo.supplierAccount.getSupplierFromName(mInvoice.getName());
                    if (monsup != null && monsup.getContracts() != null && monsup.getContracts().size() > 1)
                        result = findContrainteIn(ZalraNo.supplierAccount.getContractNameFromInvoices(mInvoice.getSchedule().get(0).getIdentifier()));
                }
                break;
            case typeIncome:
                mIncome = (Income) mobj;
                if (findContrainteIn(ZalraNo.supplierAccount.getContractNameFromIncomes(mIncome.getName())) == true)
                    result = true;
                else if (findContrainteIn(DateUtils.getStandardDate(mIncome.getIssued_at())) == true)
                    result = true;
                else if (findContrainteIn(String.valueOf(mIncome.getAmount())) == true)
                    result = true;
                else {
                    monsup = ZalraNo.supplierAccount.getSupplierFromName(mIncome.getName());
                    if (monsup != null && monsup.getContracts() != null && monsup.getContracts().size() > 1)
                        result = findContrainteIn(ZalraNo.supplierAccount.getContractNameFromInvoices(mIncome.getSchedule().get(0).getIdentifier()));
                }
                break;
            case 2:
                mDocument = (Document) mobj;
                if (findContrainteIn(mDocument.getName()) == true)
                    result = true;
                else if (findContrainteIn(DateUtils.getStandardDate(mDocument.getCreated_at())) == true)
                    result = true;
                else {
                    monsup = ZalraNo.supplierAccount.getSupplierFromName(mDocument.getName());
                    if (monsup != null && monsup.getContracts() != null && monsup.getContracts().size() > 1)
                        result = findContrainteIn(ZalraNo.supplierAccount.getContractNameFromDoc(mDocument.getName()));
                }
                break;
        }
        return result;
    }

    /**
     * Accents are stripped from the text and the constraint. The comparison ignores case.
     */
    protected boolean findContrainteIn(String text) {
        // Both strings go through stripAccents, then containsInsensitive, so "Eté" matches "ete".
        boolean result = false;
        text = StringTools.stripAccents(text);
        if (StringTools.containsInsensitive(text, StringTools.stripAccents(contrainte)) == true)
            result = true;
        return result;
    }

    /**
     * Adds mobj under the first filteredData entry whose header equals the section's header. An
     * item already in that entry by equals is not added twice. With no such entry, a new one is
     * created.
     */
    protected void addRowWithSectionIfNeeded(Pair<String, List<Object>> section, Object mobj) {
        int len = filteredData.size();
        int i;
        int pos = -1;
        boolean titleAlreadyPresent = false;
        for (i = 0; i < len; i++) {
            if (filteredData.get(i).first.equals(section.first)) {
                pos = i;
                titleAlreadyPresent = true;
                break;
            }
        }
        boolean contain;
        if (titleAlreadyPresent) {
            contain = false;
            len = filteredData.get(pos).second.size();
            for (i = 0; i < len; i++) {
                if (filteredData.get(pos).second.get(i).equals(mobj)) {
                    contain = true;
                    break;
                }
            }
            // Append to the existing section instead of creating a duplicate header
            if (!contain)
                filteredData.get(pos).second.add(mobj);
        } else
            filteredData.add(new Pair<String, List<Object>>(section.first, new ArrayList<Object>(Arrays.asList(mobj))));
    }
}
