/*
 * Asks the server to send a password-reset link for an e-mail address. onCreate prefills the field
 * from the cred_mail extra, wires the reset button and builds a custom action bar. The activity is
 * passed to ZalraNoRestClient as its IRequest listener, so the callbacks below show and hide the
 * progress bar and report the outcome. On success a dialog appears, and its button, like the back
 * key, returns to the login screen.
 */
package com.zalrano.android.activit;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.ActionBar;
import com.zalrano.android.ZalraNoRestClient;
import com.zalrano.android.R;
import com.zalrano.android.fragment.FragmentZalraNoBase;
import com.zalrano.android.intface.IRequest;
import com.prirara.customview.ViewUtils;
import com.prirara.customview.widget.text.EditTextViewCustom;
import com.prirara.dialogsample.Dialogs;
import com.prirara.tools.NotificationTools;

public class ActivityResetUserPass extends ActivityZalraNoBase implements IRequest
{

    private EditTextViewCustom editTextMail;
    private String mail;
    private ProgressBar progressResetPass;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The base onCreate has already set the login layout and may have added the empty Fragment
        // from getActivityFragment; the setContentView below replaces that layout with this
        // screen's own.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_user_pass);
        editTextMail = (EditTextViewCustom) findViewById(R.id.editTextResetUserPass);
        progressResetPass = (ProgressBar) findViewById(R.id.progressResetPass);
        // Extras are optional; without them the field starts empty.
        if (getIntent().getExtras() != null)
        {
            try
            {
                mail = getIntent().getExtras().getString("cred_mail");
            } catch (ClassCastException e)
            {
                SpannableString sps = SpannableString.valueOf(getIntent().getExtras().getString("cred_mail"));
                mail = sps.toString();

            }
            editTextMail.setText(mail);
        }
        Button resetb = (Button) findViewById(R.id.buttonReset);
        resetb.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The request is sent only when the field reports valid input; the text is read
                // again here so edits made after the prefill are used.
                if (editTextMail.isValid())
                {
                    mail = editTextMail.getText().toString();
                    ZalraNoRestClient.resetUserPassword(ActivityResetUserPass.this, ActivityResetUserPass.this, mail);
                    ViewUtils.hideKeyboard(ActivityResetUserPass.this, editTextMail);
                }
            }


        });
        initActionbar();
    }

    private void initActionbar()
    {
        // Inflated with a null parent, so the root's layout attributes are ignored and the
        // ActionBar.LayoutParams below decide its size.
        RelativeLayout customView = (RelativeLayout) LayoutInflater.from(ActivityResetUserPass.this).inflate(R.layout.actionbar_custom_back, null);
        FragmentZalraNoBase.setActionBarTitle(customView, R.string.mot_de_passe_oubli_);
        // The bar's back button runs the same navigation as the back key, to the login screen.
        customView.findViewById(R.id.btn_menu).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
                ViewUtils.hideKeyboard(ActivityResetUserPass.this, v);
            }
        });

        // layout params to set custom view alone into action bar
        RelativeLayout.LayoutParams paramsTitle=(RelativeLayout.LayoutParams)customView.findViewById(R.id.title).getLayoutParams();
        // 0 removes the horizontal centring, and TRUE turns vertical centring on. The title then
        // sits right of the back button with a margin of 30 passed through scalePX.
        paramsTitle.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
        paramsTitle.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        paramsTitle.addRule(RelativeLayout.RIGHT_OF, R.id.btn_menu);
        paramsTitle.setMargins((int) ViewUtils.scalePX(act, 30), 0, 0, 0);
        customView.findViewById(R.id.title).setLayoutParams(paramsTitle);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);

        // Setting only DISPLAY_SHOW_CUSTOM clears the other display flags, so the custom view is
        // the bar's only content.
        getSupportActionBar().setDisplayOptions(com.actionbarsherlock.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(customView, params);
    }

    @Override
    protected Fragment getActivityFragment()
    {
        // An empty Fragment satisfies the base class, which throws when this returns null.
        return new Fragment();
    }


    @Override
    public void onRequestStart(String requestType)
    {
        logi(requestType);
        // The progress bar appears at request start and is hidden only in the failure and success
        // callbacks, since onRequestFinish only logs.
        visible(progressResetPass, "progressResetPass");
    }

    @Override
    public void onRequestFinish(String requestType)
    {
        logi(requestType);
    }

    @Override
    public void onRequestFailure(String requestType, Throwable e, String errorResponse)
    {
        loge(requestType + "\n" + errorResponse);
        gone(progressResetPass, "progressResetPass");
        NotificationTools.toastl(this, R.string.reset_mdp_echoue);
    }

    @Override
    public void onRequestSuccess(String requestType, int statusCode, String response)
    {
        gone(progressResetPass, "progressResetPass");
        logi(requestType + " statusCode:" + statusCode + "\n" + response);
        // Cancels remaining requests for this activity through the client before the dialog opens.
        ZalraNoRestClient.cancelRequests(this, true);
        // The dialog's button calls onBackPressed, which opens ActivityLogin and finishes this
        // activity.
        Dialogs.showAlertDialog(act,
                R.string.felicitation,
                R.string.lien_de_reset_vous_envoye,
                new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                        onBackPressed();
                    }
                });
    }


    @Override
    public void onReceiveDataSuccess(String requestType, int statusCode, byte[] binaryData)
    {
    }

    /**
     * Only a toast is shown here; the progress bar is left as it is.
     */
    @Override
    public void onInternetConnexionNotFound(String requestType)
    {
        NotificationTools.toastc(this, R.string.une_connexion_internet_est_n_cessaire);
    }

    @Override
    public void onProgress(String requestType, int current, int total)
    {

    }


    /**
     * Replaces the base behaviour entirely: the static back handler is ignored and the login
     * screen is always started before this activity finishes.
     */
    @Override
    public void onBackPressed()
    {
        Intent showHome = new Intent(this, ActivityLogin.class);
        startActivity(showHome);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
