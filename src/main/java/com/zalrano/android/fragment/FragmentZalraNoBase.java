/*
 * Base for the app's fragments: it records the attached activity in a static field used by these
 * helpers and by subclasses, starts activities with a clear-top slide transition and installs a
 * custom view in the action bar.
 */
package com.zalrano.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.zalrano.android.R;
import com.zalrano.android.activit.ActivityZalraNoBase;
import com.zalrano.android.activit.ActivityMainScreen;
import com.prirara.fragment.MagicFragment;

public class FragmentZalraNoBase extends MagicFragment {

	/**
	 * Static and overwritten on each onAttach, so it holds the activity most recently attached to
	 * any fragment of this type.
	 */
	protected static Activity act = null;
	private ActionBar mab;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		act = activity;
	}

	/**
	 * Request code 0 is always used; with kill set, the current activity is also finished and
	 * leaves the back stack.
	 */
	protected void STartActivity(final Intent intent, boolean kill) {
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		act.startActivityForResult(intent, 0);
		
		act.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		if (kill) {
			act.finish();
		}
	}

	protected Intent getINTENT(Class<?> cls) {
		return new Intent(act, cls);
	}

	/**
	 * txt must be a String or an Integer string resource id; any other type fails the cast.
	 */
	public static TextView setActionBarTitle(RelativeLayout view, Object txt) {
		TextView tv = (TextView) view.findViewById(R.id.title);
		if (txt instanceof String) {
			tv.setText(((String) txt));
		} else {
			tv.setText(((Integer) txt));
		}
		tv.setTextColor(act.getResources().getColor(R.color.white));
		return tv;
	}

	/** Fonction permet d'appliquer les settings de la vue personnalisée lorsque l'ActionBar est activée. */
	protected void setActionBarView(RelativeLayout vue) {
		// getActivity() is preferred, with the static act as the fallback when this fragment is
		// detached. Only an activity whose simple class name is ActivityMainScreen uses its own
		// support action bar; any other uses ActivityZalraNoBase.getAb().
		FragmentActivity cotx = getActivity();
		String actName;
		if(cotx!=null){
			actName = cotx.getClass().getSimpleName();
		}else{
			actName = act.getClass().getSimpleName();
		}
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL | Gravity.LEFT);
		if (actName.equals("ActivityMainScreen")) {
			if(cotx!=null){
				mab = ((ActivityMainScreen) cotx).getSupportActionBar();
			}else{
				mab = ((ActivityMainScreen) act).getSupportActionBar();
			}
		} else {
			mab = ActivityZalraNoBase.getAb();
		}
		setActionbarCustom(vue, params);
	}

	private void setActionbarCustom(View vue, ActionBar.LayoutParams params) {
		// A null action bar leaves everything unchanged; otherwise the title, logo and home
		// display are turned off so only the custom view shows.
		if (mab != null) {
			mab.setDisplayOptions(com.actionbarsherlock.app.ActionBar.DISPLAY_SHOW_CUSTOM);
			mab.setTitle("");
			mab.setDisplayUseLogoEnabled(false);
			mab.setDisplayShowHomeEnabled(false);

			// The background is retiled only below API level 11.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				fixBackgroundRepeat(vue);
			}
			mab.setCustomView(vue, params);
		}
	}

	/**
	 * Fix pour la répétition à l'infini du background dans la V2 d'android.
	 * */
	public static void fixBackgroundRepeat(View view) {
		view.setBackgroundResource(R.drawable.bg_striped_img);
		Drawable bg = view.getBackground();
		// Tiling is changed only when the background is a BitmapDrawable; any other drawable is
		// left as set.
		if (bg != null) {
			if (bg instanceof BitmapDrawable) {
				BitmapDrawable bmp = (BitmapDrawable) bg;
				bmp.mutate(); // make sure that we aren't sharing state anymore
				bmp.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			}
		}
	}
}
