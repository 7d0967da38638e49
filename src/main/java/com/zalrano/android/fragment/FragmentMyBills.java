/*
 * Shows one scrollable list of bills for the main screen and lets the user open, save, mail or
 * delete the file behind each row. mtype picks the list: 0 uses the invoice getters, 1 the income
 * getters and 2 the document getters; mfilter narrows the list to one supplier. setFilter sets
 * type, filter and action bar, then calls the static MajBills, which loads a Data in the
 * background and builds the adapter on the UI thread. Row clicks set mFacture through getFileLink,
 * then either open that local file or download it through the REST client, whose IRequest
 * callbacks finish the work. Most state is static and shared between MajBills and the instance
 * methods, so onCreateView must have filled the view fields before a load reaches onPostExecute.
 */
package com.zalrano.android.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import br.com.dina.ui.widget.UITableView;

import com.zalrano.android.DocUtils;
import com.zalrano.android.ZalraNo;
import com.zalrano.android.ZalraNoRestClient;
import com.zalrano.android.R;
import com.zalrano.android.activit.ActivityMainScreen;
import com.zalrano.android.command.DocumentListCommand;
import com.zalrano.android.controller.SupplierAccountController;
import com.zalrano.android.custom.AnimationFactory;
import com.zalrano.android.custom.IBacpress;
import com.zalrano.android.custom.ListCustomAdapterDocument;
import com.zalrano.android.custom.ListCustomAdapterFacture;
import com.zalrano.android.custom.ListCustomAdapterReleve;
import com.zalrano.android.custom.OnEnterEditorActionHideKeyboard;
import com.zalrano.android.custom.UITableViewZalraNo;
import com.zalrano.android.custom.WandiViewFlipper;
import com.zalrano.android.intface.Constant;
import com.zalrano.android.intface.IRequest;
import com.zalrano.android.model.Contract;
import com.zalrano.android.model.Document;
import com.zalrano.android.model.Income;
import com.zalrano.android.model.Invoice;
import com.zalrano.android.model.SupplierAccount;
import com.prirara.customview.ViewUtils;
import com.prirara.customview.widget.text.EditTextViewCustom;
import com.prirara.debug.Logger;
import com.prirara.dialogsample.Dialogs;
import com.prirara.fragment.AlertDialogFragment;
import com.prirara.fragment.ListDialogFragment;
import com.prirara.fragment.OnFragmentDialogDoneListener;
import com.prirara.fragment.OnFragmentDialogListListener;
import com.prirara.system.Information;
import com.prirara.tools.FileTools;
import com.prirara.tools.IntentTools;
import com.prirara.tools.NotificationTools;
import com.prirara.tools.StringTools;
import com.makeramen.segmented.SegmentedRadioGroup;
import com.pelnolin.demo.custom_list.Data;
import com.pelnolin.demo.custom_list.list.CustomListAdapter;
import com.pelnolin.demo.custom_list.list.CustomListView;

import group.pals.android.lib.ui.filechooser.FileChooserActivity;
import group.pals.android.lib.ui.filechooser.io.localfile.LocalFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One instance receives every callback it registers: button clicks, list item and long clicks,
 * dialog results, list scrolling, segmented-switch changes and back presses. The list dialogs are
 * given FragmentMenu.mFragMyBills as their listener instead of this, so their choices reach
 * whichever instance the menu holds.
 */
public class FragmentMyBills extends FragmentZalraNoBase implements View.OnClickListener, IRequest, AdapterView.OnItemClickListener, OnFragmentDialogDoneListener, CustomListAdapter.CustomListViewScrollListener, RadioGroup.OnCheckedChangeListener, IBacpress, OnFragmentDialogListListener, AdapterView.OnItemLongClickListener {
    public static final String TAG = "FragmentMyBills";
    /**
     * onFragmentDialogListClick uses these tags to tell the dialogs apart: the source-choice
     * dialog is shown under TAG_DOCLISTADD, and the two option dialogs under TAG_DOCLISTOPT and
     * TAG_BILLLISTOPT.
     */
    public static final String TAG_DOCLISTADD = "tag_doclistadd";
    public static final String TAG_DOCLISTOPT = "tag_doclistopt";
    public static final String TAG_BILLLISTOPT = "tag_billlistopt";

    /**
     * Request codes for onActivityResult. Only SAVE_FILE is started from this class, in
     * actionForListOpt.
     */
    public static final int SELECT_FILE = 300;
    public static final int SAVE_FILE = 400;

    /**
     * Action bar title, also used as the supplier key in getSupplier, getAllIncomesFor and
     * getAllContractName. MajBills compares it with the literals "Mes comptes" and "Mes relevés".
     */
    public static String currentTitle;
    /**
     * null means all suppliers. Otherwise it holds the value setFilter takes from the chosen
     * SupplierAccount. MajBills sets it back to null after each load when no contract object is
     * set.
     */
    public static String mfilter = null;
    /**
     * -1 means no option is waiting. Otherwise it is the position picked in an option dialog, kept
     * until the file exists so that onReceiveDataSuccess can run actionForListOpt.
     */
    public static int optSelected = -1;
    /**
     * When true, the next load that is not part of the two-pass contract sequence clicks the menu
     * button once and then clears the flag.
     */
    public static boolean needCorrectionFromMultiContract = false;
    /**
     * Contract title used to narrow the invoice query; it is cleared in doInBackground whenever
     * currentContract is null.
     */
    private static String currentContractTitle = "";
    /**
     * Non-empty while the list was opened from the contract list. In that case the menu button
     * shows "Retour" and back navigation returns to that list.
     */
    private static String fromContractList = ""; /// pour savoir si bills vient de ContractList
    /**
     * Result of the latest load. The background thread writes it and onPostExecute and
     * onRequestSuccess read it, so overlapping loads share the same value.
     */
    private static Data data;
    /**
     * Set by setFlipped. onCreateView reads it to start on the flipped face, and onBackPressed
     * clears it.
     */
    private static boolean flipped = false;
    private static Button addSupl;
    public static SegmentedRadioGroup mSegmentedRadioGroup;
    private static Contract currentContract = null;
    /**
     * Per-kind lists rebuilt on each filter change. Their sizes decide whether the
     * invoice/statement switch is shown.
     */
    private static ArrayList<SupplierAccount> mIncomes, mInvoices;
    /**
     * Two-pass sequence: clicked arms the first pass in MajBills, which sets clickedTwo for the
     * following load.
     */
    private static boolean clickedTwo = false, clicked = false;
    /**
     * Set in onCreateView. The static code uses it as the adapters' scroll listener and as the log
     * owner.
     */
    private static FragmentMyBills instance;
    /**
     * Title that the first pass hands to the contract list's reClick.
     */
    private static String clickString;
    private static TextView textViewErrorMessage;
    private static TextView textViewEmpty;
    private static Button btnMenu;
    private static ListDialogFragment dialogDocumentAdd;
    /**
     * Entries for the three list dialogs. Their positions map onto the cases of
     * onFragmentDialogListClick and actionForListOpt.
     */
    private static ArrayList<String> docListadd, billListOptions, docListOptions;
    private static TextView titleTextView;
    private static LinearLayout stickyLayout;
    private static EditTextViewCustom edtSearch;
    private static ProgressBar progressErrorMessage, progressLoader, progress_mybills_params;
    private static ImageView imageViewErrorMessage;

    // adapters
    public static ListCustomAdapterFacture madapterFacture;
    /**
     * Only the adapter matching the current mtype gets filtered by the search text. Each one
     * exists only after a non-empty load of that type.
     */
    public static ListCustomAdapterReleve madapterReleve;
    public static ListCustomAdapterDocument madapterDoc;

