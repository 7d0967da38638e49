/*
 * Shows the main screen's empty state, with a splash layer and two ways into the add-supplier
 * screen. The splash view and a pending-hide flag are static so other code can hide the splash.
 * hideSplash removes it after a delay and shows the action bar again, while hideSplashWithoutDelay
 * only sets the flag that the next onResume acts on. onCreateView registers this fragment as the
 * activity's back handler, and its back presses go to the menu fragment.
 */
package com.zalrano.android.fragment;

import android.os.Bundle;
import android.os.Handler;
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
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.zalrano.android.R;
import com.zalrano.android.activit.ActivityConnexion;
import com.zalrano.android.activit.ActivityMainScreen;
import com.zalrano.android.custom.IBacpress;
import com.prirara.customview.ViewUtils;
import com.prirara.debug.Logger;

public class FragmentMainScreen extends FragmentZalraNoBase implements IBacpress {

	public static final String TAG = "FragmentMainScreen";
	private Button addSupplier;
	private LinearLayout ll;
	private FragmentAddSupplier mFragAddSupplier;
	/**
	 * Static so the static hide methods can reach it; each onCreateView sets it again, so it
	 * points at the latest inflated layout.
	 */
	private static RelativeLayout splash;
	private static boolean splashToHide = false;

	/**
	 * The Handler binds to the calling thread's Looper, so this must be called on a thread that
	 * has one. After 1500 ms, it shows the action bar of whichever supported activity act is, then
	 * hides the splash.
	 */
	public static void hideSplash(final String txt) {
		Handler hand = new Handler();
		hand.postDelayed(new Runnable() {
			@Override
			public void run() {
				Logger.loge(this, "hideSplash from:" + txt);
				if (act != null) {
					if (act instanceof ActivityMainScreen) {
						if (((ActivityMainScreen) act).getAb() != null)
							((ActivityMainScreen) act).getAb().show();
					} else if (act instanceof ActivityConnexion) {
						if (((ActivityConnexion) act).getAb() != null)
							((ActivityConnexion) act).getAb().show();
					}

				}
				ViewUtils.gone(splash, "splash");
			}
		}, 1500);
	}

	/**
	 * Defers the hide to the next onResume, which clears the flag after using it.
	 */
	public static void hideSplashWithoutDelay() {
		splashToHide = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (splashToHide) {
			ViewUtils.gone(splash, "splash");
			splashToHide = false;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Registers this fragment so the activity can forward back presses to onBackPressed below.
		ActivityMainScreen.setBacpress(this);
		ll = (LinearLayout) inflater.inflate(R.layout.fragment_main_screen_empty, container, false);

		initActionBar(inflater);
		addSupplier = (Button) ll.findViewById(R.id.btn_add_supplier);
		// This path commits a plain replace of main_frame, without the tag and fade transition
		// that the action bar button passes to changeFragment.
		addSupplier.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FragmentTransaction t = ((com.actionbarsherlock.app.SherlockFragmentActivity) act).getSupportFragmentManager().beginTransaction();
				mFragAddSupplier = new FragmentAddSupplier();
				t.replace(R.id.main_frame, mFragAddSupplier);
				t.commit();
			}
		});
		// full-screen touch mode for the sliding menu
		((ActivityMainScreen) act).getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

		// Looked up last and stored in the static field that hideSplash and onResume act on.
		splash = (RelativeLayout) ll.findViewById(R.id.layout_splash);
		return ll;
	}

	private void initActionBar(LayoutInflater inflater) {
		logi("initActionBar mainscreen");
		RelativeLayout customView;

		customView = (RelativeLayout) inflater.inflate(R.layout.actionbar_custom_back_btn, null);
		((TextView) customView.findViewById(R.id.title)).setText(R.string.mes_comptes);

		View btnBack = customView.findViewById(R.id.btn_menu);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((ActivityMainScreen) act).toggle();
				ViewUtils.hideKeyboard(act, v);
			}
		});

		//AJOUT FOURNI
		Button btn = (Button) customView.findViewById(R.id.btn_info);
		btn.setBackgroundResource(R.drawable.btn_add);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FragmentAddSupplier mFragAddSupplier = new FragmentAddSupplier();
				changeFragment(R.id.main_frame,mFragAddSupplier, "FragmentAddSupplier",FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			}
		});
		// The custom view fills the whole bar, and setDisplayOptions with only DISPLAY_SHOW_CUSTOM
		// clears every other display option.
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		((ActivityMainScreen) act).getAb().setDisplayOptions(com.actionbarsherlock.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		((ActivityMainScreen) act).getAb().setCustomView(customView, params);
	}

	@Override
	public void onBackPressed() {
		// Back presses are passed to the static menu fragment instance, with a label naming the
		// caller.
		FragmentMenu.mFragMenu.toggleOrExit("FragmentMainScreen onBackPressed");
	}
}
