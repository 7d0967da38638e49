/*
 * Base activity that runs a fixed startup sequence and gathers shared helpers: view lookup and
 * casting, visibility and text through ViewUtils, logging through Logger, service start and stop,
 * and $ construction. onCreate adds a Logcat logger, stores the activity in act, then calls the
 * three init hooks in order. Receivers added with addReceiver are kept in a list. They are
 * registered on every onResume and unregistered on onPause, onDestroy and onBackPressed, and each
 * entry's registered flag prevents a second unregister.
 */
package com.prirara.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.prirara.Interf.Loggable;
import com.prirara.Interf.ViewContainer;
import com.prirara.customview.ViewUtils;
import com.prirara.debug.Logger;
import com.prirara.debug.loggers.LogcatLogger;
import com.prirara.fragment.MagicFragment;
import com.prirara.system.Information;
import com.prirara.tools.$.$;
import com.prirara.tools.ReflectUtils;

import java.util.ArrayList;

/**
 * abstract to be used as parent so all useful methods are in one place
 */
public abstract class MagicActivityUtils extends SherlockFragmentActivity implements ViewContainer, Loggable {

	/**
	 * Pairs a receiver with its filter and records whether it is currently registered with this
	 * activity.
	 */
	protected class Broadcaster {
		protected boolean					registered	= false;
		protected IntentFilter				filter		= null;
		protected BroadcastReceiver	receiver	= null;

		protected Broadcaster(IntentFilter _filter, BroadcastReceiver _receiver) {
			this.filter = _filter;
			this.receiver = _receiver;
		}
	}

	/**
	 * Receivers added so far; entries are only appended, so every one is registered again on each
	 * resume.
	 */
	protected ArrayList<Broadcaster>	broadcasters	= new ArrayList<Broadcaster>();

	/**
	 * Set to this in onCreate; hasInternet passes it on, so a call before onCreate passes null.
	 */
	protected MagicActivityUtils	act;

	/**
	 * The three hooks run in this order after the superclass setup, so views built in initViews
	 * already exist when AfterInitViews runs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.addLogger(new LogcatLogger());
		act = this;
		beforeInitViews(this);
		initViews(this);
		AfterInitViews(this);
	}

	/**
	 * used for all initialization related to the class
	 */
	protected void beforeInitViews(Context c) {
		
	}

	/**
	 * used for all initialization related to the class
	 */
	protected void initViews(Context c) {
	}

	/**
	 * used for all initialization related to the class
	 */
	protected void AfterInitViews(Context c) {
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Receivers are registered only between onResume and onPause.
		unregisterReceiver();
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		unregisterReceiver();
	}

	/**
	 * Only stores the pair; registration happens at the next onResume, so a receiver added after
	 * resuming stays inactive until the activity resumes again.
	 */
	protected void addReceiver(IntentFilter filter, BroadcastReceiver receiver) {
		broadcasters.add(new Broadcaster(filter, receiver));
	}

	protected void registerReceiver() {
		for (Broadcaster broadcaster : broadcasters) {
			registerReceiver(broadcaster.receiver, broadcaster.filter);
			broadcaster.registered = true;
		}
	}

	protected void unregisterReceiver() {
		for (Broadcaster broadcaster : broadcasters) {
			// The flag guard stops a later call, such as onDestroy after onPause, from
			// unregistering a receiver the system no longer holds, which would throw
			// IllegalArgumentException.
			if (broadcaster.registered)
				unregisterReceiver(broadcaster.receiver);
			broadcaster.registered = false;
		}
	}