    private static RelativeLayout relativeLayoutResigne;
    public static CustomListView list;
    /**
     * List kind: 0, 1 or 2 as described above. setFilter may override the requested value when
     * only one kind has entries.
     */
    private static int mtype = 0;
    private Button buttonErrorMessage;
    private RelativeLayout customView;
    /**
     * Last SupplierAccount passed to setFilter. onCheckedChanged passes it back, and a successful
     * delete request deletes its local bills.
     */
    private SupplierAccount supplier = null;
    /**
     * hideResignation, when true, makes initTableview leave out the resignation row. showResignBar
     * sets it; the other bar methods clear it.
     */
    private boolean hasCamera, hideResignation = false;
    private ViewAnimator viewAnimator;
    private LayoutInflater minflater;
    /**
     * Local copy of the last row resolved by getFileLink, under the data directory's documents
     * folder. Opening, downloading, saving and mailing all act on this one file.
     */
    private File mFacture;
    /**
     * Row last long-pressed. Its tags and texts feed the option actions and the mail description.
     */
    private View currentFactView;

    /**
     * Index is the row position built by initTableview: 0 is the first row, 1 is either the
     * resignation row or, when that row is hidden, the delete row, and 2 is the delete row.
     */
    private UITableView.ClickListener clickListenerParam = new UITableView.ClickListener() {
        @SuppressLint("CommitTransaction")
        @Override
        public void onClick(int index, String label) {
            switch (index) {
                case 0:
                    // récupérer le fournisseur
                    SupplierAccount msup = ZalraNo.supplierAccount.getSupplier(currentTitle);
                    if (msup != null) {
                        ((ActivityMainScreen) act).showMenu(msup.getName(), false, "", true, false);
                    }
                    break;
                case 1:
                    // eviter le erreur de texte lors de la traduction
                    if (!getString(R.string.signaler_la_r_siliation).equals(label) && label != null) {
                        showDialDeleteSupplier();
                    } else {
                        showDialResign();
                    }
                    break;
                case 2:
                    showDialDeleteSupplier();
                    break;
            }
        }
    };

    /**
     * After this, back presses and the menu button no longer return to the contract list.
     */
    public static void clearMemoForContractList() {
        fromContractList = "";
    }

    /**
     * Null checks are needed because a filter can be set before onCreateView allocates both lists.
     */
    private static void clearInvoiceAndIncomeList() {
        if (mIncomes != null) mIncomes.clear();
        if (mInvoices != null) mInvoices.clear();
    }

    /**
     * Recharge la liste selon le type et le filtre courants,
     * puis met à jour l'affichage, le menu et la navigation depuis ContractList.
     */
    public static void MajBills() {

        // Each call builds and runs a new task. onPreExecute resets the screen on the UI thread,
        // doInBackground picks the data source from mtype and mfilter, and onPostExecute builds
        // the adapter and the switch.
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                FragmentMenu.mFragMenu.showActionBar();
                // A list opened from the contract list keeps the back style during the reload.
                if (!fromContractList.equals("") && btnMenu != null)
                    setMenuBack();

                // Clearing the text runs the watcher with "" on the current adapter, so the search
                // starts empty before the new adapter replaces it.
                if (edtSearch != null)
                    edtSearch.setText("");

                // The loader is shown only when a connection exists, because without one no
                // loading indicator is wanted.
                if (Information.isConnected(ActivityMainScreen.ctx)) {
                    ViewUtils.visible(progressLoader, "progressLoader");
                }

                // Closes the source-choice dialog if it is open, so it does not stay over the
                // reloaded list.
                showAddDoc(false);

            }

