/*
 * Drives a login form: fields may be prefilled from the hosting activity's intent, and a sign-in
 * tap or the password field's enter action validates both fields and sends the credentials through
 * ZalraNoRestClient.loginUser with this fragment as the IRequest listener. While the request runs,
 * showProgress hides the action bar and swaps the form for a status view. onRequestFailure
 * reverses that and flags the password, while onRequestSuccess opens the main screen and finishes
 * the login activity. onCreateView must run first, since the other methods use the views it looks
 * up.
 */
package com.zalrano.android.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrano.android.ZalraNoRestClient;
import com.zalrano.android.R;
import com.zalrano.android.activit.ActivityZalraNoBase;
import com.zalrano.android.activit.ActivityMainScreen;
import com.zalrano.android.activit.ActivityResetUserPass;
import com.zalrano.android.intface.IRequest;
import com.prirara.customview.ViewUtils;
import com.prirara.customview.widget.text.EditTextViewCustom;
import com.prirara.preferences.PreferenceEditor;
import com.prirara.system.Information;
import com.prirara.tools.NotificationTools;

/**
 * A login screen that offers login via email/password.
 */
public class FragmentLogin extends FragmentZalraNoBase implements IRequest {
	/**
	 * Keys of the launching intent's extras that prefill the password and email fields in
	 * onCreateView.
	 */
	public static final String EXTRA_PASS = "com.wandi.zalrano.extra.PASS";
	public static final String EXTRA_EMAIL = "com.wandi.zalrano.extra.EMAIL";

	/**
	 * Fields checked by checkForm, email then password; built in onCreateView after both views are
	 * found.
	 */
	private EditTextViewCustom[] allFieldsToCheck;
	private TextView title;
	private RelativeLayout customView;
	private Button mButtonResetPass;

	// UI references.
	private EditTextViewCustom mEmailView;
	private EditTextViewCustom mPasswordView;
	private View mLoginFormView;
	private View mLoginStatusView;
	private TextView mLoginStatusMessageView;

	private String mEmail;
	private String mPassword;
	private Button mLoginButtonValid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// act is captured in onAttach, so it is set before this runs; a missing extra gives null
		// and the field keeps its layout text.
		mEmail = act.getIntent().getStringExtra(EXTRA_EMAIL);
		mPassword = act.getIntent().getStringExtra(EXTRA_PASS);

