/*
 * Shows one supplier's contracts as a table, with the supplier image and a custom action bar. The
 * chosen contract is handed to the shared bills fragment FragmentMenu.mFragMyBills. setFilter must
 * be called before the view is created because initTable iterates mcontractList; calling it
 * afterwards rebuilds the action bar and table in place. A tap resolves the Contract by name,
 * falling back to the row index, configures the bills fragment and swaps it into main_frame.
 */
package com.zalrano.android.fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import br.com.dina.ui.widget.UITableView;

import com.zalrano.android.R;
import com.zalrano.android.activit.ActivityMainScreen;
import com.zalrano.android.custom.IBacpress;
import com.zalrano.android.custom.UITableViewZalraNo;
import com.zalrano.android.model.Contract;
import com.zalrano.android.model.SupplierAccount;
import com.prirara.customview.ViewUtils;
import com.prirara.system.Information;

import java.io.File;
import java.util.ArrayList;

public class FragmentContractList extends FragmentZalraNoBase implements UITableView.ClickListener, IBacpress {

	/**
	 * LogString for logging this {@link FragmentContractList} in Logcat
	 */
	public static final String TAG = "FragmentContractList";
	private TextView textViewContractTitle;
	private ImageView imageViewContractList;
	private String currentTitle = "Mes Contrats";
	/**
	 * Supplier name used as the image file name; static, so it is shared by all instances and kept
	 * between them.
	 */
	private static String mfilter = null;
	private static int mtype = 0;
	/**
	 * Each entry holds a label and a second value; initTable shows the label alone when that value
	 * is "0".
	 */
	private ArrayList<String[]> mcontractList;
	private SupplierAccount supplier;
	private ScrollView scrollv;
	/**
	 * Kept so setFilter can rebuild the action bar after the view already exists.
	 */
	private LayoutInflater minflater;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		minflater = inflater;
		ActivityMainScreen.setBacpress(this);
		scrollv = (ScrollView) inflater.inflate(R.layout.fragment_contract_list, container, false);
		initActionBar(inflater, currentTitle);
		initView();
		return scrollv;
	}

	@Override
	public void onResume() {
		super.onResume();
		loge("FragementContractList onResume");
		// Each return to this list clears the bills fragment's contract-list memo and sets its
		// needCorrectionFromMultiContract flag.
		FragmentMenu.mFragMyBills.clearMemoForContractList();
		FragmentMenu.mFragMyBills.needCorrectionFromMultiContract = true;
	}

	private void initView() {
		imageViewContractList = (ImageView) scrollv.findViewById(R.id.imageViewContractList);
		textViewContractTitle = (TextView) scrollv.findViewById(R.id.textViewContractTitle);
		textViewContractTitle.setText("Mes Contrats " + currentTitle);
		initTable();
		setImage();
	}

	private void initTable() {
		logw("initTable");
		UITableViewZalraNo tableViewContractList = (UITableViewZalraNo) scrollv.findViewById(R.id.tableViewContractList);
		tableViewContractList.setLayoutListItemTop(R.layout.table_list_item_top);
		tableViewContractList.setLayoutListItemBottom(R.layout.table_list_item_bottom);
		tableViewContractList.setLayoutListItemMiddle(R.layout.table_list_item_middle);
		// Cleared first so a rebuild from setFilter replaces the rows instead of appending to
		// them.
		tableViewContractList.clear();
		for (String[] item : mcontractList) {
			// "0" adds a label-only row; any other value is also passed to the row, for example
			// {"Gas", "2"}.
			if (item[1].equals("0"))
				tableViewContractList.addBasicItem(item[0]);
			else
				tableViewContractList.addBasicItem(-1, item[0], null, -1, item[1]);
		}
		tableViewContractList.setClickListener(this);
		tableViewContractList.commit();
	}

	private void setImage() {
		// Builds <data dir>/small/<supplier>.png; for supplier X the file is small/X.png. If it is
		// absent, the image view is left as it was.
		String path = Information.getDataSdDirectory(act) + File.separator + "small" + File.separator;
		File file = new File(path + mfilter + ".png");
		if (file.exists()) {
			imageViewContractList.setImageBitmap(BitmapFactory.decodeFile(path + mfilter + ".png"));
		}
	}

	private void initActionBar(LayoutInflater inflater, String supplier) {
		RelativeLayout customView = (RelativeLayout) inflater.inflate(R.layout.actionbar_custom_back_btn, null);
		// Taps and long taps on the title are forwarded to the bills fragment's getInfo and
		// getInfoLong.
		$(customView, R.id.title).setText(supplier).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentMenu.mFragMyBills.getInfo();
			}
		}).setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				FragmentMenu.mFragMyBills.getInfoLong();
				return true;
			}
		});
		customView.findViewById(R.id.btn_menu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ActivityMainScreen) act).toggle();
				ViewUtils.hideKeyboard(act, v);
			}
		});
		// This list screen has no info action, so that button is hidden.
		gone(customView.findViewById(R.id.btn_info), "info");
		setActionBarView(customView);
	}

	/**
	 * Looks up the contract by name first. A miss falls back to the row index; for a replayed tap
	 * the index is -1, so get throws, the exception is caught and no contract object is set.
	 */
	@Override
	public void onClick(int index, String title) {
		Contract ct;
		loge("#######:\ntitle:" + title + " currentTitle:" + currentTitle + "\n######");
		try {
			ct = getContractFromName(title);
			if (ct == null) {
				logw("contract from index");
				ct = supplier.getContracts().get(index);
			} else logw("contract from getc");
			FragmentMenu.mFragMyBills.setContractObject(ct);
		} catch (Exception e) {
			e.printStackTrace();
		}
		logi("MyBills.setFilter from onclick Contract list");
		// Replayed taps from reClick pass -1 and skip clicked(title); the filters below are
		// applied in both cases.
		if (index != -1) FragmentMenu.mFragMyBills.clicked(title);
		FragmentMenu.mFragMyBills.setFilter(currentTitle, supplier, mtype);
		FragmentMenu.mFragMyBills.setContractFilter(title);
		changeFragment(R.id.main_frame, FragmentMenu.mFragMyBills, "FragmentMyBills", FragmentTransaction.TRANSIT_FRAGMENT_FADE);
	}

	/**
	 * Stores the list, supplier, title and type for initTable and onClick. The action bar and view
	 * are refreshed only if they were already created: minflater is set in onCreateView and
	 * textViewContractTitle in initView.
	 */
	public void setFilter(String title, int type, ArrayList<String[]> contractList, SupplierAccount msupplier) {
		logi("title:" + title + " filter:" + msupplier.getSupplier() + " type:" + type);
		mcontractList = contractList;
		supplier = msupplier;
		currentTitle = title;
		mfilter = msupplier.getSupplier();
		mtype = type;
		if (minflater != null) initActionBar(minflater, title);
		if (textViewContractTitle != null) initView();
	}

	@Override
	public void onBackPressed() {
		FragmentMenu.mFragMenu.toggleOrExit("FragmentContractList onBackPressed");
	}

	/**
	 * Returns the first contract whose name equals name exactly, or null when none matches.
	 */
	private Contract getContractFromName(String name) {
		for (Contract contract : supplier.getContracts()) {
			if (contract.getName().equals(name)) return contract;
		}
		return null;
	}

	/**
	 * Replays a tap by name 20 ms later on the calling thread's looper, using index -1 to mark it
	 * as a replay.
	 */
	public void reClick(final String clickString) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				onClick(-1, clickString);
			}
		}, 20);
	}

}
