/*
 * Runs the login screen through Facebook. It restores or creates the shared session held in
 * ZalraNo.session and opens it for read with the email permission. Once the session is open, it
 * fetches the user's profile and logs into the app's server with the access token. Every session
 * state change goes through SessionStatusCallback and ends in updateView, which either starts that
 * login or rebinds the Facebook button to log in or log out. Server replies come back through the
 * IRequest callbacks: a failed Facebook login creates an account, a successful creation retries
 * the login, and a successful login stores credentials and opens the main screen.
 */
package com.zalrano.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionDefaultAudience;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.zalrano.android.ZalraNo;
import com.zalrano.android.ZalraNoRestClient;
import com.zalrano.android.R;
import com.zalrano.android.activit.ActivityAccountCreation;
import com.zalrano.android.activit.ActivityZalraNoBase;
import com.zalrano.android.activit.ActivityLogin;
import com.zalrano.android.activit.ActivityMainScreen;
import com.zalrano.android.controller.ErrorsController;
import com.zalrano.android.custom.IBacpress;
import com.zalrano.android.intface.IRequest;
import com.zalrano.android.model.ErrorJsons;
import com.prirara.customview.ViewUtils;
import com.prirara.debug.Logger;
import com.prirara.preferences.PreferenceEditor;
import com.prirara.tools.NotificationTools;

import java.util.Arrays;
import java.util.List;