		// Set up the login form.
		LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.fragment_login, container, false);
		mEmailView = (EditTextViewCustom) ll.findViewById(R.id.email);
		if (mEmail != null)
			mEmailView.setText(mEmail);

		mPasswordView = (EditTextViewCustom) ll.findViewById(R.id.password);
		if (mPassword != null)
			mPasswordView.setText(mPassword);

		allFieldsToCheck = new EditTextViewCustom[] { mEmailView, mPasswordView };

		if (mPasswordView != null) {
			// The keyboard action reaches checkForm directly; unlike the sign-in button, it does
			// not check connectivity first.
			mPasswordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
					// IME_NULL is what an enter key produces; returning true consumes the event,
					// and any other action falls back to default handling.
					if (id == R.id.login || id == EditorInfo.IME_NULL) {
						checkForm();
						return true;
					} else {
						return false;
					}
				}
			});
			ViewUtils.setPassword(mPasswordView);
		}

		mLoginFormView = ll.findViewById(R.id.login_form);
		mLoginStatusView = ll.findViewById(R.id.login_status);
		mLoginStatusMessageView = (TextView) ll.findViewById(R.id.login_status_message);

		mLoginButtonValid = (Button) ll.findViewById(R.id.sign_in_button);
		if (mLoginButtonValid != null) {
			mLoginButtonValid.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!Information.isConnected(act)) {
						NotificationTools.toastc(act, R.string.une_connexion_internet_est_n_cessaire);
					} else {
						checkForm();
						ViewUtils.hideKeyboard(act, view);
					}
				}

			});
		}
		mButtonResetPass = (Button) ll.findViewById(R.id.button_reset_pass);
		mButtonResetPass.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The typed email goes along as the cred_mail extra; kill is false, so the login
				// activity stays beneath the reset screen.
				Intent inte = getINTENT(ActivityResetUserPass.class);
				if (mEmailView != null && mEmailView.getText() != null)
					inte.putExtra("cred_mail", mEmailView.getText().toString());

				STartActivity(inte, false);
			}
		});
		// Must come after both fields are found, because when the debug string resource is true,
		// initAB writes test credentials into them.
		initAB(inflater);

		return ll;
	}

	private void initAB(LayoutInflater inflater) {
		customView = (RelativeLayout) inflater.inflate(R.layout.actionbar_custom_back, null);

		$(customView, R.id.btn_menu).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				act.onBackPressed();
				ViewUtils.hideKeyboard(act, v);
			}
		});

		title = (TextView) $(customView, R.id.title).setText(R.string.bienvenue).getView();
		// Only an exact match with true fills the fields from string resources and makes the title
		// a tap target that swaps in a second email.
		if (getString(R.string.debug).equals("true")) {
			mEmailView.setText(getString(R.string.testacc));
			mPasswordView.setText(getString(R.string.textaccp));

			title.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mEmailView.setText(R.string.testacc2);
					ViewUtils.hideKeyboard(act, v);
				}
			});
		}

		setActionBarView(customView);
	}

	/** Starts the login only when every field is valid. */
	private void checkForm() {
		boolean allValid = true;

		// Once a field fails, the !allValid test keeps allValid false for the rest of the loop,
		// yet isValid still runs on every field. Example: invalid email then valid password gives
		// false, then (false || true), so no login starts.
		for (EditTextViewCustom field : allFieldsToCheck)
			if (!field.isValid() || !allValid) {
				allValid = false;
			} else {
				allValid = true;
			}
		if (allValid) {
			attemptLogin();
		}
	}

	/**
	 * Clears stale errors, records the typed text, shows the signing-in message and progress, then
	 * sends the request; the result arrives in onRequestSuccess or onRequestFailure.
	 */
	public void attemptLogin() {
		// Reset errors.
		mEmailView.setError(null);
		mPasswordView.setError(null);

		// Store values at the time of the login attempt.
		mEmail = mEmailView.getText().toString();
		mPassword = mPasswordView.getText().toString();

		mLoginStatusMessageView.setText(R.string.login_progress_signing_in);
		showProgress(true);
		ZalraNoRestClient.loginUser(mEmailView.getText().toString(), mPasswordView.getText().toString(), this, act);
	}

	/** Shows the progress UI and hides the login form. */
	private void showProgress(final boolean show) {
		// The action bar is hidden during progress and shown after; any exception here is printed
		// and swallowed, so the progress bar and screen swap below still run.
		try {
			if(ActivityZalraNoBase.getAb()!=null){
				if (show)
					ActivityZalraNoBase.getAb().hide();
				else
					ActivityZalraNoBase.getAb().show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		act.setProgressBarIndeterminateVisibility(show);
		act.setProgressBarVisibility(show);

		showProgressScreen(show);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	private void showProgressScreen(final boolean show) {
		// On Honeycomb MR2 we have the ViewPropertyAnimator APIs, which allow
		// for very easy animations. If available, use these APIs to fade-in
		// the progress spinner.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

			// Each view goes through visible() before its fade, and each end listener sets the
			// final state. With show true, the status view fades to alpha 1 and stays VISIBLE
			// while the form fades to 0 and becomes GONE; false does the reverse.
			visible(mLoginStatusView, "mLoginStatusView");
			mLoginStatusView.animate().setDuration(shortAnimTime).alpha(show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					mLoginStatusView.setVisibility(show ? View.VISIBLE : View.GONE);
				}
			});

			visible(mLoginFormView, "mLoginFormView");
			mLoginFormView.animate().setDuration(shortAnimTime).alpha(show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					mLoginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
				}
			});

		} else {
			// Below API level 13, the two views are switched at once with no fade.
			mLoginStatusView.setVisibility(show ? View.VISIBLE : View.GONE);
			mLoginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
		}
	}

	@Override
	public void onReceiveDataSuccess(String requestURL, int statusCode, byte[] responseBodyBinary) {
	}

	@Override
	public void onRequestStart(String requestType) {
		logi("onRequestFinish:" + requestType);
	}

	@Override
	public void onRequestFinish(String requestType) {
		logi("onRequestFinish:"+requestType);
	}

	@Override
	public void onRequestFailure(String requestType, Throwable e,
			String errorResponse) {
		loge(requestType+"\n" +errorResponse);
		ZalraNoRestClient.cancelRequests(act, true);

		// The callback can arrive after the fragment is detached; isAdded guards getString and the
		// view updates, which need an attached fragment.
		if (isAdded()) {
			showProgress(false);
			// si pas de resolve host...
			if (!errorResponse.contains("can't resolve host")) {
				// Skipped when the error text contains can't resolve host, so a lookup failure is
				// not shown as a wrong password.
				mPasswordView.setError(getString(R.string.error_incorrect_password));
				mPasswordView.requestFocus();
			}

		}
		PreferenceEditor.setString(act, "cred_mail", "cred_mail");
		PreferenceEditor.setString(act, "cred_pass", "cred_pass");
	}

	@Override
	public void onRequestSuccess(String requestType, int statusCode, String response) {
		ZalraNoRestClient.cancelRequests(act, true);
		mPasswordView.setError(null);
		
		// Uses CLEAR_TOP with a fade instead of STartActivity's slide, then finishes the login
		// activity so back does not return here.
		Intent intent = getINTENT(ActivityMainScreen.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		act.startActivityForResult(intent, 0);
		act.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		act.finish();
	}

	@Override
	public void onProgress(String requestType, int current, int total) {
	}

	@Override
	public void onInternetConnexionNotFound(String requestType) {
		NotificationTools.toastc(act, R.string.une_connexion_internet_est_n_cessaire);
	}
}
