/*
 * Shows the screen displayed while a supplier account is being added. The body text comes from an
 * HTML-formatted string resource. The action bar shows a fixed label followed by the supplier
 * name, has a menu button that toggles ActivityMainScreen's menu, and hides the info button.
 * setSupplier must be called before the base class builds the action bar, because the title reads
 * supplier_name at that moment.
 */
package com.zalrano.android.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrano.android.R;
import com.zalrano.android.activit.ActivityMainScreen;
import com.zalrano.android.controller.SupplierAccountSingletonController;
import com.zalrano.android.model.SupplierAccount;
import com.prirara.customview.ViewUtils;

public class FragmentAddBeing extends FragmentZalraNoBase{
	private SupplierAccountSingletonController asupController	;
	private RelativeLayout rl;
	private TextView txtv;
	private String supplier_name;
	private SupplierAccount msupp;
	public static final String TAG = "FragmentAddBeing";

	public FragmentAddBeing() {

	}

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.initView(inflater, container, savedInstanceState);

		rl = (RelativeLayout) inflater.inflate(R.layout.fragment_add_supplier_being, container, false);
        txtv = (TextView) rl.findViewById(R.id.TextViewStyled);
        // Html.fromHtml renders the markup in the string resource, so formatting such as bold
        // survives in the TextView.
        txtv.setText(Html.fromHtml(getString(R.string.vous_recevrez_une_notification)));

		return rl;
	}

	@Override
	protected void initActionBar(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		RelativeLayout customView = (RelativeLayout) inflater.inflate(R.layout.actionbar_custom_back_btn, null);
		Button btn = (Button) customView.findViewById(R.id.btn_menu);
		TextView tv = (TextView) customView.findViewById(R.id.title);
		// The title is the string resource, a space, then the name given to setSupplier.
		tv.setText(act.getString(R.string.ajout_du_compte)+" "+supplier_name);

		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ActivityMainScreen) act).toggle();
				ViewUtils.hideKeyboard(act, v);
			}
		});
		// Only the menu button is kept in this action bar.
		gone(customView.findViewById(R.id.btn_info),"info");
		setActionBarView(customView);
	}


	/**
	 * Stores only the supplier's display name, which initActionBar uses for the title.
	 */
	public void setSupplier(String msupp){
		supplier_name = msupp;
	}

}
