/*
 * Shows the progress of verifying a newly added supplier account and polls the server until
 * verification settles. onCreateView builds the action bar and step views, then initView sends the
 * first supplier-details request. Each successful response is parsed into a
 * SupplierAccountSingletonController and passed to updateUi. updateUi either schedules another
 * request through RefreshHandler or hands control to FragmentMenu, which shows the error form, the
 * "being added" screen or the bill. setSupplier must be called before the view is created, because
 * onCreateView and every request read msupp.
 */
package com.zalrano.android.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrano.android.ZalraNoRestClient;
import com.zalrano.android.R;
import com.zalrano.android.activit.ActivityMainScreen;
import com.zalrano.android.command.ShowBillForCommand;
import com.zalrano.android.controller.SupplierAccountSingletonController;
import com.zalrano.android.custom.IBacpress;
import com.zalrano.android.intface.IRequest;
import com.zalrano.android.model.SupplierAccount;
import com.prirara.customview.ViewUtils;
import com.prirara.tools.NotificationTools;

import org.apache.http.conn.ConnectTimeoutException;

public class FragmentRetrieve extends FragmentZalraNoBase implements IRequest, IBacpress {
    public static final String TAG = "FragmentRetrieve";

    /**
     * Root layout inflated in onCreateView; initView looks up every step view inside it.
     */
    private LinearLayout ll;
    private TextView     tv;

    private SupplierAccount msupp;

    /**
     * Set by onAttach and cleared by onDetach; updateUi returns early when false, so responses
     * that arrive after detaching touch no views.
     */
    private boolean attached = false;

    private TextView   verificationIdentite;
    private TextView   txtvStep3, txtvStep2Time, txtvStep3Time;
    private ProgressBar prgbStep2, prgbStep3;
    private ImageView   imgvStep2, imgvStep3;

    private SupplierAccountSingletonController asupController;
    private String                             status;
    private static Handler                     myHandler;

    /**
     * Position passed to showFormError when the credentials are rejected; it stays 2 unless setPos
     * is called.
     */
    private int     mpos    = 2;

