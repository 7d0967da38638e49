/*
 * Runs the sign-up screen. It builds a back-button action bar and a form with an email field and
 * two password fields. Tapping the terms link opens a cached PDF or downloads it. Tapping the
 * create button validates the form and sends a create-account request. Results come back through
 * the IRequest callbacks: a successful create starts a login with the same form values, and a
 * successful login saves those credentials in preferences and opens ActivityMainScreen. The mpdf
 * field ties a terms download to onReceiveDataSuccess, which writes the bytes there.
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

import com.zalrano.android.DocUtils;
import com.zalrano.android.ZalraNoRestClient;
import com.zalrano.android.R;
import com.zalrano.android.activit.ActivityMainScreen;
import com.zalrano.android.intface.IRequest;
import com.prirara.customview.ViewUtils;
import com.prirara.customview.widget.text.EditTextViewCustom;
import com.prirara.preferences.PreferenceEditor;
import com.prirara.system.Information;
import com.prirara.tools.FileTools;
import com.prirara.tools.NotificationTools;
import com.prirara.tools.StringTools;

import java.io.File;

public class FragmentAccountCreation extends FragmentZalraNoBase implements View.OnClickListener, IRequest {

	private RelativeLayout customView;
	/**
	 * Holds the three form fields so checkForm can validate them in one loop.
	 */
	private EditTextViewCustom[] allFieldsToCheck;
	private EditTextViewCustom editTextEmail, editTextPass1, editTextPass2;
	private ProgressBar progressLoader;
	private Button buttonCreate;
	private TextView ConditionGene;
	private String filename;
	/**
	 * Set on every terms-link click. onReceiveDataSuccess writes the downloaded bytes to whatever
	 * file this holds at that moment.
	 */
	private File mpdf;

	public FragmentAccountCreation() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {

		// Inflated without a parent because the view is handed to setActionBarView rather than
		// added to this fragment's layout.
		customView = (RelativeLayout) inflater.inflate(R.layout.actionbar_custom_back, null);
		setText(customView.findViewById(R.id.title), R.string.bienvenue);
		customView.findViewById(R.id.btn_menu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hands the back button to the activity's normal back handling, then hides any
				// open keyboard.
				act.onBackPressed();
				ViewUtils.hideKeyboard(act, v);
			}
		});
		setActionBarView(customView);

		RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.fragment_account_creation, container, false);
		editTextEmail = (EditTextViewCustom) rl.findViewById(R.id.editTextEmail);
		progressLoader = (ProgressBar) rl.findViewById(R.id.progressBar_creation);
		editTextPass1 = (EditTextViewCustom) rl.findViewById(R.id.editTextPassUn);
		editTextPass2 = (EditTextViewCustom) rl.findViewById(R.id.editTextPassDeux);
		ViewUtils.setPassword(editTextPass1, editTextPass2);
		allFieldsToCheck = new EditTextViewCustom[] { editTextEmail, editTextPass1, editTextPass2 };
		ConditionGene = (TextView) rl.findViewById(R.id.linkCondition);
		ConditionGene.setOnClickListener(this);
		buttonCreate = (Button) rl.findViewById(R.id.buttonCreation);
		buttonCreate.setOnClickListener(this);

		return rl;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.linkCondition:
			String url = "https://www.service-provider.example/static/legal/Terms_CGU.pdf";
			// Takes the last segment after '/' so the cached copy keeps the remote file's name
			// under the documents folder.
			filename = StringTools.lastSegment(url, '/');
			mpdf = new File(Information.getDataSdDirectory(act) + "/documents", filename);
			// When a cached copy exists, it is opened directly and no request is made.
			if (mpdf.exists()) {
				DocUtils.loadPdfFromStorage(act, mpdf.getPath());
			} else {
				// The download is requested whatever the connection state. The spinner only
				// appears when a connection is reported, and onReceiveDataSuccess or
				// onRequestFailure hides it again.
				ZalraNoRestClient.getDocument(this, act, url);
				if (Information.isConnected(act)) {
					visible(progressLoader, "progressLoader");
				}

			}
			break;
		case R.id.buttonCreation:
			checkForm();
			ViewUtils.hideKeyboard(act, view);
			break;
		default:
			break;
		}
	}

	private void checkForm() {
		boolean allValid = true;
		for (EditTextViewCustom field : allFieldsToCheck) {
			// isValid() is called before the && so that every field is checked even after an
			// earlier one has failed; writing allValid first would short-circuit the remaining
			// calls.
			allValid = field.isValid() && allValid;
		}

		if (allValid) {
			// Passwords are compared only after all fields pass. A mismatch puts the error and
			// focus on the second field, and no request is sent.
			if (editTextPass1.getText().toString().equals(editTextPass2.getText().toString())) {
				if (Information.isConnected(act)) {
					visible(progressLoader, "progressLoader");
				}
				ZalraNoRestClient.createUserAccount(this, act, editTextEmail.getText().toString(), editTextPass1.getText().toString(), editTextPass2.getText().toString());
			} else {
				editTextPass2.setError(getString(R.string.les_deux_mot_de_passe_doivent_tre_identiques));
				editTextPass2.requestFocus();
			}
		}

	}

	@Override
	public void onRequestStart(String requestType) {
		logi(requestType);
	}

	@Override
	public void onRequestFinish(String requestType) {
		logi(requestType);
	}

	@Override
	public void onRequestFailure(String requestType, Throwable e, String errorResponse) {
		loge(requestType + "\n error:" + e.getMessage() + "\n content:\n" + errorResponse);

		// Cancels the client's outstanding requests for this activity before telling the user what
		// went wrong.
		ZalraNoRestClient.cancelRequests(act, true);

		// A substring match on the server's error text picks the duplicate-email case; any other
		// failure text gets the generic account-creation error.
		if (errorResponse.contains("A user is registered with")) {
			editTextEmail.requestFocus();
			NotificationTools.toastc(act, R.string.adresse_e_mail_d_j_inscrite);
		} else {
			NotificationTools.toastc(act, R.string.la_cr_ation_du_compte_chou_);
		}
		gone(progressLoader, "progressLoader");

		e.printStackTrace();
	}

	@Override
	public void onRequestSuccess(String requestType, int statusCode, String response) {
		logi(requestType + " statusCode:" + statusCode);
		// The same listener receives both the create and the login results, so the request type
		// string decides the next step.
		if ("request_create_user".equals(requestType)) {
			ZalraNoRestClient.cancelRequests(act, true);
			// Logs in with the values still in the form, so the fields must not be cleared between
			// the create request and this point.
			ZalraNoRestClient.loginUser(editTextEmail.getText().toString(), editTextPass1.getText().toString(), this, act);
		} else if ("request_login".equals(requestType)) {
			// enregistre nom d'utilisateur et mot de passe
			PreferenceEditor.setString(act, "cred_mail", editTextEmail.getText().toString());
			PreferenceEditor.setString(act, "cred_pass", editTextPass1.getText().toString());

			// Opens the main screen with the "tuto" extra set to true.
			Intent inte = getINTENT(ActivityMainScreen.class);
			inte.putExtra("tuto", true);
			NotificationTools.toastl(act, R.string.f_licitations_votre_compte_zalrano_a_bien_t_cr_e);
			STartActivity(inte, true);

		}
	}

	@Override
	public void onProgress(String requestType, int current, int total) {

	}

	@Override
	public void onReceiveDataSuccess(String requestType, int statusCode, byte[] binaryData) {
		gone(progressLoader, "progressLoader");

		// The PDF is opened only when copyFile reports that the bytes were written to mpdf.
		if (FileTools.copyFile(binaryData, mpdf)) {
			DocUtils.loadPdfFromStorage(act, mpdf.getPath());
		}

	}

	@Override
	public void onInternetConnexionNotFound(String requestType) {
		NotificationTools.toastc(act, R.string.une_connexion_internet_est_n_cessaire);
	}

}
