/*
 * Filter for Document lists. It tests each non-null item with the base class's document matching
 * (type 2) and swaps FragmentMyBills.list between the adapter saved at construction and a new
 * document adapter over the filtered data.
 */
package com.zalrano.android.custom;

import android.util.Pair;

import com.zalrano.android.activit.ActivityMainScreen;
import com.zalrano.android.fragment.FragmentMyBills;
import com.zalrano.android.model.Document;
import com.pelnolin.demo.custom_list.Data;

import java.util.List;

public class ListCustomFilterDocument extends ListCustomFilterBase {
	private Document mDocument;
	/**
	 * Read once when the filter is created, so restoring puts back the adapter that
	 * FragmentMyBills held at that moment.
	 */
	private ListCustomAdapterDocument dataOri = FragmentMyBills.madapterDoc;
	

	public ListCustomFilterDocument(Data mdata) {
		super(mdata, 2);
	}
	
    protected void searchOnSectionItem(Pair<String, List<Object>> section, int i) {
		// Null items are skipped. A non-Document item throws ClassCastException.
		mDocument = (Document)section.second.get(i);
		if(mDocument!=null){
			if (hasIn(mDocument)) {
				addRowWithSectionIfNeeded(section, mDocument);
			}
		}
	}
    
    protected void restoreAdapterData(){
    	FragmentMyBills.list.setAdapter(dataOri);
    }
    
    protected void setAdapterData(){
    	FragmentMyBills.list.setAdapter(new ListCustomAdapterDocument(ActivityMainScreen.ctx, dat ,null));
    }
}
