/*
 * Lets the user change the account e-mail. The field starts with the stored "cred_mail"
 * preference; the button validates the field and sends its text through ZalraNoRestClient, and the
 * IRequest callbacks show the progress bar and the result. On success the new address is written
 * back to the preference, the account screen refreshes its mail, and the activity finishes. On
 * failure the server's "email" error message is shown when one can be read.
 */
package com.zalrano.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zalrano.android.ZalraNoRestClient;
import com.zalrano.android.R;
import com.zalrano.android.controller.ErrorsController;
import com.zalrano.android.intface.IRequest;
import com.zalrano.android.model.ErrorJsons;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.prirara.customview.ViewUtils;
import com.prirara.customview.widget.text.EditTextViewCustom;
import com.prirara.dialogsample.Dialogs;
import com.prirara.preferences.PreferenceEditor;
import com.prirara.tools.NotificationTools;

public class FragmentChangeUserMail extends FragmentZalraNoBase implements
		View.OnClickListener, IRequest {

	private EditTextViewCustom editTextEmail;
	/**
	 * Set only until the first tap: that tap clears the prefilled address, and later taps keep
	 * whatever was typed.
	 */
	private boolean firstTime = true;
	private ProgressBar progress;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		RelativeLayout rl = (RelativeLayout) inflater.inflate(
				R.layout.fragment_change_user_mail, container, false);
		initView(rl);
		initActionbar(inflater);
		FragmentMenu.mFragMenu.getSm().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

		return rl;
	}

	protected void initView(RelativeLayout rl) {

		editTextEmail = (EditTextViewCustom) rl
				.findViewById(R.id.editTextEmail);
		// When no address has been stored, the field starts empty.
		editTextEmail.setText(PreferenceEditor.getString(act, "cred_mail", ""));
		editTextEmail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (firstTime) {
					editTextEmail.setText("");
					firstTime = false;
				}

			}
		});

		Button buttonCreate = (Button) rl.findViewById(R.id.buttonCreation);
		buttonCreate.setOnClickListener(this);

		progress = (ProgressBar) rl.findViewById(R.id.progress);

	}

	private void initActionbar(LayoutInflater inflater) {

		RelativeLayout customView = (RelativeLayout) inflater.inflate(
				R.layout.actionbar_custom_back, null);

		setActionBarTitle(customView, R.string.modifier_mon_email);

		customView.findViewById(R.id.btn_menu).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				act.onBackPressed();
				ViewUtils.hideKeyboard(act, v);
			}
		});

		setActionBarView(customView);
	}

	private void attempRequest() {
		ZalraNoRestClient.changeUserEmail(this, act, editTextEmail
				.getText().toString());
	}

	@Override
	public void onClick(View arg0) {
		checkForm();
	}

	private void checkForm() {

		// Nothing is sent unless the field passes its own validation.
		if (editTextEmail.isValid()) {
			attempRequest();
		}
	}

	@Override
	public void onRequestStart(String requestType) {
		logi(requestType);
		visible(progress, "progress");
		ViewUtils.hideKeyboard(act, progress);
	}

	@Override
	public void onRequestFinish(String requestType) {
		logi(requestType);
		gone(progress, "progress");
	}

	@Override
	public void onRequestFailure(String requestType, Throwable e,
			String errorResponse) {

		gone(progress, "progress");
		logi(requestType + "\n" + errorResponse);
		// With no error body, or one without parsed errors, the progress bar is hidden and the
		// failure is logged, but the user sees no message.
		if (errorResponse != null) {
			ErrorsController errorCtrl = new ErrorsController(errorResponse);
			ErrorJsons merr = errorCtrl.getmErrors();
			if (merr != null) {
				try {
					// Throws when there is no "email" entry or its list is empty; the catch then
					// shows a general failure toast.
					String mess = merr.get("email").get(0).getMessage();
					Dialogs.showAlertDialog(act, R.string.erreur, "2131362079: " + mess, null);
				} catch (Exception e2) {
					NotificationTools.toastl(act, "La modification de l'adresse e-mail a \u00e9chou\u00e9");
				}
			}
		}
	}

	@Override
	public void onRequestSuccess(String requestType, int statusCode,
			String response) {
		gone(progress, "progress");
		logi(requestType + ":" + statusCode + "\nresponse:" + response);
		// The preference is written only after the server accepts the change, using the text still
		// in the field.
		PreferenceEditor.setString(act, "cred_mail", editTextEmail
				.getText().toString());
		NotificationTools
				.toastc(act, R.string.adresse_e_mail_du_compte_modifi_);

		// mFragMyAccount must be set at this point; updateMail runs before finish closes the
		// activity.
		FragmentMenu.mFragMyAccount.updateMail();
		act.finish();



	}

	/**
	 * Binary responses and progress updates are not used by this request.
	 */
	@Override
	public void onReceiveDataSuccess(String requestType, int statusCode, byte[] binaryData) {


	}

	@Override
	public void onInternetConnexionNotFound(String requestType) {
		NotificationTools
				.toastc(act, R.string.une_connexion_internet_est_n_cessaire);

		logi(requestType);
	}

	@Override
	public void onProgress(String requestType, int current, int total) {

	}
}