public class FragmentConnexion extends FragmentZalraNoBase implements
		View.OnClickListener, IRequest, IBacpress {

	public static final String TAG = "FragmentConnexion";
	private Button connexion;
	private Button creation;
	private FragmentTutorial mFragTutorial;

	/**
	 * Email read from the profile response in makeMeRequest; it is written to preferences only
	 * after the server login succeeds.
	 */
	private String Mail;
	/**
	 * Static so the static onClickLogout can hide it; initView reassigns it each time the layout
	 * is inflated.
	 */
	private static ProgressBar progres;
	/**
	 * Access token copied from the open session in updateView, then used for server login and
	 * account creation and saved on success.
	 */
	private String TokenFacebook;

	private Button buttonLoginLogout;
	/**
	 * A single instance is added in onStart and removed in onStop, so both calls must see this
	 * same object.
	 */
	private Session.StatusCallback statusCallback = new SessionStatusCallback();
	/**
	 * Read permissions passed on every open request; checkPermissions compares the session's
	 * granted list against this list.
	 */
	private static final List<String> PERMISSIONS = Arrays.asList("email");

	/**
	 * Cancels pending server requests, hides the spinner and swaps in a fresh session. It is
	 * static so the status callback and the profile request can call it.
	 */
	public static void onClickLogout() {
		Logger.logi(act, "onClickLogout()");
		ZalraNoRestClient.cancelRequests(act, true);
		ViewUtils.gone(progres);
		clearFacebookSession();
	}

	/**
	 * Closes the active session unless it is already closed, which clears its cached token. It
	 * then installs a new unopened Session as both the shared and the active session and
	 * overwrites the cred_token_facebook preference.
	 */
	private static void clearFacebookSession() {
		ZalraNo.session = Session.getActiveSession();
		if (ZalraNo.session != null && !ZalraNo.session.isClosed()) {
			ZalraNo.session.closeAndClearTokenInformation();
		}
		ZalraNo.session = new Session(act);
		Session.setActiveSession(ZalraNo.session);
		PreferenceEditor.setString(act, "cred_token_facebook",
				"cred_token_facebook");
	}

	/**
	 * Returns true only when every entry of permissions appears in permissionCurrent, so an empty
	 * permissions list gives true; for example [email] against [public_profile, email] is true,
	 * against [public_profile] false.
	 */
	public static boolean checkPermissions(List<String> permissions,
			List<String> permissionCurrent) {
		for (String string : permissions) {
			if (!permissionCurrent.contains(string)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Registers this fragment with the activity so back presses reach onBackPressed.
		ActivityZalraNoBase.setBacpress(this);
		RelativeLayout rl = (RelativeLayout) inflater.inflate(
				R.layout.fragment_connexion, container, false);
		initView(rl);

		// start Facebook Login
		ZalraNo.session = Session.getActiveSession();
		// Runs only when there is no active session. It first tries the session saved in
		// onSaveInstanceState, then falls back to a new one. An existing active session is left as
		// it is.
		if (ZalraNo.session == null) {
			logw("session null in onCreateView");
			if (savedInstanceState != null) {
				logw("savedInstance not null");
				ZalraNo.session = Session.restoreSession(getActivity(),
						null, statusCallback, savedInstanceState);
			}
			if (ZalraNo.session == null) {
				logw("session nul apr\u00e8s essai 1");
				ZalraNo.session = new Session(getActivity());
			}
			Session.setActiveSession(ZalraNo.session);
			// A session in CREATED_TOKEN_LOADED has a cached token, so it is opened at once
			// without user action; a plain CREATED session waits for the login button.
			if (ZalraNo.session.getState().equals(
					SessionState.CREATED_TOKEN_LOADED)) {
				logw("state CREATED_TOKEN_LOADED");
				ZalraNo.session.openForRead(new Session.OpenRequest(this)
						.setCallback(statusCallback).setPermissions(PERMISSIONS));
			}
		} else {
			logw("session not null in onCreateView");
		}
		// Runs even if an open is still pending; the status callback calls updateView again once
		// the state changes.
		updateView();
		return rl;
	}

	private void initView(RelativeLayout rl) {
		connexion = (Button) rl.findViewById(R.id.buttonConnexion);
		connexion.setOnClickListener(this);
		progres = (ProgressBar) rl.findViewById(R.id.progressBar_connexion);
		// Its click listener is set by updateView instead, because the action depends on whether
		// the session is open.
		buttonLoginLogout = (Button) rl.findViewById(R.id.login_button);

		creation = (Button) rl.findViewById(R.id.buttonCreation);
		creation.setOnClickListener(this);

		TextView tuto = (TextView) rl.findViewById(R.id.label_comment_ca_marche);
		tuto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mFragTutorial = new FragmentTutorial();
				changeFragment(R.id.fragment_container,
						mFragTutorial, "FragmentTutorial",
						R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		// Relies on an active session existing; onCreateView sets one on every path before this
		// runs.
		Session.getActiveSession().addCallback(statusCallback);
	}

	@Override
	public void onStop() {
		super.onStop();
		Session.getActiveSession().removeCallback(statusCallback);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		logi("requestCode:" + data);
		// Hands the login activity's result to the session so it can finish opening and fire
		// statusCallback.
		Session.getActiveSession().onActivityResult(getActivity(), requestCode,
				resultCode, data);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		ZalraNo.session = Session.getActiveSession();
		// Stored in the bundle so onCreateView can bring it back through Session.restoreSession
		// when the fragment is recreated.
		Session.saveSession(ZalraNo.session, outState);
	}

	/**
	 * Logs each state, and only CLOSED_LOGIN_FAILED does more: it resets the session and shows a
	 * toast saying the permissions are needed. Every state ends in updateView, which starts the
	 * server login once the session is open.
	 */
	private class SessionStatusCallback implements Session.StatusCallback {
		@Override
		public void call(Session session, SessionState state,
				Exception exception) {
			switch (state) {
			case OPENING:
				logw("SessionStatusCallback:OPENING");
				break;
			case OPENED:
				logw("SessionStatusCallback:OPENED");
				break;
			case CREATED:
				logw("SessionStatusCallback:CREATED");
				break;
			case CREATED_TOKEN_LOADED:
				logw("SessionStatusCallback:CREATED_TOKEN_LOADED");
				break;
			case OPENED_TOKEN_UPDATED:
				logw("SessionStatusCallback:OPENED_TOKEN_UPDATED");
				break;
			case CLOSED:
				logw("SessionStatusCallback:CLOSED");
				break;
			case CLOSED_LOGIN_FAILED:
				logw("SessionStatusCallback:CLOSED_LOGIN_FAILED");
				FragmentConnexion.onClickLogout();
				NotificationTools.toastc(
						act,
						"L'application a besoin de ces permissions pour se connecter \u00e0 l'aide de votre compte Facebook");
				break;

			default:
				break;
			}
			updateView();
		}
	}

	/**
	 * A session that is neither open nor closed, such as CREATED, is opened for read directly.
	 * Otherwise, if email is already granted, openActiveSession reopens it. If not, the session is
	 * discarded and a new one requests the permissions again.
	 */
	private void onClickLogin() {
		logi("onClickLogin()");
		ZalraNo.session = Session.getActiveSession();
		boolean isEmailAccessAllowed = checkPermissions(PERMISSIONS,
				ZalraNo.session.getPermissions());
		if (!ZalraNo.session.isOpened() && !ZalraNo.session.isClosed()) {
			ZalraNo.session.openForRead(new Session.OpenRequest(this)
					.setCallback(statusCallback).setPermissions(PERMISSIONS));
		} else {
			logw("isEmailAccessAllowed:" + isEmailAccessAllowed
					+ " session opened:" + ZalraNo.session.isOpened());
			if (isEmailAccessAllowed) {
				Session.openActiveSession(getActivity(), this, true,
						statusCallback);
			} else {
				// This replaces ZalraNo.session, so the openForRead below acts on the new
				// session.
				clearFacebookSession();
				Session.OpenRequest openRequest = new Session.OpenRequest(this);
				if (openRequest != null) {
					openRequest.setDefaultAudience(SessionDefaultAudience.FRIENDS);
					openRequest.setPermissions(PERMISSIONS);
					// Tries single sign-on through the installed Facebook app first, falling back
					// to the web login dialog.
					openRequest.setLoginBehavior(SessionLoginBehavior.SSO_WITH_FALLBACK);
					ZalraNo.session.openForRead(openRequest);
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back on this screen leaves the activity rather than going to a previous fragment.
		act.finish();
	}

	/**
	 * Fetches the signed-in user asynchronously. On an error it logs out and shows a toast asking
	 * the user to reconnect. Otherwise it keeps the email and sends the token to the server login,
	 * whose reply arrives through this fragment's IRequest callbacks.
	 */
	private void makeMeRequest(final Session session) {
		logi("makeMeRequest");
		Request request = Request.newMeRequest(session,
				new Request.GraphUserCallback() {
					@Override
					public void onCompleted(GraphUser user, Response response) {
						logi("onCompleted");
						if (response.getError() != null) {
							logi("d\u00e9co car :"
									+ response.getError().getErrorMessage());
							NotificationTools
									.toastc(
											act,
											"Vous avez \u00e9tait d\u00e9connect\u00e9 car vous n'\u00eates plus connect\u00e9 \u00e0 Facebook.\n Veuillez vous reconnecter puis r\u00e9essayer.");
							FragmentConnexion.onClickLogout();
						} else {
							Mail = (String) user.getProperty("email");
							ZalraNoRestClient.loginUserWithFacebook(
									TokenFacebook, FragmentConnexion.this, act);
						}
					}
				});
		request.executeAsync();
	}

	/**
	 * When the active session is open, it copies the token, starts a profile request and binds the
	 * button to logout; otherwise it binds the button to login. It runs on view creation and on
	 * every status callback, so each call while open issues a new profile request.
	 */
	private void updateView() {
		ZalraNo.session = Session.getActiveSession();
		if (ZalraNo.session.isOpened()) {
			logi("session is opened:");
			TokenFacebook = ZalraNo.session.getAccessToken();
			makeMeRequest(ZalraNo.session);
			buttonLoginLogout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					onClickLogout();
				}
			});
		} else {
			logi("session is not opened (current hash facebook added on website?) ");
			buttonLoginLogout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					onClickLogin();
				}
			});
		}
	}

	@Override
	public void onInternetConnexionNotFound(String tag) {
		NotificationTools.toastc(act, R.string.une_connexion_internet_est_n_cessaire);
	}

	@Override
	public void onProgress(String requestType, int current, int total) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonCreation:
			STartActivity(getINTENT(ActivityAccountCreation.class), true);
			break;
		case R.id.buttonConnexion:
			STartActivity(getINTENT(ActivityLogin.class), true);
			break;
		}
	}

	@Override
	public void onRequestStart(String tag) {
		logi(tag);
		// Shows the spinner for any request; it stays visible until onRequestSuccess or
		// onRequestFailure hides it.
		visible(progres, "progres");
	}

	@Override
	public void onRequestFinish(String tag) {
		logi(tag);
	}

	@Override
	public void onRequestFailure(String tag, Throwable error, String content) {
		loge(tag + ":" + content + "\n#########\n" + error.getMessage());
		gone(progres, "progres");
		ErrorJsons merr = null;
		// With null content no error map is built and the key logging below is skipped.
		if (content != null) {
			ErrorsController errorCtrl = new ErrorsController(content);
			merr = errorCtrl.getmErrors();
		}

		if (merr != null)
			for (String iterable_element : merr.keySet()) {
				logw("key: " + iterable_element + " value: "
						+ merr.get(iterable_element));
			}

		// A failed Facebook login leads to creating the account with the same token;
		// onRequestSuccess then logs in again.
		if ("request_login_facebook".equals(tag)) {
			logd(content);
			ZalraNoRestClient.createUserAccountWithFacebook(TokenFacebook,
					this, act);
		}
	}

	@Override
	public void onRequestSuccess(String tag, int statusCode, String response) {
		logi(tag + ":" + statusCode);
		gone(progres, "progres");
		// After account creation the token is stored and the login is retried, which lands in the
		// branch below on success.
		if ("request_create_user_with_facebook".equals(tag)) {
			PreferenceEditor.setString(act, "cred_token_facebook", TokenFacebook);
			ZalraNoRestClient.loginUserWithFacebook(TokenFacebook, this,
					act);
		} else if ("request_login_facebook".equals(tag)) {
			PreferenceEditor.setString(act, "cred_token_facebook", TokenFacebook);
			PreferenceEditor.setString(act, "cred_mail", Mail);
			STartActivity(getINTENT(ActivityMainScreen.class), true);
		}
	}

	@Override
	public void onReceiveDataSuccess(String requestType, int statusCode,
			byte[] binaryData) {
	}

}
