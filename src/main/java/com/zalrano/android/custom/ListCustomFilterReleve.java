/*
 * Filter for Income lists. It tests each non-null item with the income matching in hasIn and swaps
 * FragmentMyBills.list between the adapter saved at construction and a new income adapter built
 * over the filtered data.
 */
package com.zalrano.android.custom;

import android.util.Pair;

import com.zalrano.android.activit.ActivityMainScreen;
import com.zalrano.android.fragment.FragmentMyBills;
import com.zalrano.android.model.Income;
import com.pelnolin.demo.custom_list.Data;

import java.util.List;

public class ListCustomFilterReleve extends ListCustomFilterBase {
	private Income mIncome;
	/**
	 * Read once when the filter is created, so restoring puts back the adapter that
	 * FragmentMyBills held at that moment.
	 */
	private ListCustomAdapterReleve dataOri = FragmentMyBills.madapterReleve;
	

	public ListCustomFilterReleve(Data mdata) {
		super(mdata, ListCustomFilterBase.typeIncome);
	}
	
    protected void searchOnSectionItem(Pair<String, List<Object>> section, int i) {
		// Null items are skipped. A non-Income item throws ClassCastException.
		mIncome = (Income)section.second.get(i);
		if(mIncome!=null){
			if (hasIn(mIncome)) {
				addRowWithSectionIfNeeded(section, mIncome);
			}
		}
	}
    
    protected void restoreAdapterData(){
    	FragmentMyBills.list.setAdapter(dataOri);
    }
    
    protected void setAdapterData(){
    	FragmentMyBills.list.setAdapter(new ListCustomAdapterReleve(ActivityMainScreen.ctx, dat ,null));
    }
}
