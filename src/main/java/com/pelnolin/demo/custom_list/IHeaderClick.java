/*
 * Callback interface that receives the view clicked in a list header.
 */
package com.pelnolin.demo.custom_list;

import android.view.View;

public interface IHeaderClick {
	void onListViewHeaderClick(View v);
}
