/*
 * Empty-state documents screen with an add button both in its body and in the action bar. Both
 * buttons toggle a list dialog offering three document sources, and the chosen position is passed
 * to FragmentMenu.mFragMenu.onAddDoc. The dialog and its options are static and built in
 * onCreateView, so the static showAddDoc needs a view created first. The dialog reports clicks to
 * the instance held in FragmentMenu.mFragEmptyDocumentList.
 */
package com.zalrano.android.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.zalrano.android.R;
import com.zalrano.android.activit.ActivityMainScreen;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.prirara.customview.ViewUtils;
import com.prirara.fragment.ListDialogFragment;
import com.prirara.fragment.OnFragmentDialogListListener;

import java.util.ArrayList;
import java.util.Arrays;

public class FragmentEmptyDocumentList extends FragmentZalraNoBase implements OnFragmentDialogListListener {

	/**
	 * LogString for logging this {@link FragmentEmptyDocumentList} in Logcat
	 */
	public static final String TAG = "FragmentEmptyDocumentList";
	private LinearLayout ll;
	private Button addSDocument;
	/**
	 * Static along with the dialog, so they are shared by instances and replaced each time a view
	 * is created.
	 */
	private static ArrayList<String> docListOptions;
	private static ListDialogFragment dialogDocument;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		ll = (LinearLayout) inflater.inflate(R.layout.fragment_document_screen_empty, container, false);
		initActionBar(inflater);
		// The order here fixes the pos passed to onAddDoc: 0, 1 and 2 in this sequence.
		docListOptions = new ArrayList<String>(Arrays.asList(new String[] { getString(R.string.biblioth_que_de_photos), getString(R.string.appareil_photo),
				getString(R.string.stockage_interne) }));
		dialogDocument = ListDialogFragment.newInstance(act, R.string.s_lectionner_la_source_, R.string.annuler, docListOptions, FragmentMenu.mFragEmptyDocumentList);
		addSDocument = (Button) ll.findViewById(R.id.btn_add_doc);
		addSDocument.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shows the dialog when it is hidden and dismisses it when it is visible.
				showAddDoc(!dialogDocument.isVisible());
			}
		});
		((ActivityMainScreen) act).getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		return ll;
	}

	private void initActionBar(LayoutInflater inflater) {
		logi("initActionBar mainscreen");
		RelativeLayout customView = (RelativeLayout) inflater.inflate(R.layout.actionbar_custom_back_btn, null);
		((TextView) customView.findViewById(R.id.title)).setText(R.string.mes_documents);
		customView.findViewById(R.id.btn_menu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ActivityMainScreen) act).toggle();
				ViewUtils.hideKeyboard(act, v);
			}
		});
		Button btn = (Button) customView.findViewById(R.id.btn_info);
		// The action bar's info button is reused as a second add button with its own icon.
		btn.setBackgroundResource(R.drawable.btn_add);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showAddDoc(!dialogDocument.isVisible());
			}
		});
		// Makes the custom view fill the action bar, centred, and displays only the custom view.
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		((ActivityMainScreen) act).getAb().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		((ActivityMainScreen) act).getAb().setCustomView(customView, params);
	}

	/**
	 * true opens the dialog in a new transaction on the shared fgm manager; false dismisses it
	 * only when it exists and is visible.
	 */
	public static void showAddDoc(boolean show) {
		if (show) {
			FragmentTransaction ftr = fgm.beginTransaction();
			dialogDocument.show(ftr, "");
		} else {
			if (dialogDocument != null && dialogDocument.isVisible()) dialogDocument.dismiss();
		}
	}

	@Override
	public void onFragmentDialogListClick(String tag, String text, int pos) {
		// pos indexes docListOptions; the text and tag are not used.
		FragmentMenu.mFragMenu.onAddDoc(pos);
	}

	@Override
	public void onFragmentDialogListCancel() {
	}

}