            @Override
            protected Boolean doInBackground(Void... params) {

                Logger.logi(act, "majbills doInBack type:" + mtype + " mfilter:" + (mfilter == null ? "null" : mfilter));

                // Unfiltered loads for all suppliers. An exception in this branch leaves data at
                // its previous value, while the filtered branch below replaces it with an empty
                // Data.
                if (mfilter == null) {
                    try {
                        switch (mtype) {
                            case 0:
                                data = ZalraNo.supplierAccount.getDataFromAllInvoices(act);
                                break;
                            case 1:
                                data = ZalraNo.supplierAccount.getDataFromAllIncomes(act);
                                break;
                            case 2:
                                data = ZalraNo.supplierAccount.getDataFromAllDocuments(act);
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    try {
                        switch (mtype) {
                            case 0:
                                // Invoices are narrowed by contract title only when one is set;
                                // statements and documents always use the supplier filter alone.
                                data = StringTools.isEmpty(currentContractTitle) ?
                                        ZalraNo.supplierAccount.getDataFromAllInvoicesFor(mfilter) :
                                        ZalraNo.supplierAccount.getDataFromAllInvoicesFor(mfilter, currentContractTitle);
                                break;
                            case 1:
                                data = ZalraNo.supplierAccount.getDataFromAllIncomesFor(mfilter);
                                break;
                            case 2:
                                data = ZalraNo.supplierAccount.getDataFromAllDocumentsFor(mfilter);
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        data = new Data();
                    }

                }

                // Without a contract object the title is dropped, so the next load does not keep a
                // stale contract filter.
                if (currentContract == null)
                    currentContractTitle = "";


                // The list view is checked in onPostExecute, once the screen's view may exist.
                return data != null;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                // A load that ended before the screen's view existed waits for its transaction.
                fgm.executePendingTransactions();
                // A load only counts as successful if data is non-null and the list view exists.
                result = result && list != null;

                try{
                    // Kept in a try block because data can be null here and the size call would
                    // then throw.
                    Logger.loge(instance, "majbills onPost:" + result + " data:" + data.getAllData().size() + " type:" + mtype);
                }catch (Exception e){
                    e.printStackTrace();
                }

                if ( result ) {
                    // Only the first group is tested. For example, if the first Pair holds an
                    // empty list, the empty-state branch runs even when later groups have rows.
                    if ( data.getAllData().size() != 0 && ((Pair) data.getAllData().get(0)).second != null
                            && ((List) ((Pair) data.getAllData().get(0)).second).size() != 0 ) {

                        ViewUtils.visible(list, edtSearch);
                        ViewUtils.gone(textViewEmpty, "textViewEmpty");

                        //@ Pinnned لعرض السقف الثابت
                        list.setPinnedHeaderView(LayoutInflater.from(ActivityMainScreen.ctx).inflate(R.layout.list_header_facture, list, false));

                        // Each case registers instance as the scroll listener, so onScroll shows
                        // the search bar only at the top of the list.
                        switch (mtype) {
                            case 0:
                                madapterFacture = new ListCustomAdapterFacture(ActivityMainScreen.ctx, data, null);
                                list.setAdapter(madapterFacture);
                                madapterFacture.setScrollListener(instance);
                                break;
                            case 1:
                                madapterReleve = new ListCustomAdapterReleve(ActivityMainScreen.ctx, data, null);
                                list.setAdapter(madapterReleve);
                                madapterReleve.setScrollListener(instance);
                                break;
                            case 2:
                                madapterDoc = new ListCustomAdapterDocument(ActivityMainScreen.ctx, data, null);
                                list.setAdapter(madapterDoc);
                                madapterDoc.setScrollListener(instance);
                                break;
                            default:
                                break;
                        }

                        // Documents have no invoice/statement split, so the switch is hidden.
                        if (mtype == 2) {
                            ViewUtils.gone(mSegmentedRadioGroup, "mSegmentedRadioGroup");
                        } else {
                            // In the all-accounts titles with no filter, the per-kind lists come
                            // from every supplier.
                            if (mfilter == null && (currentTitle.equals("Mes comptes") || currentTitle.equals("Mes relevés"))) {
                                // Récuperer les releves et factures de tous les comptes
                                Logger.logd(instance, "######################");
                                clearInvoiceAndIncomeList();
                                mIncomes = SupplierAccountController.getAllIncomes();
                                mInvoices = SupplierAccountController.getAllInvoices();

                                // afficher le choix de SegmentedRadioGroup pour le mode "Mes comptes"
                                Logger.logd(instance, "in postREsult pour Mes comptes Title:" + currentTitle + " mIncomes.size:" + mIncomes.size() + " mInvoices.size:" + mInvoices.size());

                                // The switch appears only when both kinds have entries. For
                                // example, 3 incomes and 0 invoices hide it.
                                if (mIncomes.size() > 0 && mInvoices.size() > 0)
                                    ViewUtils.visible(mSegmentedRadioGroup, "mSegmentedRadioGroup");
                                else
                                    ViewUtils.gone(mSegmentedRadioGroup, "mSegmentedRadioGroup");

                            } else {
                                // Mode "Mes comptes" déjà chargé
                                // Récupérer que les releves et factures
                                // du fournisseur selectionné

                                clearInvoiceAndIncomeList();
                                mIncomes = SupplierAccountController.getAllIncomesFor(currentTitle, mfilter);
                                mInvoices = SupplierAccountController.getAllInvoicesFor(currentTitle, mfilter);
                                Logger.logd(instance, "in postREsult Title:" + currentTitle + " mIncomes.size:" + mIncomes.size() + " mInvoices.size:" + mInvoices.size());
                                // With a contract object, the switch changes only when the
                                // contract has no incomes. Checking the invoice button can fire
                                // onCheckedChanged if that button was not already checked while
                                // the group was shown.
                                if (currentContract != null) {
                                    if (currentContract.getIncomes().size() == 0) {
                                        mSegmentedRadioGroup.check(R.id.button_facture);
                                        ViewUtils.gone(mSegmentedRadioGroup, "mSegmentedRadioGroup");
                                    }
                                } else {
                                    if (mIncomes.size() > 0 && mInvoices.size() > 0) {
                                        ViewUtils.visible(mSegmentedRadioGroup, "mSegmentedRadioGroup");
                                    } else {
                                        ViewUtils.gone(mSegmentedRadioGroup, "mSegmentedRadioGroup");
                                    }
                                }

                            }
                        }
                    } else {

                        // Empty result: list, search bar and switch are all hidden before the
                        // empty message or empty-document screen is chosen.
                        ViewUtils.gone(stickyLayout, mSegmentedRadioGroup, list);

                        // Types 0 and 1 show a text message. Type 2 replaces the main frame with
                        // the empty-document fragment instead.
                        if (mtype < 2) {

                            switch (mtype) {
                                case 0:

                                    String title_list = "";
                                    if (mfilter != null) {
                                        // The message names the filtered supplier when there is
                                        // one, otherwise the current title.
                                        title_list = act.getResources().getString(R.string.aucune_facture_disponible_pour) + " " + mfilter;
                                    } else {
                                        title_list = act.getString(R.string.aucune_facture_disponible_pour) + " " + currentTitle;
                                    }
                                    textViewEmpty.setText(title_list);

                                    ViewUtils.visible(textViewEmpty, "textViewEmpty");

                                    break;
                                case 1:
                                    String title_liste;
                                    if (mfilter != null) {
                                        title_liste = act.getResources().getString(R.string.aucun_relev_disponible_pour) + " " + mfilter;
                                    } else {
                                        // Unlike invoices, the unfiltered statement message names
                                        // no supplier.
                                        title_liste = act.getResources().getString(R.string.aucun_relev_disponible);
                                    }
                                    textViewEmpty.setText(title_liste);

                                    ViewUtils.visible(textViewEmpty, "textViewEmpty");

                                    break;
                                default:
                                    break;
                            }

                        } else {

                            // Pending transactions run first, so isVisible reflects a replace
                            // already queued for that fragment.
                            fgm.executePendingTransactions();
                            if (!FragmentMenu.mFragEmptyDocumentList.isVisible()) {
                                Logger.loge(instance, "mFragEmptyDocumentList not visible");
                                FragmentManager fgm = ((FragmentActivity) act).getSupportFragmentManager();
                                FragmentTransaction ft = fgm.beginTransaction();
                                endRemoval(FragmentMenu.mFragEmptyDocumentList);
                                ft.replace(R.id.main_frame, FragmentMenu.mFragEmptyDocumentList, "FragmentEmptyDocumentList");
                                ft.commit();
                            } else {
                                Logger.loge(instance, "mFragEmptyDocumentList visible");
                            }

                        }
                    }


                } else {
                    // Reached when data is null or the list view is missing.
                    Logger.logi(instance, "list empty");

                    ViewUtils.setText(titleTextView, "probléme lors du chargement");

                    ViewUtils.visible(textViewEmpty, "textViewEmpty");
                    ViewUtils.gone(mSegmentedRadioGroup, "mSegmentedRadioGroup");
                    ViewUtils.gone(list, "list");
                    ViewUtils.gone(edtSearch, "edtSearch");

                }

                // The unfiltered document list always gets the title "Mes documents", and
                // currentTitle is set to match.
                if (mfilter == null) {
                    if (mtype == 2) {
                        currentTitle = "Mes documents";
                        ViewUtils.setText(titleTextView, currentTitle);
                    }
                }

                // retour à "MenuIcon" ou "MenuBack"
                //----------------------------------
                if (mfilter == null) {
                    setMenuBasic();
                    fromContractList = "";
                } else {
                    Logger.logw(instance, "mfilter avant reset:" + mfilter);
                }

                ViewUtils.gone(progressLoader, "progressLoader");

                // mfilter is reset after every load without a contract, so reloads that do not
                // pass through setFilter cover all suppliers.
                if (currentContract == null)
                    mfilter = null;

                // The first finished load opens the side menu once. The flag on the menu fragment
                // stops it happening again.
                if (!FragmentMenu.mFragMenu.menuAlreadyOpenedForFirstTime) {
                    FragmentMenu.mFragMenu.toggle("FragmentMyBills menuAlreadyOpenedForFirstTime");
                    FragmentMenu.mFragMenu.menuAlreadyOpenedForFirstTime = true;
                }

                // Runs only when no two-pass sequence is under way, and clears its flag so the
                // click happens once.
                if (needCorrectionFromMultiContract && !clicked && !clickedTwo) {
                    Logger.logw(instance, "needCorrectionFromMultiContract");
                    btnMenu.performClick();
                    needCorrectionFromMultiContract = false;
                }

                // second passage : remettre le bouton retour après l'ouverture depuis ContractList
                //----------------------------------------
                if (clickedTwo) {
                    act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clickedTwo = false;
                            needCorrectionFromMultiContract = true;
                            setMenuBack();
                            ViewUtils.visible(addSupl);
                        }
                    });
                }

                // premier passage : simuler le bouton menu puis relancer le clic sur le contrat
                //--------------------------------------------
                if (clicked) {
                    clicked = false;
                    clickedTwo = true;
                    btnMenu.performClick();
                    FragmentMenu.mFragContractList.reClick(clickString);

                }
            }
        }.execute();
    }

    /**
     * Showing always builds a new dialog and stores it. Hiding dismisses only a dialog that is
     * currently visible.
     */
    public static void showAddDoc(boolean show) {
        if (show) {
            dialogDocumentAdd = ListDialogFragment.newInstance(act, R.string.s_lectionner_la_source_, R.string.annuler, docListadd, FragmentMenu.mFragMyBills);
            FragmentTransaction ftr = fgm.beginTransaction();
            dialogDocumentAdd.show(ftr, TAG_DOCLISTADD);
        } else {
            if (dialogDocumentAdd != null && dialogDocumentAdd.isVisible())
                dialogDocumentAdd.dismiss();
        }
    }

    /**
     * Plain menu icon with no text. It is null-safe because loads can finish before the action bar
     * exists.
     */
    private static void setMenuBasic() {
        if (btnMenu != null) {
            btnMenu.setBackgroundResource(R.drawable.btn_menu);
            btnMenu.setText("");
        }

    }

    /**
     * Back style, used while the list was reached from the contract list.
     */
    private static void setMenuBack() {
        if (btnMenu != null) {
            btnMenu.setText("Retour");
            btnMenu.setBackgroundResource(R.drawable.btn_back);
        }

    }

    /**
     * Clears the search first. It acts only while the switch is shown, so programmatic checks on a
     * hidden group (as in initView) do not trigger reloads.
     */
    @Override
    public void onCheckedChanged(RadioGroup view, int id) {
        edtSearch.setText("");
        if (mSegmentedRadioGroup.isShown()) {
            loge("onCheckedChanged continue");
            ViewUtils.hideKeyboard(act, view);
            switch (id) {
                case R.id.button_facture:
                    loge("setFilter From onCheckedChanged button_facture:" + mfilter);

                    // The button id maps to list type 0 or 1. The supplier and title stay the
                    // same, so only the kind changes.
                    setFilter(currentTitle, supplier, 0);
                    break;
                case R.id.button_releve:
                    loge("setFilter From onCheckedChanged button_releve:" + mfilter);
                    setFilter(currentTitle, supplier, 1);
                    break;
                default:
                    loge("defaut Bills onCheckedChanged:" + id);
                    break;
            }

            // Permet de retourner à ContractList
            //-----------------------------------
            if (!fromContractList.equals(""))
                setContractFilter(fromContractList);

        }
    }

    /**
     * Sets instance first, because the static code and initView rely on it. initView then fills
     * the static view fields before anything can reach onPostExecute.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        instance = this;
        minflater = inflater;
        viewAnimator = (ViewAnimator) inflater.inflate(R.layout.fragment_my_bills, container, false);

        // init les element de "MyBills" et "MesParametres" au fur et à mesure
        initView(viewAnimator);

        ((ActivityMainScreen) act).setViewAnimator(viewAnimator);

        mIncomes = new ArrayList<>();
        mInvoices = new ArrayList<>();


        // The source list has three entries with a camera and two without.
        // onFragmentDialogListClick maps the two-entry positions back onto the three-entry ones.
        hasCamera = act.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
        if (hasCamera) {
            docListadd = new ArrayList<>(Arrays.asList(getString(R.string.biblioth_que_de_photos), getString(R.string.appareil_photo), getString(R.string.stockage_interne)));
        } else {
            docListadd = new ArrayList<>(Arrays.asList(getString(R.string.biblioth_que_de_photos), getString(R.string.stockage_interne)));
        }
        initListOptions();

        // Flipped start: shows the second face with a close-style menu button and reloads. It
        // reuses btnMenu and addSupl from the last initActionBar, because this branch creates no
        // action bar.
        if (flipped) {
            AnimationFactory.flipTransition(viewAnimator, AnimationFactory.FlipDirection.LEFT_RIGHT);
            btnMenu.setBackgroundResource(R.drawable.btn_empty);
            btnMenu.setText(R.string.fermer);
            Logger.logi(instance, "MajBills() from onCreate MyBills");
            MajBills();
            gone(addSupl, "addSupl");

        } else {
            // With a filter set, the action bar built by setFilter stays in place.
            if (mfilter == null)
                initActionBar(inflater, act.getString(R.string.mes_comptes));

        }

        return viewAnimator;
    }

    /**
     * Bill options have positions 0 and 1, document options 0 to 2. actionForListOpt maps 0 to
     * save, 1 to mail and 2 to delete, so delete is only offered for documents.
     */
    private void initListOptions() {
        billListOptions = new ArrayList<>(
                Arrays.asList(getString(R.string.archiver),
                        getString(R.string.envoyer)));

        docListOptions = new ArrayList<>(
                Arrays.asList(getString(R.string.archiver),
                        getString(R.string.envoyer),
                        getString(R.string.supprimer)));


    }

    @Override
    public void onResume() {
        super.onResume();

        // A list view made again can have a visible switch, so type 2 hides it each time the
        // fragment resumes.
        if (mtype == 2) gone(mSegmentedRadioGroup, "mSegmentedRadioGroup");

    }

    /**
     * Registers this fragment for back presses, hands the flipper to the activity and stores every
     * view in a static field shared with MajBills. The final check runs with the listener
     * attached, but onCheckedChanged ignores it while the group is not shown.
     */
    private void initView(ViewAnimator viewAnimator) {
        ActivityMainScreen.setBacpress(this);
        WandiViewFlipper flipper = (WandiViewFlipper) viewAnimator.findViewById(R.id.viewflipper_bills);

        ((ActivityMainScreen) act).setViewFlipper(flipper);

        list = (CustomListView) viewAnimator.findViewById(R.id.list_services);
        list.setOnItemClickListener(this);
        list.setOnItemLongClickListener(this);

        stickyLayout = (LinearLayout) viewAnimator.findViewById(R.id.stickyLayout);

        edtSearch = (EditTextViewCustom) viewAnimator.findViewById(R.id.sticky);
        // Filters whichever adapter matches mtype. Adapters are null until a non-empty load of
        // that type.
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // filter list
                switch (mtype) {
                    case 0:
                        if (madapterFacture != null)
                            madapterFacture.getFilter().filter(s.toString());
                        break;
                    case 1:
                        if (madapterReleve != null)
                            madapterReleve.getFilter().filter(s.toString());
                        break;
                    case 2:
                        if (madapterDoc != null)
                            madapterDoc.getFilter().filter(s.toString());
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtSearch.setOnEditorActionListener(new OnEnterEditorActionHideKeyboard(EditorInfo.IME_ACTION_SEARCH));

        progressLoader = (ProgressBar) viewAnimator.findViewById(R.id.progress_mybills);
        progressErrorMessage = (ProgressBar) viewAnimator.findViewById(R.id.progressBarErrorMessage);
        progress_mybills_params = (ProgressBar) viewAnimator.findViewById(R.id.progress_mybills_params);

        textViewEmpty = (TextView) viewAnimator.findViewById(R.id.empty_list_view);
        textViewErrorMessage = (TextView) viewAnimator.findViewById(R.id.textViewErrorMessage);
        imageViewErrorMessage = (ImageView) viewAnimator.findViewById(R.id.imageViewErrorMessage);

        initTableview(viewAnimator);


        relativeLayoutResigne = (RelativeLayout) viewAnimator.findViewById(R.id.RelativeLayoutErrorMessage);
        buttonErrorMessage = (Button) viewAnimator.findViewById(R.id.buttonErrorMessage);
        buttonErrorMessage.setOnClickListener(this);

        mSegmentedRadioGroup = (SegmentedRadioGroup) viewAnimator.findViewById(R.id.segment_text);
        mSegmentedRadioGroup.setOnCheckedChangeListener(this);
        mSegmentedRadioGroup.check(R.id.button_facture);
    }

    /**
     * Clears and rebuilds the settings rows, so it must run again after hideResignation changes.
     * This gives 3 rows normally and 2 when the account is marked resigned. Row order must match
     * clickListenerParam's indices.
     */
    private void initTableview(ViewAnimator viewAnimator) {
        UITableViewZalraNo tableViewParams = (UITableViewZalraNo) viewAnimator.findViewById(R.id.tableViewParams);

        tableViewParams.clear();
        tableViewParams.addBasicItem(getString(R.string.mettre_jour_mes_identifiants));

        if (!hideResignation)
            tableViewParams.addBasicItem(getString(R.string.signaler_la_r_siliation));

        tableViewParams.addBasicItem(R.drawable.alert_orange, getString(R.string.supprimer_ce_compte), null);

        tableViewParams.setClickListener(clickListenerParam);
        tableViewParams.setLayoutListItemTop(R.layout.table_list_item_top);
        tableViewParams.setLayoutListItemBottom(R.layout.table_list_item_bottom_resign);
        tableViewParams.setLayoutListItemMiddle(R.layout.table_list_item_middle);
        tableViewParams.commit();

    }

    @Override
    public void onDetach() {
        logw("############ onDetach ############");
        super.onDetach();

    }

    @Override
    public void onAttach(Activity activity) {
        logw("############ onAttach ############");
        super.onAttach(activity);
    }

    /**
     * Inflates a new bar on every call and reassigns the static btnMenu and addSupl. The tag on
     * addSupl records the mode for onClick: 1 adds with no filter, 2 opens the account settings
     * with a filter.
     */
    private void initActionBar(LayoutInflater inflater, String title) {
        currentTitle = title;

        customView = (RelativeLayout) inflater.inflate(R.layout.actionbar_custom_back_btn, null);

        // A tap on the title logs the current state, and a long press logs the contract and list
        // sizes.
        titleTextView = (TextView) $(customView, R.id.title)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        getInfo();
                    }

                }).setOnLongClickListener(new View.OnLongClickListener() {


                    @Override
                    public boolean onLongClick(View view) {
                        getInfoLong();
                        return true;
                    }
                }).getView();

        setActionBarTitle(customView, currentTitle);

        btnMenu = (Button) customView.findViewById(R.id.btn_menu);
        btnMenu.setOnClickListener(this);

        addSupl = (Button) customView.findViewById(R.id.btn_info);
        if (mfilter == null) {
            addSupl.setBackgroundResource(R.drawable.btn_add);
            addSupl.setTag(1);
        } else {
            addSupl.setBackgroundResource(R.drawable.btn_setting);
            addSupl.setTag(2);
        }

        addSupl.setOnClickListener(this);
        setActionBarView(customView);
    }

    /**
     * Logs the contract, the per-kind list sizes and both two-pass flags.
     */
    public void getInfoLong() {

        logw("currentContract:" + (currentContract == null ? "null" : "\n" + currentContract.toStringWithoutArray()));
        logw("mInvoices:" + mInvoices.size() + " mIncomes:" + mIncomes.size());
        logw("clicked:" + clicked + " clickedTwo:" + clickedTwo);


    }

    /**
     * Logs type, filter, contract origin, the flip flag and the flipper's displayed child.
     */
    public void getInfo() {


        logw("currentContract:" + (currentContract == null ? "null" : "not null") + " title:" + currentTitle);
        logw("type:" + mtype + " filter:" + mfilter + " fromContractList:" + fromContractList + " currentContractTitle:" + currentContractTitle);
        logw("flipped:" + flipped + " DisplayedChild:" + ((ActivityMainScreen) act).getViewFlipper().getDisplayedChild());

    }

    /**
     * Always restores the plain menu, the add button and the title. On the first flipper page it
     * returns to the supplier's contract list when one is remembered, otherwise the menu decides
     * between toggling and exiting. On other pages it only restores the back style.
     */
    @Override
    public void onBackPressed() {
        loge("onBackPressed:" + fromContractList + " currentContractTitle:" + currentContractTitle);

        setMenuBasic();
        ViewUtils.hideKeyboard(act, btnMenu);
        visible(addSupl, "addSupl");
        setActionBarTitle(customView, currentTitle);

        if (!flipped) {

            if (((ActivityMainScreen) act).getViewFlipper().getDisplayedChild() == 0) {
                if (!fromContractList.equals("")) {
                    FragmentMenu.mFragMenu.showBillFor(fromContractList, false);
                } else {
                    FragmentMenu.mFragMenu.toggleOrExit("FragmentMyBills from onBackPressed");
                }

            } else {
                if (!fromContractList.equals(""))
                    setMenuBack();
            }

        } else {
            // affichage liste vide
            ViewUtils.gone(textViewEmpty, "textViewEmpty");
            flipped = false;
        }

    }

    @Override
    public void onClick(View vue) {

        // The menu button's meaning depends on the face shown. On the list face it goes back or
        // toggles the side menu. On the settings face it runs the back logic and flips back.
        switch (vue.getId()) {
            case R.id.btn_menu:
                if (viewAnimator.getDisplayedChild() == 0) {
                    if (!fromContractList.equals("")) {
                        onBackPressed();
                    } else {
                        ((ActivityMainScreen) act).toggle();
                        ViewUtils.hideKeyboard(act, vue);
                    }

                } else {
                    onBackPressed();
                    AnimationFactory.flipTransition(viewAnimator, AnimationFactory.FlipDirection.RIGHT_LEFT);
                }

                break;
            case R.id.btn_info:

                // The tag is set in initActionBar to 1 or 2; any other value falls through to the
                // add action.
                int mode = (Integer) vue.getTag();

                switch (mode) {
                    case 1:

                        actionForBtnAdd();
                        break;
                    case 2:
                        // Opens the account settings face. It rebuilds the table so the
                        // resignation row follows the current hideResignation, and turns the menu
                        // button into close.
                        AnimationFactory.flipTransition(viewAnimator, AnimationFactory.FlipDirection.RIGHT_LEFT);
                        ViewUtils.hideKeyboard(act, vue);
                        gone(vue, "vue");
                        initTableview(viewAnimator);
                        setActionBarTitle(customView, "Mon compte " + currentTitle);

                        btnMenu.setBackgroundResource(R.drawable.btn_empty);
                        btnMenu.setText(R.string.fermer);

                        break;
                    default:
                        actionForBtnAdd();
                        break;
                }

                break;
            case R.id.buttonErrorMessage:
                SupplierAccount msup = ZalraNo.supplierAccount.getSupplier(currentTitle);
                if (msup != null) {
                    // Opens the supplier login fragment in update mode. The supplier's status is
                    // passed as "error" only when it is not empty.
                    Bundle args = new Bundle();
                    args.putString("supplier_name", msup.getName());
                    args.putBoolean("forUpdate", true);

                    if (!msup.getStatus().equals("")) {
                        args.putString("error", msup.getStatus());
                    }

                    FragmentMenu.mFragLogSup = new FragmentLoginSupplier();
                    FragmentMenu.mFragLogSup.setArguments(args);

                    changeFragment(R.id.main_frame, FragmentMenu.mFragLogSup, "FragmentLoginSupplier", R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
                    ZalraNo.availableSupplier = ZalraNo.availableSuppliersController.getAvailableSupplier(msup.getName());
                }
                break;

        }
    }

    /**
     * Acts only with no filter, or for type 2. Titles starting with "Mes doc" toggle the document
     * source dialog; all others open the add-supplier fragment, which is created once and reused.
     */
    private void actionForBtnAdd() {
        loge("actionForBtnAdd mfilter " + (mfilter == null ? "null" : "not null") + " mtype:" + mtype);
        if (mfilter == null || mtype > 1) {
            if (!currentTitle.startsWith("Mes doc")) {
                if (FragmentMenu.mFragAddSupplier == null)
                    FragmentMenu.mFragAddSupplier = new FragmentAddSupplier();

                changeFragment(R.id.main_frame, FragmentMenu.mFragAddSupplier, "FragmentAddSupplier", R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);
            } else {
                // Mes documents

                // Afficher ou masquer la liste de choix de la source
                loge("actionForBtnAdd dialogDocumentAdd " + (dialogDocumentAdd == null ? "null" : "not null"));
                if (dialogDocumentAdd == null) {
                    showAddDoc(true);
                } else {
                    showAddDoc(!dialogDocumentAdd.isVisible());
                }

            }
        }
    }

    /**
     * Lists each contract name, the first element of each array, on its own line. For example,
     * contracts A and B give "- A\n- B\n". Exactly one contract uses the singular message; zero or
     * several use the plural one.
     */
    private void showDialDeleteSupplier() {
        FragmentTransaction ft = fgm.beginTransaction();
        ArrayList<String[]> ctractList = ZalraNo.supplierAccount.getAllContractName(currentTitle);
        AlertDialogFragment mDial;
        String listname = "";
        if (ctractList.size() == 1) {
            listname += "- " + ctractList.get(0)[0] + "\n";
            mDial = AlertDialogFragment.newInstance(getString(R.string.supprimer_le_compte_) + currentTitle + " ?",
                    getString(R.string.vous_allez_supprimer_d_finitivement) + "\n" +
                            listname
                    , getString(R.string.oui), getString(R.string.annuler), this);

        } else {
            for (String[] contract : ctractList) {
                listname += "- " + contract[0] + "\n";
            }
            mDial = AlertDialogFragment.newInstance(getString(R.string.supprimer_le_compte_) + currentTitle + " ?",
                    getString(R.string.vous_allez_supprimer_d_finitivements) + "\n" +
                            listname
                    , getString(R.string.oui), getString(R.string.annuler), this);
        }

        // Shown under the activity's class name. onFragmentDialogDone treats every tag other than
        // "resign" as a delete confirmation.
        mDial.show(ft, act.getLocalClassName());
    }

    /**
     * The "resign" tag routes confirmation to the resignation request in onFragmentDialogDone.
     */
    private void showDialResign() {
        FragmentTransaction ftr = fgm.beginTransaction();
        AlertDialogFragment.newInstance(getString(R.string.signaler_la_r_siliation_), getActivity().getString(R.string.si_vous_avez_r_sili_votre_contrat_avec) + " " + currentTitle +
                        ", merci de nous le signaler. \n\nAinsi, vous éviterez de recevoir des messages d'alerte inutiles de notre part",
                getString(R.string.ok), getString(R.string.annuler), this).show(ftr, "resign");
    }

    /**
     * Only a confirmed dialog sends a request. If getSupplier returns null, the exception is
     * caught and nothing is sent.
     */
    @Override
    public void onFragmentDialogDone(String tag, boolean cancelled) {
        logi("onFragmentDialogDone:" + cancelled + " " + currentTitle);
        if (!cancelled) {
            if (tag.equals("resign")) {
                // demander le signalement
                try {
                    String supid = ZalraNo.supplierAccount.getSupplier(currentTitle).getIdentifier();
                    logi("sup id:" + supid);
                    //lancer le chargement
                    if (Information.isConnected(act)) {
                        visible(progress_mybills_params, "progress_mybills_params");
                    }
                    ZalraNoRestClient.resignSupplier(this, act, supid);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // demander la suppression du compte

                try {
                    String mid = ZalraNo.supplierAccount.getSupplier(currentTitle).getIdentifier();
                    logi("mid:" + mid);
                    //lancer le chargement

                    if (Information.isConnected(act)) {
                        visible(progress_mybills_params, "progress_mybills_params");
                    }
                    ZalraNoRestClient.deleteSupplier(this, act, mid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Only supplier deletion shows a blocking progress dialog.
     */
    @Override
    public void onRequestStart(String requestType) {
        logi(requestType);
        if ("request_supplier_delete".equals(requestType)) {
            Dialogs.showProgressDialog(act, "Chargement", "Chargement en cours");
        }
    }

    @Override
    public void onRequestFinish(String requestType) {
        logi(requestType);

    }


    /**
     * Hides both loaders and the progress dialog, then shows a message for the request types that
     * have one.
     */
    @Override
    public void onRequestFailure(String requestType, Throwable e, String errorResponse) {
        loge(requestType + "\n" + errorResponse);


        gone(progressLoader, "progressLoader");
        gone(progress_mybills_params, "progress_mybills_params");
        Dialogs.hideProgressDialog();

        if ("request_supplier_delete".equals(requestType)) {
            NotificationTools.toastc(act, "La suppression du compte à échoué");
        } else if ("request_bill_download".equals(requestType)) {
            NotificationTools.toastc(act, "Pas de PDF disponible");
        } else if ("request_document_delete".equals(requestType)) {
            NotificationTools.toastc(act, "La suppression du document à échoué");
        }

        e.printStackTrace();
    }

    @Override
    public void onRequestSuccess(String requestType, int statusCode, String response) {
        logi(requestType + ":" + statusCode + "\n" + response);

        gone(progressLoader, "progressLoader");
        gone(progress_mybills_params, "progress_mybills_params");


        // Local bills are deleted for the supplier stored by setFilter, not the one looked up by
        // title. The menu is then updated and the settings face flips back.
        if ("request_supplier_delete".equals(requestType)) {
            SupplierAccountController.DeleteAllBillsFor(act, supplier, progressLoader);

            FragmentMenu.updateMenu(true);
            AnimationFactory.flipTransition(viewAnimator, AnimationFactory.FlipDirection.RIGHT_LEFT);

        } else if ("request_supplier_resign".equals(requestType)) {

            // showResignBar sets hideResignation, so the next settings table leaves out the
            // resignation row. onBackPressed then restores the bar before the flip back.
            FragmentMenu.updateMenu(false);
            showResignBar();
            onBackPressed();
            AnimationFactory.flipTransition(viewAnimator, AnimationFactory.FlipDirection.RIGHT_LEFT);
            NotificationTools.toastc(act, "Félicitations! Votre compte a été résilié avec succès");

        } else if ("request_bill_read".equals(requestType)) {
            FragmentMenu.updateMenu(false);
        } else if ("request_document_delete".equals(requestType)) {
            NotificationTools.toastc(act, "Votre document a été supprimé avec succès");
            FragmentMenu.mFragMenu.addCommandToDoAfterDocumentRefresh(new DocumentListCommand());
            FragmentMenu.updateMenu(false);
            // After a document is deleted, fewer than two groups in the last loaded data (one
            // group or none) switches to the empty-document screen, unless that screen is already
            // visible.
            if (data.getAllData().size() < 2 && !FragmentMenu.mFragEmptyDocumentList.isVisible()) {
                loge("mFragEmptyDocumentList not visible so show");
                changeFragment(R.id.main_frame, FragmentMenu.mFragEmptyDocumentList, "FragmentEmptyDocumentList", FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            }

        }

    }

    /**
     * Writes the downloaded bytes to mFacture. A waiting option runs even if the copy failed;
     * otherwise the file opens only after a successful copy. optSelected is reset after the
     * action, because actionForListOpt switches on it.
     */
    @Override
    public void onReceiveDataSuccess(String requestType, int statusCode, byte[] binaryData) {
        logi(requestType + ":" + statusCode);

        Boolean recup = false;
        if (FileTools.copyFile(binaryData, mFacture)) {
            recup = true;
        }

        gone(progressLoader, "progressLoader");

        // une option de la liste attend le fichier téléchargé
        if (optSelected > -1) {
            actionForListOpt();
            optSelected = -1;
        } else if (recup) {
            DocUtils.loadDocument(mFacture.getPath(), act);
        }
    }

    /**
     * currentContract decides whether MajBills keeps mfilter and the contract title after a load.
     */
    public void setContractObject(Contract contract) {
        currentContract = contract;

    }

    /**
     * Records the contract title for the invoice query and remembers the current title as the back
     * target. The menu button switches to back for a non-empty title and to plain for an empty
     * one.
     */
    public void setContractFilter(String title) {
        currentContractTitle = title;
        fromContractList = currentTitle;
        if (!title.equals("") && btnMenu != null)
            setMenuBack();
        else if (title.equals("") && btnMenu != null)
            setMenuBasic();

    }

    /**
     * Main entry for changing the list. When the view exists it rebuilds the action bar and the
     * switch; otherwise it only stores the static state. Either way it reloads.
     */
    public void setFilter(String title, SupplierAccount msup, int type) {

        mfilter = msup != null ? msup.getSupplier() : null;
        logd("title:" + title + " type:" + type + " mfilter:" + mfilter + " fromContractList:" + fromContractList + " currentContractTitle:" + currentContractTitle);

        mtype = type;
        supplier = msup;

        if (minflater != null) {
            if (mfilter == null) {
                mIncomes = SupplierAccountController.getAllIncomes();

                // With no filter, the switch shows only for types 0 and 1, and only when at least
                // one income exists.
                if (mtype > 1)
                    gone(mSegmentedRadioGroup, "mSegmentedRadioGroup");
                else
                    mSegmentedRadioGroup.setVisibility(mIncomes.size() < 1 ? View.GONE : View.VISIBLE);

                gone(relativeLayoutResigne, "relativeLayoutResigne");
                switch (mtype) {
                    case 0:
                        initActionBar(minflater, act.getString(R.string.mes_comptes));
                        break;
                    case 1:
                        initActionBar(minflater, act.getString(R.string.mes_releves));
                        break;
                    case 2:
                        initActionBar(minflater, act.getString(R.string.mes_documents));
                        break;
                    default:
                        break;
                }
            } else {
                // verifie l'etat du fournisseur selectionné
                if (msup != null) {
                    // A null status hides the bar. A status that names no FetchingStatuses
                    // constant makes valueOf throw IllegalArgumentException, which nothing here
                    // catches.
                    if (msup.getStatus() == null) {
                        hideErrorLayout();
                    } else {
                        showErrorBarIfNeeded(msup);
                    }

                }

                initActionBar(minflater, title);
                clearInvoiceAndIncomeList();
                mIncomes = SupplierAccountController.getAllIncomesFor(title, mfilter);
                mInvoices = SupplierAccountController.getAllInvoicesFor(title, mfilter);

                logd("mIncomes.size:" + mIncomes.size() + " mInvoices.size:" + mInvoices.size() + " mfilter:" + mfilter);

                // When only one kind exists, the requested type is overridden. For example, 4
                // incomes and 0 invoices force mtype 1 and hide the switch.
                if (mIncomes.size() > 0 && mInvoices.size() == 0) {
                    gone(mSegmentedRadioGroup, "mSegmentedRadioGroup");
                    mtype = 1;
                } else if (mIncomes.size() == 0 && mInvoices.size() > 0) {
                    gone(mSegmentedRadioGroup, "mSegmentedRadioGroup");
                    mtype = 0;
                } else {
                    visible(mSegmentedRadioGroup, "mSegmentedRadioGroup");
                }
            }
            // The switch follows the list type, without a reload, so a view made again gets it back.
            mSegmentedRadioGroup.setOnCheckedChangeListener(null);
            mSegmentedRadioGroup.check(mtype == 1 ? R.id.button_releve : R.id.button_facture);
            mSegmentedRadioGroup.setOnCheckedChangeListener(this);
        }
        MajBills();
    }

    /**
     * Affiche la barre de message selon l'état du fournisseur :
     * "Resigned", "Scraping" ou "CredentialsIncorrect".
     */
    private void showErrorBarIfNeeded(SupplierAccount msup) {
        switch (Constant.FetchingStatuses.valueOf(msup.getStatus())) {
            case Resigned:
                showResignBar();
                break;
            case Scraping:
                showScrappingBar();
                break;
            case CredentialsIncorrect:
                showCredentialIncorrectBar();
                break;

            default:
                hideErrorLayout();
                break;
        }
    }

    /**
     * Clears hideResignation, so the next settings table shows the resignation row again.
     */
    private void hideErrorLayout() {
        hideResignation = false;
        gone(progressErrorMessage, "progressErrorMessage");
        gone(relativeLayoutResigne, "relativeLayoutResigne");
        gone(buttonErrorMessage, "buttonErrorMessage");
        gone(imageViewErrorMessage, "imageViewErrorMessage");

    }

    private void showCredentialIncorrectBar() {
        hideResignation = false;
        relativeLayoutResigne.setBackgroundColor(getColor(R.color.menu_jaune));
        visible(relativeLayoutResigne, "relativeLayoutResigne");
        textViewErrorMessage.setText(R.string.identifiant_a_maj);

        gone(progressErrorMessage, "progressErrorMessage");
        visible(buttonErrorMessage, "buttonErrorMessage");
        visible(imageViewErrorMessage, "imageViewErrorMessage");

    }

    private void showScrappingBar() {
        hideResignation = false;
        visible(relativeLayoutResigne, "relativeLayoutResigne");
        relativeLayoutResigne.setBackgroundColor(getColor(R.color.menu_gris));
        textViewErrorMessage.setText(R.string.mise_jour_en_cours);

        visible(progressErrorMessage, "progressErrorMessage");
        gone(buttonErrorMessage, "buttonErrorMessage");
        gone(imageViewErrorMessage, "imageViewErrorMessage");

    }

    /**
     * Marks the account resigned for initTableview, so index 1 of the settings table becomes the
     * delete row.
     */
    private void showResignBar() {

        relativeLayoutResigne.setBackgroundColor(getColor(R.color.menu_gris));
        visible(relativeLayoutResigne, "relativeLayoutResigne");
        textViewErrorMessage.setText(R.string.ce_compte_est_r_sili_);
        hideResignation = true;

        gone(progressErrorMessage, "progressErrorMessage");
        gone(buttonErrorMessage, "buttonErrorMessage");
        gone(imageViewErrorMessage, "imageViewErrorMessage");

    }

    // Load or download document
    @Override
    public void onItemClick(AdapterView<?> groupview, View view, int pos, long id) {

        // getFileLink must run first, because it sets mFacture, which the exists check below uses.
        // If the lookup fails, the link is empty and mFacture keeps the previous row's file.
        String link = getFileLink(view);
        optSelected = -1;

        // Declaring linear layout
        LinearLayout maligne = (LinearLayout) view;

        TextView titleLigne = (TextView) maligne.findViewById(R.id.list_item_title);

        // test si le fichier n'est pas encore lu
        if (titleLigne.getTypeface() != null && titleLigne.getTypeface().getStyle() == Typeface.BOLD) {
            titleLigne.setTypeface(null, Typeface.NORMAL);
            ((TextView) maligne.findViewById(R.id.list_item_amount)).setTypeface(null, Typeface.NORMAL);
            ZalraNoRestClient.setBillRead(this, act, link);
        }

        // A missing file is downloaded; onReceiveDataSuccess then opens it because optSelected was
        // just reset to -1.
        if (!mFacture.exists()) {

            ZalraNoRestClient.getDocument(this, act, link);
            if (Information.isConnected(act)) {
                visible(progressLoader, "progressLoader");
            }

        } else {
            if (mtype < 3) {
                gone(progressLoader, "progressLoader");
                DocUtils.loadDocument(mFacture.getPath(), act);
            }
        }


    }

    /**
     * Builds the row description used for the mail, from the row's title, detail and date texts.
     * For example, title X, detail Y and date Z give "Facture X du Y Z". Documents leave out the
     * detail, and any exception yields "".
     */
    private String getFileSupplierAndDetail(View view) {
        String s;
        try {

            switch (mtype) {
                case 0:
                    s = "Facture " + $(view.findViewById(R.id.list_item_title)).text() + " du " +
                            $(view.findViewById(R.id.list_item_detail)).text() + " " + $(view.findViewById(R.id.list_item_date)).text();
                    break;
                case 1:
                    s = "Relevé " + $(view.findViewById(R.id.list_item_title)).text() + " du " +
                            $(view.findViewById(R.id.list_item_detail)).text() + " " + $(view.findViewById(R.id.list_item_date)).text();
                    break;
                case 2:
                    s = "Document " + $(view.findViewById(R.id.list_item_title)).text() + " du " + $(view.findViewById(R.id.list_item_date)).text();
                    break;
                default:
                    s = "Facture " + $(view.findViewById(R.id.list_item_title)).text() + " du " +
                            $(view.findViewById(R.id.list_item_detail)).text() + " " + $(view.findViewById(R.id.list_item_date)).text();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            s = "";
        }

        return s;
    }

    /**
     * Reads the model stored in the logo view's tag. For invoices and incomes, the file name is
     * the identifier plus the type segment of the link; for example, identifier 42 with segment
     * pdf gives 42.pdf. For documents, the href comes from getFile and the name is the document
     * name.
     */
    private String getFileLink(View view) {
        try {

            String s = "", type = "", filename = "";
            switch (mtype) {
                case 0:
                    Invoice invoice = (Invoice) view.findViewById(R.id.list_item_logo).getTag();
                    s = invoice.getLink().getHref();
                    type = StringTools.lastSegment(invoice.getLink().getType(), '/');
                    filename = invoice.getIdentifier() + "." + type;

                    break;
                case 1:

                    Income income = (Income) view.findViewById(R.id.list_item_logo).getTag();
                    s = income.getLink().getHref();
                    type = StringTools.lastSegment(income.getLink().getType(), '/');
                    filename = income.getIdentifier() + "." + type;
                    break;
                case 2:

                    Document document = (Document) view.findViewById(R.id.list_item_logo).getTag();
                    s = document.getFile().getHref();
                    type = StringTools.lastSegment(document.getLink().getType(), '/');
                    filename = document.getName();

                    break;
                default:
                    break;
            }

            logi("filename:" + filename + " type:" + type + " link:" + s);

            // Points mFacture at the target in the data directory's documents folder. Returns the
            // remote href, or "" when any step throws.
            mFacture = new File(Information.getDataSdDirectory(act) + "/documents", filename);
            return s;
        } catch (Exception e) {
            e.printStackTrace();

            return "";
        }

    }

    @Override
    public void onInternetConnexionNotFound(String requestType) {
        NotificationTools.toastc(act, R.string.une_connexion_internet_est_n_cessaire);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The sticky search bar is visible only while the first row is at the top.
        if (firstVisibleItem == 0) {

            visible(stickyLayout, "stickyLayout");

        } else {
            gone(stickyLayout, "stickyLayout");

        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onProgress(String requestType, int current, int total) {

    }

    /**
     * Makes the next onCreateView start on the flipped face.
     */
    public void setFlipped() {
        flipped = true;
    }

    @Override
    public void onFragmentDialogListClick(String tag, String text, int pos) {
        loge("onFragmentDialogListClick tag:" + tag);
        // Any tag other than the two option tags comes from the source-choice dialog, which the
        // menu fragment handles.
        if (!TAG_BILLLISTOPT.equals(tag) && !TAG_DOCLISTOPT.equals(tag)) {
            // sans appareil photo, la deuxième entrée correspond au stockage interne
            if (!hasCamera) {
                // Without a camera the second entry is internal storage. Its position 1 becomes 2,
                // the position it has in the three-entry list.
                if (pos == 1) pos = 2;
            }

            FragmentMenu.mFragMenu.onAddDoc(pos);
        } else {
            // Option path: it stores the choice and resolves the long-pressed row's file. If the
            // file is missing, the action waits for the download; otherwise it runs now, leaving
            // optSelected set until a later click, cancel or download result clears it.
            optSelected = pos;
            String link = getFileLink(currentFactView);
            if (!mFacture.exists()) {
                ZalraNoRestClient.getDocument(this, act, link);
                if (Information.isConnected(act)) {
                    visible(progressLoader, "progressLoader");
                }

            } else {
                gone(progressLoader, "progressLoader");
                actionForListOpt();
            }
        }
    }

    @Override
    public void onFragmentDialogListCancel() {
        // Cancelling drops any waiting option, so a later download just opens the file.
        optSelected = -1;
    }

    private void actionForListOpt() {

        loge("actionForListOpt");
        // Case 0 asks for a save location and continues in onActivityResult. Case 1 copies the
        // file and opens a mail. Case 2 confirms and asks the server to delete the document; the
        // result arrives in onRequestSuccess.
        switch (optSelected) {
            case 0:
                Intent intent = new Intent(act, FileChooserActivity.class);
                intent.putExtra(FileChooserActivity._Theme, android.R.style.Theme_Dialog);
                intent.putExtra(FileChooserActivity._SaveDialog, true);
                intent.putExtra(FileChooserActivity._DefaultFilename, mFacture.getName());

                startActivityForResult(intent, SAVE_FILE);
                break;
            case 1:
                new SendFactureByMail().execute();

                break;
            case 2:

                AlertDialog.Builder builder = new AlertDialog.Builder(act);
                builder.setMessage("Etes vous sur de vouloir supprimer ce document?")
                        .setNegativeButton("Non", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        })
                        .setPositiveButton("Oui", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // The row model comes from the long-pressed row's tag, which is a
                                // Document only in list type 2.
                                Document rowItem = (Document) currentFactView.findViewById(R.id.list_item_logo).getTag();

                                if (Information.isConnected(act)) {
                                    visible(progressLoader, "progressLoader");
                                }

                                ZalraNoRestClient.deleteDocument(FragmentMyBills.this, act, rowItem.getLink().getHref());


                            }
                        });
                AlertDialog confirmDial = builder.create();

                confirmDial.show();

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed SELECT_FILE returns to the document list (type 2); a successful
        // one does nothing here.
        switch (requestCode) {
            case SELECT_FILE:

                if (resultCode == Activity.RESULT_OK) {

                } else {
                    // Retour sur la liste des documents en cas d'erreur ou d'abandon
                    FragmentMenu.mFragMenu.showListType(2);
                }
                break;
            case SAVE_FILE:
                if (resultCode == Activity.RESULT_OK) {
                    // The user has selected a file
                    final List<LocalFile> files = (List<LocalFile>) data.getSerializableExtra(FileChooserActivity._Results);


                    // Only the first chosen file is used. When the chosen name has no extension,
                    // the document's own extension is added; for example, naming a copy of 42.pdf
                    // "bill" writes "bill" plus that extension.
                    String exten = FileTools.getExtWithDot(files.get(0).getPath());
                    // sans extension choisie, reprendre celle du document
                    if (exten.equals("")) {
                        FileTools.copyFile(mFacture.getPath(), files.get(0).getPath() + FileTools.getExtWithDot(mFacture.getName()));
                    } else {
                        FileTools.copyFile(mFacture.getPath(), files.get(0).getPath());
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        loge("onItemLongClick:" + mtype);
        // Stores the row for the option actions. Pending transactions run first, before a new
        // dialog transaction begins.
        currentFactView = view;
        fgm.executePendingTransactions();
        FragmentTransaction ftr = fgm.beginTransaction();
        //billListOptions
        if (mtype < 2) {
            ListDialogFragment.newInstance(act, "", R.string.annuler, billListOptions, FragmentMenu.mFragMyBills).show(ftr, TAG_BILLLISTOPT);
        } else {
            ListDialogFragment.newInstance(act, "", R.string.annuler, docListOptions, FragmentMenu.mFragMyBills).show(ftr, TAG_DOCLISTOPT);
        }
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    /**
     * Arms the first pass of the contract sequence for the next finished load.
     */
    public void clicked(String title) {
        clicked = true;
        clickString = title;

    }

    /**
     * Copies mFacture to the storage root off the UI thread, then opens a mail with the copy
     * attached.
     */
    class SendFactureByMail extends AsyncTask<Void, Void, Boolean> {
        File destFile;
        String nameSrc;

        @Override
        protected Boolean doInBackground(Void... voids) {
            nameSrc = mFacture.getName();
            destFile = new File(Information.getSdcardRoot(), nameSrc);

            // Only one clash is checked. An existing 42.pdf makes the copy 42.pdfcop.
            if (destFile.exists()) {
                nameSrc += "cop";
                destFile = new File(Information.getSdcardRoot(), nameSrc);
            }

            // Returns false only when copying throws, and then no mail is opened.
            try {
                FileTools.copyFile(mFacture.getPath(), destFile.getPath());
            } catch (Exception e) {
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {

            if (aBoolean) {
                List<String> filToSend = new ArrayList<>();
                filToSend.add(destFile.getPath());
                String[] dataAdr = new String[]{};
                // Passes empty address arrays, the long-pressed row's description and the copied
                // file as the only attachment.
                IntentTools.sendEmailWithMultipleAttachments(act,
                        dataAdr,
                        dataAdr,
                        dataAdr,
                        getFileSupplierAndDetail(currentFactView), dataAdr,
                        filToSend);
            }
        }
    }
}
