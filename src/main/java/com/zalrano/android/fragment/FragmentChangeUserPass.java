/*
 * Lets the user change the account password with three fields: the old password, the new one and
 * its confirmation. checkForm validates all three and requires the new and confirmation fields to
 * match. attempRequest then compares the old password with the stored "cred_pass" preference and
 * sends the request through ZalraNoRestClient. The IRequest callbacks show progress; on success
 * the new password replaces the stored one and the activity finishes.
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
import com.zalrano.android.intface.IRequest;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.prirara.customview.ViewUtils;
import com.prirara.customview.widget.text.EditTextViewCustom;
import com.prirara.preferences.PreferenceEditor;
import com.prirara.tools.NotificationTools;

public class FragmentChangeUserPass extends FragmentZalraNoBase implements View.OnClickListener, IRequest {

    private EditTextViewCustom passAnc, passDeux, passCon;
    /**
     * Holds the fields checkForm validates, in the order they are checked.
     */
    private EditTextViewCustom[] allFieldsToCheck;
    private Button buttonCreate;
    private ProgressBar progress;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initActionbar(inflater);
        RelativeLayout rl = initView(inflater, container);
        // The whole screen can be dragged to open the sliding menu, unlike the supplier screen's
        // edge-only mode.
        FragmentMenu.mFragMenu.getSm().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

        return rl;
    }

    private RelativeLayout initView(LayoutInflater inflater, ViewGroup container) {
        RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.fragment_change_user_pass, container,
                false);

        passAnc = (EditTextViewCustom) rl.findViewById(R.id.editTextPassAnc);
        // A focused field shows no hint; when it loses focus the passstar hint comes back. The
        // other two fields repeat this pattern.
        passAnc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    passAnc.setHint("");
                } else {
                    passAnc.setHint(R.string.passstar);
                }
            }
        });

        passDeux = (EditTextViewCustom) rl.findViewById(R.id.editTextPassNew);
        passDeux.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    passDeux.setHint("");
                } else {
                    passDeux.setHint(R.string.passstar);
                }
            }
        });


        passCon = (EditTextViewCustom) rl.findViewById(R.id.editTextPassCon);
        passCon.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    passCon.setHint("");

                } else {
                    passCon.setHint(R.string.passstar);
                }
            }
        });

        buttonCreate = (Button) rl.findViewById(R.id.buttonCreation);
        buttonCreate.setOnClickListener(this);

        progress = (ProgressBar) rl.findViewById(R.id.progress);

        allFieldsToCheck = new EditTextViewCustom[]{passAnc, passDeux, passCon};

        return rl;
    }

    private void initActionbar(LayoutInflater inflater) {

        RelativeLayout customView = (RelativeLayout) inflater.inflate(R.layout.actionbar_custom_back, null);

        setActionBarTitle(customView, R.string.modifier_mon_pass);
        RelativeLayout.LayoutParams paramsTitle = (RelativeLayout.LayoutParams) customView.findViewById(R.id.title)
                .getLayoutParams();
        // A subject of 0 removes the horizontal centering. The title is instead centered
        // vertically and placed right of the back button, with a scaled 10-unit left margin.
        paramsTitle.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
        paramsTitle.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        paramsTitle.addRule(RelativeLayout.RIGHT_OF, R.id.btn_menu);
        paramsTitle.setMargins((int) ViewUtils.scalePX(act, 10), 0, 0, 0);

        customView.findViewById(R.id.title).setLayoutParams(paramsTitle);


        customView.findViewById(R.id.btn_menu).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                act.onBackPressed();
                ViewUtils.hideKeyboard(act, v);
            }
        });

        setActionBarView(customView);

    }

    private void attempRequest() {
        // The typed old password must equal the stored "cred_pass" preference before anything is
        // sent. On a mismatch the old-password field shows an error and takes focus.
        String tmp = PreferenceEditor.getString(act, "cred_pass", "cred_pass");
        String pas = passAnc.getText().toString();
        if (tmp.equals(pas)) {
            // Sends the old password and the confirmation, which checkForm has already found equal
            // to the new password.
            ZalraNoRestClient.changeUserPassword(this, act, pas, passCon.getText().toString());
        } else {
            logi("pass different et/ou ancien pass incorrecte");
            passAnc.setError(getString(R.string.error_incorrect_password));
            passAnc.requestFocus();
        }
    }

    private void checkForm() {

        boolean allValid = true;
        for (EditTextViewCustom field : allFieldsToCheck) {
            // isValid is called before the && so every field is checked even after one fails. For
            // example, if the first field is invalid, allValid becomes false, but the second and
            // third fields are still validated.
            allValid = (field.isValid() && allValid);
        }
        if (allValid) {
            // Both new-password entries must match exactly, or the confirmation field gets the
            // error and focus.
            if (passDeux.getText().toString().equals(passCon.getText().toString())) {
                attempRequest();
            } else {
                passCon.setError(getString(R.string.les_deux_mot_de_passe_doivent_tre_identiques));
                passCon.requestFocus();
            }
        }

    }

    @Override
    public void onClick(View arg0) {
        checkForm();
    }

    @Override
    public void onRequestStart(String requestType) {
        logi(requestType);
        visible(progress, "progress");
    }

    @Override
    public void onRequestFinish(String requestType) {
        logi(requestType);
        gone(progress, "progress");

    }

    @Override
    public void onRequestFailure(String requestType, Throwable e, String errorResponse) {
        gone(progress, "progress");
        logi(requestType + "\n" + errorResponse);
        // A failure toast appears only for this request type; any other request type just hides
        // the progress bar and is logged.
        if ("request_change_user_pass".equals(requestType)) {
            NotificationTools.toastl(act, "la modification du mot de passe \u00e0 \u00e9chou\u00e9");

        }

    }

    @Override
    public void onRequestSuccess(String requestType, int statusCode, String response) {
        gone(progress, "progress");

        logi(requestType + ":" + statusCode + "\nresponse:" + response);

        if (passDeux != null) {
            // The new password replaces the stored one only after the server reports success, so
            // later old-password checks in attempRequest compare against it.
            PreferenceEditor.setString(act, "cred_pass", passDeux.getText()
                    .toString());
        } else {
            logi("passDeux null");
        }

        NotificationTools.toastc(act, R.string.mot_de_passe_modifi_);
        // Closes the hosting activity once the change is confirmed.
        act.finish();
    }


    @Override
    public void onReceiveDataSuccess(String requestType, int statusCode, byte[] binaryData) {

    }

    @Override
    public void onProgress(String requestType, int rx, int tx) {

    }

    @Override
    public void onInternetConnexionNotFound(String requestType) {
        // Only a toast is shown here; the progress bar is left unchanged.
        NotificationTools.toastc(act, R.string.une_connexion_internet_est_n_cessaire);
    }
}
