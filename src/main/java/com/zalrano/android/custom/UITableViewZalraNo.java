/*
 * A UITableView that supplies its own list container layout and takes the title and subtitle
 * colors from one shared color state list resource.
 */
package com.zalrano.android.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import br.com.dina.ui.widget.UITableView;

import com.zalrano.android.R;

public class UITableViewZalraNo extends UITableView {

	public UITableViewZalraNo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getLayoutListContainer() {
		return R.layout.uitable_list_container;
	}

	/**
	 * Subtitle and title use the same resource, so they change color together across view states
	 * such as pressed.
	 */
	@Override
	protected ColorStateList getSubtitleColor() {
		return getResources().getColorStateList(R.drawable.ui_button_text_color);
	}

	@Override
	protected ColorStateList getTitleColor() {
		return getResources().getColorStateList(R.drawable.ui_button_text_color);
	}
}
