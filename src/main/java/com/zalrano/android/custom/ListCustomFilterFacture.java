/*
 * Filter for Invoice lists. It tests each non-null item with the invoice matching in hasIn and
 * swaps FragmentMyBills.list between the adapter saved at construction and a new invoice adapter
 * built over the filtered data.
 */
package com.zalrano.android.custom;

import android.util.Pair;

import com.zalrano.android.activit.ActivityMainScreen;
import com.zalrano.android.fragment.FragmentMyBills;
import com.zalrano.android.model.Invoice;
import com.pelnolin.demo.custom_list.Data;

import java.util.List;

public class ListCustomFilterFacture extends ListCustomFilterBase {
	private Invoice mInvoice;
	/**
	 * Read once when the filter is created, so restoring puts back the adapter that
	 * FragmentMyBills held at that moment.
	 */
	private ListCustomAdapterFacture dataOri = FragmentMyBills.madapterFacture;
	

	public ListCustomFilterFacture(Data mdata) {
		super(mdata, ListCustomFilterBase.typeInvoice);
	}
	
    protected void searchOnSectionItem(Pair<String, List<Object>> section, int i) {
		// Null items are skipped. A non-Invoice item throws ClassCastException.
		mInvoice = (Invoice)section.second.get(i);
		if(mInvoice!=null){
			if (hasIn(mInvoice)) {
				addRowWithSectionIfNeeded(section, mInvoice);
			}
		}
	}
    
    protected void restoreAdapterData(){
    	FragmentMyBills.list.setAdapter(dataOri);
    }
    
    protected void setAdapterData(){
    	FragmentMyBills.list.setAdapter(new ListCustomAdapterFacture(ActivityMainScreen.ctx, dat ,null));
    }
}
