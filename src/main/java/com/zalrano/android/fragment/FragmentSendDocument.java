/*
 * Lets the user name a local file and upload it as a bill. setSource records the path, the default
 * name and its extension, and onResume puts that name into the text field. Save checks the typed
 * name, then saveTask renames the file on disk in the background and, when connected, passes it to
 * ZalraNoRestClient.sendBill. The request callbacks drive the progress bar and, on success, queue
 * a DocumentListCommand and refresh the menu. Cancel, back, offline and failed requests all return
 * to the document list through showListType(2).
 */
package com.zalrano.android.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zalrano.android.ZalraNoRestClient;
import com.zalrano.android.R;
import com.zalrano.android.activit.ActivityMainScreen;
import com.zalrano.android.command.DocumentListCommand;
import com.zalrano.android.custom.IBacpress;
import com.zalrano.android.custom.OnEnterEditorActionHideKeyboard;
import com.zalrano.android.intface.IRequest;
import com.prirara.customview.widget.text.EditTextViewCustom;
import com.prirara.debug.Logger;
import com.prirara.system.Information;
import com.prirara.tools.FileTools;
import com.prirara.tools.NotificationTools;
import com.prirara.tools.StringTools;

import java.io.File;

public class FragmentSendDocument extends FragmentZalraNoBase implements
        View.OnClickListener, IRequest, IBacpress {
    public static final String   TAG          = "FragmentSendDocument";
    private EditTextViewCustom   editTextFilename;
    private ProgressBar          progress;

    /**
     * Full source path set by setSource; saveTask renames the file it points to.
     */
    private String               filePath;
    private String               fileName;
    /**
     * Extension including the dot, appended to names typed without one.
     */
    private String               extSav;
    private File                 mFile;
    /**
     * Static, so shared by every instance: set in onPreExecute and cleared in onPostExecute, it
     * keeps a second upload from starting while one runs.
     */
    private static boolean       saving = false;
    /**
     * Last upload percentage computed in onProgress.
     */
    private int                  prog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        RelativeLayout view = (RelativeLayout) inflater.inflate(
                R.layout.fragment_send_document, container, false);
        initView(view);
        initActionBar(inflater, "Ajouter un document", false);
        ActivityMainScreen.setBacpress(this);
        return view;
    }

    private void initView(RelativeLayout view) {
        $(view, R.id.buttonSaveFromSdCard).setOnClickListener(this);
        editTextFilename = (EditTextViewCustom) $(view,
                R.id.editTextFileName).getView();
        editTextFilename
                .setOnEditorActionListener(new OnEnterEditorActionHideKeyboard(
                        EditorInfo.IME_ACTION_DONE));
        progress = (ProgressBar) view.findViewById(R.id.progress);
        // Shows the keyboard and pans the window so the name field stays visible.
        act.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onResume() {
        super.onResume();
        // fileName only changes in setSource, so each resume puts the default name back into the
        // field.
        editTextFilename.setText(fileName);
    }

    private void initActionBar(LayoutInflater inflater, String title, boolean undoBtn) {
        RelativeLayout customView = null;
        // With undoBtn true the back-button layout is used and its info button hidden; both
        // layouts get their menu button relabelled as cancel.
        if (undoBtn) {
            customView = (RelativeLayout) inflater.inflate(
                    R.layout.actionbar_custom_back_btn, null);
            invisible(customView.findViewById(R.id.btn_info), "btn_info");
        } else {
            customView = (RelativeLayout) inflater.inflate(
                    R.layout.actionbar_custom_back, null);
        }
        // The menu button now acts as cancel and reaches onClick, which returns to the document
        // list.
        $(customView.findViewById(R.id.btn_menu)).setBackgroundResource(
                R.drawable.btn_empty).setText(getString(R.string.annuler))
                .setOnClickListener(this);
        $(customView, R.id.title).setText(title);
        setActionBarView(customView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_menu:
                showDocumentList();
                break;
            case R.id.buttonSaveFromSdCard:
                // Empty name: toast, nothing is sent.
                if (TextUtils.isEmpty(editTextFilename.getText().toString())) {
                    NotificationTools.toastl(act,
                            R.string.nom_de_fichier_necessaire);
                }
                else if (editTextFilename.getText().toString().contains(".")
                        && editTextFilename
                                .getText()
                                .toString()
                                .substring(
                                        editTextFilename.getText().toString()
                                                .indexOf(".") + 1).length() >= 1) {
                    // A name of 32 or more characters is refused; 31 passes.
                    if (editTextFilename.getText().length() >= 32) {
                        NotificationTools.toastl(act,
                                R.string.nombre_caractere_nom_fichier);
                    }
                    else {
                        saveTask();
                    }
                }
                else {
                    // No usable extension: the saved one is appended, e.g. "facture" becomes
                    // "facture.pdf", and the result's length is then checked.
                    editTextFilename.setText(editTextFilename.getText()
                            + extSav);
                    if (editTextFilename.getText().length() > 32) {
                        NotificationTools.toastl(act,
                                R.string.nombre_caractere_nom_fichier);
                    }
                    else {
                        saveTask();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void saveTask() {
        // Taps while an upload runs are ignored.
        if (!saving) {
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected void onPreExecute() {
                    saving = true;
                    visible(progress, "progress");
                    logi("saveTask onPreExecute() ");
                }

                @Override
                protected Boolean doInBackground(Void... params) {
                    mFile = new File(filePath);

                    String newPath = StringTools.segmentBefore(mFile.getPath(),
                            '/');
                    // Only the name part is lower-cased before the rename; the typed name is
                    // lower-cased too when sent.
                    String newName = mFile.getName().toLowerCase();
                    Logger.logd(act, "newPath:" + newPath);
                    Logger.logd(act, "newName:" + newName);
                    Logger.logd(act, newPath + newName);
                    File newFile = new File(newPath + newName);
                    mFile.renameTo(newFile);

                    // Abort if the renamed file is missing or empty. Returning false has
                    // onPostExecute hide the progress bar and tell the user.
                    if (!newFile.exists() || newFile.length() == 0) {
                        return false;
                    }

                    // Connectivity is checked here, and the upload is started from this background
                    // thread.
                    if (Information.isConnected(act)) {
                        ZalraNoRestClient.sendBill(
                                FragmentSendDocument.this, act,
                                editTextFilename.getText().toString()
                                        .toLowerCase(),
                                FileTools.getMimeType(newFile.getName()),
                                newFile);
                    }
                    else {
                        // Toasts and navigation must run on the UI thread. When offline, the user
                        // returns to the document list.
                        act.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                NotificationTools.toastc(act,
                                        R.string.une_connexion_internet_est_n_cessaire);
                                showDocumentList();
                            }
                        });
                    }
                    // A null result makes onPostExecute neither hide the progress bar nor toast;
                    // onRequestFinish hides it once the send ends.
                    return null;
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    logi("saveTask onPostExecute() ");
                    saving = false;
                    // Comparing with Boolean.FALSE lets a null result fall through without
                    // unboxing.
                    if (Boolean.FALSE.equals(result)) {
                        gone(progress, "progress");
                        NotificationTools.toastc(act, "L'envoi a échoué : fichier introuvable ou vide");
                    }
                }

            }.execute();
        }
    }

    private void showDocumentList() {
        logi("showDocumentList");
        // List type 2 is the document list every exit path uses.
        FragmentMenu.mFragMenu.showListType(2);
    }

    @Override
    public void onBackPressed() {
        // Posting to the UI thread lets background callbacks such as onRequestFailure call this
        // method.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showDocumentList();
            }
        });
    }

    /**
     * Source file path
     * 
     * @param path
     */
    public void setSource(String path) {
        filePath = path;
        // Name is the text after the last '/', e.g. a path ending in /scan.pdf gives scan.pdf.
        fileName = StringTools.lastSegment(path, '/');
        extSav = FileTools.getExtWithDot(fileName);
        loge("path:" + path);
        loge("fileName:" + fileName);
        loge("extSav:" + extSav);
    }

    @Override
    public void onRequestStart(String requestType) {
        logi(requestType);
    }

    @Override
    public void onRequestFinish(String requestType) {
        logi(requestType);
        // Only the bill upload hides the progress bar, and it does so on the UI thread.
        if ("request_bill_send".equals(requestType)) {
            if (progress != null) {
                act.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        gone(progress, "progress");
                    }
                });
            }
        }
    }

    @Override
    public void onRequestFailure(String requestType, Throwable error,
            String data) {
        loge(requestType + "\n" + data);
        act.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Every failure is reported as a file type not allowed, then the user is sent back
                // to the list.
                NotificationTools.toastc(act, R.string.type_non_autorise);
            }
        });
        onBackPressed();
        error.printStackTrace();
    }

    @Override
    public void onRequestSuccess(String requestType, int statusCode,
            String data) {
        logi(requestType + ":" + statusCode + "\n" + data);
        if ("request_bill_send".equals(requestType)) {
            // Queues the list command, then refreshes the menu.
            FragmentMenu.mFragMenu
                    .addCommandToDoAfterDocumentRefresh(new DocumentListCommand());
            FragmentMenu.updateMenu(false);
        }
    }

    @Override
    public void onReceiveDataSuccess(String requestType, int statusCode,
            byte[] binaryData) {
        logi(requestType + ":" + statusCode);
    }

    @Override
    public void onInternetConnexionNotFound(String requestType) {
        NotificationTools.toastc(act, R.string.une_connexion_internet_est_n_cessaire);
    }

    @Override
    public void onProgress(String requestType, int progress, int all) {
        if ("request_bill_send".equals(requestType)) {
            // Long arithmetic keeps the product from overflowing int, e.g. 30,000,000 of
            // 40,000,000 gives 75; a total of 0 throws ArithmeticException.
            prog = (int) (progress * 100L / all);
            // Values above 100 are skipped.
            if (this.progress != null && prog <= 100) {
                this.progress.setProgress(prog);
            }
        }
    }
}