    @SuppressLint("HandlerLeak")
    class RefreshHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            ZalraNoRestClient.getSupplierDetails(FragmentRetrieve.this, act, msupp.getIdentifier());
        }

        /**
         * Removing pending what-0 messages first keeps at most one refresh queued, e.g. two calls
         * 1200 ms apart leave only the later one.
         */
        public void sleep(long delayMillis) {
            this.removeMessages(0);
            sendMessageDelayed(obtainMessage(0), delayMillis);
        }
    }

    private final RefreshHandler mHandler = new RefreshHandler();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        attached = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        attached = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered before inflating so the back key reaches this fragment's onBackPressed.
        ActivityMainScreen.setBacpress(this);
        ll = (LinearLayout) inflater.inflate(R.layout.fragment_retrieve, container, false);
        // msupp must already be set; its name goes into the title.
        initActionBar(inflater, msupp.getName());
        initView();
        return ll;
    }

    private void initView() {
        myHandler = new Handler();
        verificationIdentite = (TextView) ll.findViewById(R.id.textViewRetrieveVerificationIdentite);
        txtvStep3 = (TextView) ll.findViewById(R.id.textViewRetrieve);
        txtvStep2Time = (TextView) ll.findViewById(R.id.textViewRetrieveStep2EstimateTime);
        txtvStep3Time = (TextView) ll.findViewById(R.id.textViewRetrieveStep3EstimateTime);
        prgbStep2 = (ProgressBar) ll.findViewById(R.id.progressBarStep2);
        prgbStep3 = (ProgressBar) ll.findViewById(R.id.progressBarStep3);
        imgvStep2 = (ImageView) ll.findViewById(R.id.imageViewCoche2);
        imgvStep3 = (ImageView) ll.findViewById(R.id.imageViewCoche3);

        // First status request; later ones come only from mHandler or a timeout retry.
        ZalraNoRestClient.getSupplierDetails(this, act, msupp.getIdentifier());
    }

    private void initActionBar(LayoutInflater inflater, String supplier_name) {
        RelativeLayout customView = (RelativeLayout) inflater.inflate(R.layout.actionbar_custom_back_btn, null);
        tv = (TextView) customView.findViewById(R.id.title);
        tv.setText("Ajout du compte " + supplier_name);
        customView.findViewById(R.id.btn_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActivityMainScreen) act).toggle();
                ViewUtils.hideKeyboard(act, v);
            }
        });
        gone(customView.findViewById(R.id.btn_info), "btninfo");
        setActionBarView(customView);
    }

    /**
     * Replaces the step 2 spinner and estimate with the check image, turns its label green and
     * normal weight, and makes step 3 the bold, active step with its own spinner.
     */
    private void setStep2PassedUi() {
        invisible(txtvStep2Time, "txtvStep2Time");
        invisible(prgbStep2, "prgbStep2");
        visible(imgvStep2, "imgvStep2");
        verificationIdentite.setTextColor(getColor(R.color.menu_vert));
        visible(txtvStep3Time, "txtvStep3Time");
        visible(prgbStep3, "prgbStep3");
        ViewUtils.setNormal(verificationIdentite);
        ViewUtils.setBold(txtvStep3);
        txtvStep3.setTextColor(getColor(R.color.black));
    }

    /**
     * Relance la requete tant que la verification est en cours.
     * Quand c'est bon : ShowBillFor...
     * Quand c'est pas bon : formulaire en erreur
     */
    private void updateUi() {
        if (!attached) {
            return;
        }
        status = asupController.getmSupplier().getStatus();
        loge("status:" + status);

        // Credentials still being checked: ask again in 2 s.
        if (status.equals("InitialCredentialsCheck")) {
            mHandler.sleep(2 * 1000);
        } else if (status.equals("InitialTemporaryError") || status.equals("InitialPermanentError")
                || status.equals("TemporaryError")) {
            loge("error status:");
            // Error statuses schedule no refresh, so polling ends here.
            FragmentMenu.mFragMenu.showAddBeing(msupp.getName());
        } else if (status.equals("InitialCredentialsIncorrect") || status.equals("CredentialsIncorrect")) {
            loge("error inco:");
            // Rejected credentials: the menu is refreshed and the form is shown in error at mpos,
            // with one more refresh also queued 1.2 s later.
            FragmentMenu.updateMenu(false);
            mHandler.sleep(1200);
            FragmentMenu.mFragMenu.showFormError(mpos, false);
        } else {
            // Identity is verified but documents are still being fetched. Mark step 2 done and
            // keep polling every 1.2 s. Any other status counts as finished: polling stops and
            // leads to the bill.
            if (status.equals("InitialScraping") || status.equals("InitialCredentialsOK")) {
                setStep2PassedUi();
                mHandler.sleep(1200);
            } else {
                setStep2PassedUi();
                updateMenuAndShowBill();
            }
        }
    }

    private void updateMenuAndShowBill() {
        loge("name:" + msupp.getName());
        // The bill command is queued first, then the menu is updated.
        FragmentMenu.mFragMenu.addCommandToDoAfterDocumentRefresh(new ShowBillForCommand(msupp.getName()));
        FragmentMenu.updateMenu(false);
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
        loge(requestType + "\n" + errorResponse);
        e.printStackTrace();
        // Only a connection timeout retries at once; any other failure queues nothing, so polling
        // stops.
        if (e instanceof ConnectTimeoutException) {
            ZalraNoRestClient.getSupplierDetails(this, act, msupp.getIdentifier());
        }
    }

    @Override
    public void onRequestSuccess(String requestType, int statusCode, String response) {
        loge(requestType + ":" + statusCode);
        // Other request types and empty bodies are ignored; a fresh controller is built for each
        // response.
        if ("request_supplier_details".equals(requestType) && response != null) {
            asupController = new SupplierAccountSingletonController();
            asupController.init(response);
            updateUi();
        }
    }

    @Override
    public void onProgress(String requestType, int current, int total) {
    }

    @Override
    public void onReceiveDataSuccess(String requestType, int statusCode, byte[] binaryData) {
    }

    @Override
    public void onInternetConnexionNotFound(String requestType) {
        logi(requestType);
        // Offline: only a toast is shown and no refresh is scheduled.
        NotificationTools.toastc(act, R.string.une_connexion_internet_est_n_cessaire);
    }

    @Override
    public void onBackPressed() {
        FragmentMenu.mFragMenu.toggleOrExit("FragmentRetrieve onBackPressed");
    }

    /**
     * Must be called before the fragment's view is created.
     */
    public void setSupplier(SupplierAccount msuppError) {
        this.msupp = msuppError;
    }

    public void setPos(int pos) {
        this.mpos = pos;
    }
}