	/**
	 * Activity with no title bar
	 */
	protected void noActivityTitle() {
		// Window features must be requested before the content view is set, or the framework
		// throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * Activity fullscreen
	 */
	protected void fullScreenActivity() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * print an Error log with the class name and the object
	 */
	@Override
	public void loge(Object object) {
		// The other log methods and isnull follow the same pattern, each passing this activity as
		// the source.
		Logger.loge(this, object);
	}

	/**
	 * print a Debug log with the class name and the object
	 */
	public void logd(Object object) {
		Logger.logd(this, object);
	}

	/**
	 * print a Warning log with the class name and the object
	 */
	public void logw(Object object) {
		Logger.logw(this, object);
	}

	/**
	 * print a Info log with the class name and the object
	 */
	public void logi(Object object) {
		Logger.logi(this, object);
	}

	/**
	 * check if Object is null
	 */
	@Override
	public boolean isnull(Object val, String name) {
		return Logger.isnull(this, val, name);
	}

	/**
	 * Relaunches the intent that started this activity; the zero transitions around finish and the
	 * no-animation flag keep the swap from being animated.
	 */
	protected void restartActivity() {
		Intent intent = getIntent();
		overridePendingTransition(0, 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		finish();
		overridePendingTransition(0, 0);
		startActivity(intent);
	}

	@Override
	public <T> void startService(Class<T> Class) {
		Intent intent = new Intent(this, Class);
		startService(intent);
	}

	@Override
	public <T> void stopService(Class<T> Class) {
		Intent intent = new Intent(this, Class);
		stopService(intent);
	}

	@Override
	public <T> void startServiceM(Class<T> Class, String ref, Object val) {
		Intent intent = new Intent(this, Class);
		// A value that ReflectUtils.isPrimitive rejects adds no extra. Among accepted values only
		// the five listed types are stored: val = 5 becomes an int extra under ref, while any
		// other accepted type starts the service with no extra.
		if (ReflectUtils.isPrimitive(val)) {
			if (val instanceof String) {
				intent.putExtra(ref, (String) val);
			}
			if (val instanceof Boolean) {
				intent.putExtra(ref, ((Boolean) val).booleanValue());
			}
			if (val instanceof Integer) {
				intent.putExtra(ref, ((Integer) val).intValue());
			}
			if (val instanceof Float) {
				intent.putExtra(ref, ((Float) val).floatValue());
			}
			if (val instanceof Double) {
				intent.putExtra(ref, ((Double) val).doubleValue());
			}
		}
		startService(intent);
	}

	/**
	 * The unchecked cast means a wrong target type fails with ClassCastException at the caller's
	 * assignment, not here.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T extends View> T findViewByID(View parent, int id) {
		return (T) parent.findViewById(id);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends View> T findViewByID(int id) {
		return (T) findViewById(id);
	}

	@Override
	public View findViewByName(String name) {
		// getIdentifier returns 0 when no id resource of that name exists in the app package.
		int id = getResources().getIdentifier(name, "id", getPackageName());
		return findViewById(id);
	}

	@Override
	public int findIdByNameDrawable(String name) {
		// Returns 0 when no drawable of that name exists.
		return getResources().getIdentifier(name, "drawable", getPackageName());
	}

	@Override
	public boolean hasInternet() {
		return Information.isConnected(act);
	}

	@Override
	public ImageView imageView(int id) {
		// A view of another type throws ClassCastException; a null lookup result stays null.
		return (ImageView) findViewById(id);
	}

	@Override
	public TextView textView(int id) {
		return (TextView) findViewById(id);
	}

	@Override
	public EditText editText(int id) {
		return (EditText) findViewById(id);
	}

	@Override
	public Button button(int id) {
		return (Button) findViewById(id);
	}

	@Override
	public LinearLayout linearLayout(int id) {
		return (LinearLayout) findViewById(id);
	}

	@Override
	public RelativeLayout relativeLayout(int id) {
		return (RelativeLayout) findViewById(id);
	}

	@Override
	public void invisible(View v, String name) {
		ViewUtils.invisible(v, name);
	}

	@Override
	public void gone(View v, String name) {
		ViewUtils.gone(v, name);
	}

	@Override
	public void visible(View v, String name) {
		ViewUtils.visible(v, name);
	}

	@Override
	public void setText(View v, String text) {
		ViewUtils.setText(v, text);
	}

	@Override
	public void setText(View v, int resource) {
		// The string resource is resolved here, so ViewUtils receives the final text.
		ViewUtils.setText(v, getString(resource));
	}

	@Override
	public boolean isVisible(View v) {
		return ViewUtils.isVisible(v);
	}

	@Override
	public boolean isInvisible(View v) {
		return ViewUtils.isInvisible(v);
	}

	@Override
	public boolean isGone(View v) {
		return ViewUtils.isGone(v);
	}

	/**
	 * switch from the current fragment to a new one
	 */
	public void changeFragment(MagicFragment mFragTool, int id, Fragment mFrag, String tag, int transition){
		mFragTool.changeFragment(id, mFrag, tag, transition);
	}

	@Override
	public $ $(int id) {
		// Each overload here passes this activity as the first argument to $.from.
		return $.from(this, id);
	}

	@Override
	public $ $(String filter) {
		return $.from(this, filter);
	}

	@Override
	public $ $(View wrap) {
		return $.from(this, wrap);
	}

	@Override
	public $ $(View parent, int id) {
		return $.from(this, parent, id);
	}

}
