/*
 * Builds and drives the sliding side menu of the main screen. onCreateView sets up the global
 * controllers and the cache directory, fills a sectioned list from cached JSON files, and then
 * asks the REST client for user info, available suppliers and user suppliers, passing itself as
 * the IRequest callback. When the supplier response arrives, the menu data is rebuilt, each
 * section is written back to the cache, and a document-list request follows; once that request
 * succeeds, the queued Commands run. Tapping a row or a header swaps a fragment into main_frame
 * and toggles the sliding menu. Static fields (handler, Data, fragment instances, updateScreenToo)
 * link this instance to the static updateMenu entry point, so onCreateView must run before
 * updateMenu.
 */
package com.zalrano.android.fragment;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalrano.android.ZalraNo;
import com.zalrano.android.ZalraNoRestClient;
import com.zalrano.android.R;
import com.zalrano.android.activit.ActivityZalraNoBase;
import com.zalrano.android.activit.ActivityMainScreen;
import com.zalrano.android.activit.ActivitySplashScreen;
import com.zalrano.android.command.Command;
import com.zalrano.android.command.CommandList;
import com.zalrano.android.controller.AvailableSuppliersController;
import com.zalrano.android.controller.CategorieController;
import com.zalrano.android.controller.DocumentsController;
import com.zalrano.android.controller.NotificationController;
import com.zalrano.android.controller.SupplierAccountController;
import com.zalrano.android.custom.AnimationFactory;
import com.zalrano.android.custom.ListCustomAdapterMenu;
import com.zalrano.android.custom.RowItemMenu;
import com.zalrano.android.intface.CleanTask;
import com.zalrano.android.intface.IRequest;
import com.zalrano.android.model.Income;
import com.zalrano.android.model.Invoice;
import com.zalrano.android.model.Notification;
import com.zalrano.android.model.SupplierAccount;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.prirara.customview.ViewDecorator;
import com.prirara.customview.ViewUtils;
import com.prirara.system.Information;
import com.prirara.tools.MathUtils;
import com.prirara.tools.NotificationTools;
import com.pelnolin.demo.custom_list.Data;
import com.pelnolin.demo.custom_list.IHeaderClick;
import com.pelnolin.demo.custom_list.list.CustomListView;

import group.pals.android.lib.ui.filechooser.FileChooserActivity;
import group.pals.android.lib.ui.filechooser.io.localfile.LocalFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Menu fragment that is also the callback for every REST request it starts, the click target for
 * the list rows and section headers, and the CleanTask passed to FragmentMyAccount.clean.
 */
public class FragmentMenu extends FragmentZalraNoBase implements AdapterView.OnItemClickListener, IRequest, IHeaderClick,
        CleanTask {

    /**
     * Request code passed to startActivityForResult for the file chooser in onAddDoc and matched
     * again in onActivityResult.
     */
    public static final int SAVE_FILE = 100;

    /**
     * Holds the notification parsed from the last successful request_user_info response; stays
     * null until that response arrives.
     */
    public static Notification notification = null;
    /**
     * Section titles and rows handed to ListCustomAdapterMenu; a new instance is made in each
     * onCreateView, and initMenuFromWeb clears and refills it.
     */
    private static Data data;

    private PullToRefreshListView listView;

    /**
     * Root view returned by onCreateView; while a supplier request runs, child 0 is the progress
     * bar, otherwise it is the original first child.
     */
    protected LinearLayout ll;

    private SlidingMenu sm;

    private ListCustomAdapterMenu mAdapter;

    /**
     * Accounts returned by getAllSupplierComing; showFormError maps a tapped row position pos to
     * index pos - 2 in this list.
     */
    private ArrayList<SupplierAccount> l_encou;
    /**
     * Real accounts followed by one placeholder named "+ Ajouter un compte", so a size above 1
     * means at least one real account exists.
     */
    private ArrayList<SupplierAccount> l_fact;

    /**
     * Created in initView and used by the static updateMenu, so updateMenu can only post once
     * initView has run.
     */
    private static Handler myHandler;
    /**
     * Drives the simulated percentage chain started in onRequestStart.
     */
    private static Handler majPrHandler;
    /**
     * Schedules the 30 second timeouts for the progress bar and the pull-to-refresh task.
     */
    private Handler majHandler;

    private CommandList commandlist;

    /**
     * Shared fragment instances, recreated in each onCreateView, that this class and others swap
     * into main_frame.
     */
    public static FragmentMyBills mFragMyBills;
    public static FragmentContractList mFragContractList;
    public static FragmentMenu mFragMenu;
    public static FragmentMainScreen mFragMainScreen;
    public static FragmentMyAccount mFragMyAccount;
    public static FragmentLoginSupplier mFragLogSup;
    public static FragmentAddSupplier mFragAddSupplier;
    private FragmentAddDocument mFragAddDocument;
    public static FragmentEmptyDocumentList mFragEmptyDocumentList;
    public static FragmentSendDocument mFragSendDocument;
    public static FragmentTutorial mFragTuto;

    public boolean menuAlreadyOpenedForFirstTime = false;

    /**
     * Set by updateMenu and read and cleared by initMenuFromWeb; when true, the next supplier
     * response also reselects the main content.
     */
    private static boolean updateScreenToo = false;

    /**
     * True until the first supplier response has been applied, so the first rebuild always
     * reselects the main content.
     */
    public boolean firstUpdateScreen = true;

    /**
     * Read from the "tuto" argument; when true, dragging the above view is disabled and
     * showMainScreenNeeded leaves the content alone.
     */
    private boolean tuto;

    /**
     * Latest pull-to-refresh task; the 30 second guard in refreshListener checks whether it is
     * still running.
     */
    private GetDataTask majTask;

    private TextView tvProgressBarMenuUpdate;

    private MathUtils mathutils;

    /**
     * Counts retries of request_user_suppliers after a failure; capped at 4 in onRequestFailure.
     */
    private int retryRetrieveUserSupl = 0;

    /**
     * Asks for the user's suppliers again with no delay; ScreenToo decides whether the response
     * also reselects the main content.
     */
    public static void updateMenu(boolean ScreenToo) {
        updateMenu(0, ScreenToo);
    }

    /**
     * Stores the flag before posting, so the response handled in initMenuFromWeb sees it;
     * myHandler and mFragMenu must already be set by onCreateView.
     */
    public static void updateMenu(int delayInMs, boolean ScreenToo) {
        updateScreenToo = ScreenToo;
        Runnable mMyRunnable = new Runnable() {
            @Override
            public void run() {
                // The response comes back to mFragMenu.onRequestSuccess, which rebuilds the menu
                // through initMenuFromWeb.
                ZalraNoRestClient.getUserSuppliers(mFragMenu, mFragMenu.getActivity());
            }
        };

        myHandler.postDelayed(mMyRunnable, delayInMs);

    }

    public SlidingMenu getSm() {
        return sm;
    }

    /**
     * Order matters here: the globals and cache directory come first, then initView creates the
     * handlers and lists, then the requests start, then tuto is read and initMenu uses it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        commandlist = new CommandList();

        mathutils = new MathUtils();

        mFragMyBills = new FragmentMyBills();
        mFragContractList = new FragmentContractList();
        mFragMenu = this;
        mFragMainScreen = new FragmentMainScreen();
        mFragMyAccount = new FragmentMyAccount();
        mFragLogSup = new FragmentLoginSupplier();
        mFragAddSupplier = new FragmentAddSupplier();
        mFragAddDocument = new FragmentAddDocument();
        mFragEmptyDocumentList = new FragmentEmptyDocumentList();
        mFragSendDocument = new FragmentSendDocument();

        data = new Data();

        ZalraNo.mapper = new ObjectMapper();
        ZalraNo.supplierAccount = new SupplierAccountController();
        ZalraNo.documentsController = new DocumentsController();
        ZalraNo.availableSuppliersController = new AvailableSuppliersController("");

        // The cache directory holds one JSON file per menu section; mkdirs creates it so initMenu
        // can list it.
        ZalraNo.cacheDir = new File(Information.getDataSdDirectory(act), "cache");
        ZalraNo.cacheDir.mkdirs();

        initView(inflater, container);

        // All three results arrive through the IRequest callbacks below.
        ZalraNoRestClient.getUserInfos(this, act);
        ZalraNoRestClient.getAvailableSuppliers(this, act);
        ZalraNoRestClient.getUserSuppliers(this, act);

        // tuto must be set before initMenu, which decides from it whether to lock the sliding
        // menu.
        if (getArguments() != null) {
            tuto = getArguments().getBoolean("tuto", false);
        }

        initMenu();

        // Fallback sliding menu kept for toggle, toggleOrExit and headerClick when the activity
        // cast fails.
        sm = ((ActivityMainScreen) act).getSm();

        // Hides the splash after 6 seconds whatever the requests return.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                FragmentMainScreen.hideSplash("onCreateView");
            }
        }, 6000);

        return ll;
    }

    /**
     * The cast of act decides the path: if act is not an ActivityMainScreen the cast throws and
     * the base activity's action bar is shown instead; getAb is static, so the local variables are
     * not otherwise used.
     */
    public void showActionBar() {
        try {
            ActivityMainScreen act = (ActivityMainScreen) FragmentMenu.act;
            ActivityMainScreen.getAb().show();
        } catch (Exception e) {
            try {
                ActivityZalraNoBase act = (ActivityZalraNoBase) FragmentMenu.act;
                ActivityZalraNoBase.getAb().show();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }

    /**
     * Same cast-driven fallback as showActionBar, but hides the action bar.
     */
    public void hideActionBar() {
        try {
            ActivityMainScreen act = (ActivityMainScreen) FragmentMenu.act;
            ActivityMainScreen.getAb().hide();
        } catch (Exception e) {
            try {
                ActivityZalraNoBase act = (ActivityZalraNoBase) FragmentMenu.act;
                ActivityZalraNoBase.getAb().hide();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }

    /**
     * Creates the handlers, lists and views that later steps depend on, so it must run before
     * initMenu and before any updateMenu call.
     */
    private void initView(LayoutInflater inflater, ViewGroup container) {

        myHandler = new Handler();
        majHandler = new Handler();
        majPrHandler = new Handler();

        ll = (LinearLayout) inflater.inflate(R.layout.fragment_menu, container, false);
        l_encou = new ArrayList<SupplierAccount>();
        l_fact = new ArrayList<SupplierAccount>();

        // The account header sits above the menu rows; tapping it opens the account screen when it
        // is not already showing and toggles the menu either way.
        View vwListHeader = act.getLayoutInflater().inflate(R.layout.list_header_account, null);

        vwListHeader.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!mFragMyAccount.isVisible()) {
                    changeFragment(R.id.main_frame, mFragMyAccount, "FragmentMyAccount",
                            FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                }

                toggle("initview");

            }
        });

        listView = (PullToRefreshListView) ll.findViewById(R.id.listViewMenu);

        listView.getRefreshableView().addHeaderView(vwListHeader);

        // Labels shown while the user pulls, while the refresh runs, and when releasing will start
        // a refresh.
        ILoadingLayout loadingLayout = listView.getLoadingLayoutProxy();
        loadingLayout.setPullLabel(getString(R.string.tirer_pour_mettre_jour));
        loadingLayout.setRefreshingLabel(getString(R.string.mise_jour));
        loadingLayout.setReleaseLabel(getString(R.string.relacher_pour_mettre_jour));

        listView.setEmptyView(ll.findViewById(R.id.empty_list_view));
        // The listener starts a GetDataTask and a 30 second cancel guard.
        listView.setOnRefreshListener(refreshListener);
    }

    /**
     * Fills the menu from cache before any network reply, so the menu has content offline. Files
     * are named after the section titles with dots removed by addToMenuAndCacheIfNotPresent, so
     * the title "Ajout en cours..." is stored as "Ajout en cours".
     */
    private void initMenu() {

        // When the cache directory is empty, nothing is added here and the list stays on its empty
        // view until the supplier response arrives.
        if (ZalraNo.cacheDir != null && ZalraNo.cacheDir.list().length > 0) {
            File unFic = new File(ZalraNo.cacheDir, "Ajout en cours");

            if (unFic.exists()) {
                // Loads the in-progress accounts from the cached JSON and copies them into l_encou
                // for both the rows and showFormError.
                ZalraNo.supplierAccount.init(unFic);
                l_encou.clear();
                l_encou.addAll(ZalraNo.supplierAccount.getAllSupplierComing());
                data.addTitle("Ajout en cours...");
                data.addRowItem(getRowItemFacture(l_encou));
            }

            // The placeholder is appended after the real accounts; onItemClick recognises its row
            // by this exact text.
            SupplierAccount msup = new SupplierAccount();
            msup.setName("+ Ajouter un compte");

            unFic = new File(ZalraNo.cacheDir, "Mes comptes");

            if (unFic.exists()) {
                ZalraNo.supplierAccount.init(unFic);
                l_fact.addAll(ZalraNo.supplierAccount.getAllSupplier());
            }

            l_fact.add(msup);

            data.addTitle(getString(R.string.mes_comptes));
            data.addRowItem(getRowItemFacture(l_fact));

            data.addTitle(getString(R.string.mes_documents));

            // The documents section always has one fixed row with count "0", which onItemClick
            // recognises by its text.
            ArrayList<Object> mlist = new ArrayList<Object>();
            mlist.add(new RowItemMenu("+ Ajouter un document", "0", ""));

            data.addRowItem(mlist);

            // Leaves ZalraNo.supplierAccount loaded with the accounts file, which showBillFor
            // queries.
            unFic = new File(ZalraNo.cacheDir, "Mes comptes");

            if (unFic.exists()) {
                ZalraNo.supplierAccount.init(unFic);
            }

            logi("from cache");

            // Builds the adapter on the UI thread, then showMainScreenNeeded chooses the first
            // content fragment from the sizes of l_fact and l_encou.
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    mAdapter = new ListCustomAdapterMenu(FragmentZalraNoBase.act, data, l_encou,
                            FragmentMenu.this);
                    listView.setAdapter(mAdapter);
                    listView.setOnItemClickListener(FragmentMenu.this);
                    showMainScreenNeeded();
                }
            });

        }

        // In tutorial mode the above view cannot be dragged; otherwise, when offline and the
        // secondary menu is not showing, the menu opens after 1.5 seconds.
        if (tuto) {
            ((ActivityMainScreen) act).getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        } else {
            if (!Information.isConnected(act) && !((ActivityMainScreen) act).getSlidingMenu().isSecondaryMenuShowing()) {
                toggleDelayed();
            }

        }

    }

    /**
     * Opens or closes the menu 1500 ms later on a fresh main-thread Handler.
     */
    private void toggleDelayed() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                toggle("toggleDelayed()");

            }
        }, 1500);
    }

    /**
     * Type 0 or 1 filters the bills fragment by the accounts title and type 2 or more by the
     * documents title; for example, showListType(2) filters on mes_documents. An already visible
     * fragment is refreshed through MajBills instead of being added again.
     */
    private void showListFor(FragmentMyBills frag, int type) {

        logi("setfilter from showlistFor : " + type);

        frag.setFilter(type > 1 ? act.getString(R.string.mes_documents) : act.getString(R.string.mes_comptes), null,
                type);

        if (!frag.isVisible()) {
            logi("changeFragment from showListFor");
            changeFragment(R.id.main_frame, frag, "FragmentMyBills", FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        } else {
            logi("MajBills from showListFor");
            FragmentMyBills.MajBills();
        }
    }

    /**
     * Resets the adapter, then routes by title: an accounts header containing mes_comptes shows
     * the bills list if l_fact holds a real account, otherwise the main screen; the documents
     * header must match exactly. The menu closes after one second through headerClick.
     */
    @Override
    public void onListViewHeaderClick(View v) {

        ViewUtils.hideKeyboard(act, v);

        listView.setAdapter(mAdapter);

        String title = ((TextView) v).getText().toString();
        logi("from menu header click:" + title);

        if (title.contains(getString(R.string.mes_comptes))) {

            headerClick();

            if (l_fact.size() > 1) {

                showListType(0);

            } else {
                logi("l_fact complétement vide");
                if (!mFragMainScreen.isVisible()) {
                    changeFragment(R.id.main_frame, mFragMainScreen, "FragmentMainScreen",
                            FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                }
                FragmentMainScreen.hideSplashWithoutDelay();
            }
        } else if (title.equals(getString(R.string.mes_documents))) {

            headerClick();

            showListType(2);
            FragmentMyBills.showAddDoc(false);

        }

        // If the view flipper is past its first child, it flips back so the chosen content is the
        // one shown.
        if (act instanceof ActivityMainScreen && ((ActivityMainScreen) act).getViewFlipper() != null) {
            if (((ActivityMainScreen) act).getViewFlipper().getDisplayedChild() > 0) {
                AnimationFactory.flipTransition(((ActivityMainScreen) act).getViewAnimator(),
                        AnimationFactory.FlipDirection.RIGHT_LEFT);
            }
        }

    }

    /**
     * Types below 2 hide the add-document panel here; for type 2, callers set showAddDoc
     * themselves after this call. Returns the shared bills fragment.
     */
    public FragmentMyBills showListType(int type) {

        logi("showListType:" + type);
        if (type < 2) {
            FragmentMyBills.showAddDoc(false);
        }

        showListFor(mFragMyBills, type);
        return mFragMyBills;

    }

    /**
     * Sources 0 and 1 open the add-document fragment; any higher source opens the file chooser,
     * whose result arrives in onActivityResult.
     */
    public void onAddDoc(int source) {
        logi("onAddDoc source:" + source);

        // Commits pending transactions first, so isAdded reflects the real state before choosing
        // between showing and adding.
        getFragmentManager().executePendingTransactions();

        if (source < 2) {

            mFragAddDocument.setSource(source);

            if (mFragAddDocument.isAdded()) {
                showFragmentsInActivity(R.id.main_frame, mFragAddDocument);
            } else {
                changeFragment(R.id.main_frame, mFragAddDocument, "FragmentAddDocument",
                        FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            }

        } else {

            Intent intent = new Intent(act, FileChooserActivity.class);

            // The resource text is placed between \.( and )$ and read as a regular expression;
            // (?si) makes the extension match case-insensitive.
            intent.putExtra(FileChooserActivity._RegexFilenameFilter, "(?si).*\\.("
                    + getString(R.string.mimeTypeAccepted) + ")$");

            intent.putExtra(FileChooserActivity._Theme, android.R.style.Theme_Dialog);

            startActivityForResult(intent, SAVE_FILE);

        }

    }

    /**
     * Handles only SAVE_FILE: the first chosen file becomes the send fragment's source. If data is
     * null or the list is empty, the exception is caught and the screen stays as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case SAVE_FILE:

                try {

                    List<LocalFile> files = (List<LocalFile>) data
                            .getSerializableExtra(FileChooserActivity._Results);

                    mFragSendDocument.setSource(files.get(0).getPath());
                    changeFragment(R.id.main_frame, mFragSendDocument, "FragmentSendDocument",
                            FragmentTransaction.TRANSIT_FRAGMENT_FADE);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * One second later, closes the menu if it is open, first through the activity's sliding menu
     * and then through sm.
     */
    private void headerClick() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                try {
                    if (((ActivityMainScreen) FragmentZalraNoBase.act).getSlidingMenu().isMenuShowing()) {
                        toggle("on header click");
                    }
                } catch (Exception e) {
                    try {
                        if (sm.isMenuShowing()) {
                            sm.toggle();
                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }

            }
        }, 1000);
    }

    /**
     * Reads the header and text views of the tapped row and checks them in order: add account, add
     * document, in-progress section, accounts section. Afterwards it flips back the view animator
     * if needed and toggles the menu in every case.
     */
    @Override
    public void onItemClick(AdapterView<?> groupview, View view, int pos, long id) {

        ViewUtils.hideKeyboard(act, view);

        String header = ((TextView) view.findViewById(ListCustomAdapterMenu.getmRessourceHeader())).getText().toString();
        String text = ((TextView) view.findViewById(ListCustomAdapterMenu.getmRessourceText())).getText().toString();

        if (text.contains("+ Ajouter un compte")) {
            if (!mFragAddSupplier.isVisible()) {

                changeFragment(R.id.main_frame, mFragAddSupplier, "FragmentAddSupplier",
                        FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            }
        } else if (text.contains("+ Ajouter un document")) {
            showListType(2);
            FragmentMyBills.showAddDoc(true);
        } else if (header.startsWith("Ajout en cours")) {
            // Passes the raw list position; showFormError turns it into an index into l_encou.
            showFormError(pos, true);
        } else if (header.startsWith(getString(R.string.mes_comptes))) {
            showBillFor(text, false);
        }

        if (act instanceof ActivityMainScreen && ((ActivityMainScreen) act).getViewFlipper() != null) {
            if (((ActivityMainScreen) act).getViewFlipper().getDisplayedChild() > 0) {
                AnimationFactory.flipTransition(((ActivityMainScreen) act).getViewAnimator(),
                        AnimationFactory.FlipDirection.RIGHT_LEFT);
            }
        }

        toggle("on item click:" + pos + " text:" + text);
    }

    /**
     * Prefers the activity's sliding menu; if act is not an ActivityMainScreen, the exception
     * falls through to sm.
     */
    public void toggle(String txt) {

        logi("toggle():" + txt);

        try {
            ((ActivityMainScreen) act).getSlidingMenu().toggle();
        } catch (Exception e) {
            try {
                sm.toggle();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }

    /**
     * If the menu is open, finishes the activity; otherwise opens the menu. The same choice is
     * made on sm when the activity cast fails.
     */
    public void toggleOrExit(String txt) {

        logi("toggleOrExit():" + txt);

        try {
            try {
                if (((ActivityMainScreen) act).getSlidingMenu().isMenuShowing()) {
                    logi("toggleOrExit() showing");
                    act.finish();
                } else {
                    logi("toggleOrExit() not showing");
                    ((ActivityMainScreen) act).getSlidingMenu().toggle();
                }
            } catch (Exception e) {
                if (sm.isMenuShowing()) {
                    logi("toggleOrExit() 2 showing");
                    act.finish();
                } else {
                    logi("toggleOrExit() 2 not showing");
                    sm.toggle();
                }
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Accepts positions from 2 to l_encou.size() + 1, so pos 2 picks l_encou index 0, and any
     * other value does nothing. Error statuses open FragmentAddBeing, scraping and
     * credential-check statuses open FragmentRetrieve, and any other status goes to the activity's
     * showMenu.
     */
    public void showFormError(int pos, boolean toggle) {

        logi("showFormError:" + pos);

        if (pos > 1 && l_encou != null && pos - 2 < l_encou.size()) {
            SupplierAccount msuppError = l_encou.get(pos - 2);

            if ("InitialTemporaryError".equals(msuppError.getStatus())
                    || ("InitialPermanentError".equals(msuppError.getStatus()))) {
                showAddBeing(msuppError.getName());
            } else if ("InitialScraping".equals(msuppError.getStatus())
                    || ("InitialCredentialsCheck".equals(msuppError.getStatus()))) {
                showRetrieve(msuppError, pos);
            } else {
                try {
                    ((ActivityMainScreen) act).showMenu(msuppError.getName(), toggle, msuppError.getStatus(), true,
                            false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Reads from ZalraNo.supplierAccount, so initMenu or initMenuFromWeb must have loaded it. More
     * than one contract opens the contract list; for example, 3 contracts give the list and 1
     * contract gives the bills fragment filtered on that account with an empty contract filter.
     */
    public void showBillFor(String text, boolean useOtherAnimation) {
        try {

            SupplierAccount msupplier = ZalraNo.supplierAccount.getSupplierAlreadyAdded(text);

            ArrayList<String[]> contractList = ZalraNo.supplierAccount.getAllInvoiceContractName(text);

            if (contractList.size() > 1) {

                mFragContractList.setFilter(text, 0, contractList, msupplier);

                if (!mFragContractList.isVisible()) {
                    // useOtherAnimation picks a slide from top and out to bottom instead of the
                    // fade.
                    if (!useOtherAnimation) {
                        changeFragmentOrReplaceIfNeeded(R.id.main_frame, mFragContractList, "FragmentContractList",
                                FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    } else {
                        changeFragmentOrReplaceIfNeeded(R.id.main_frame, mFragContractList, "FragmentContractList",
                                R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);
                    }
                }

            } else {

                mFragMyBills.setContractObject(null);

                logi("setFilter from showBillFor");
                mFragMyBills.setFilter(text, msupplier, 0);
                mFragMyBills.setContractFilter("");

                // A visible bills fragment is refreshed in place; otherwise it is added with the
                // chosen animation.
                if (mFragMyBills.isVisible()) {
                    logi("MajBills from showBillFor");
                    FragmentMyBills.MajBills();
                } else {

                    if (!useOtherAnimation) {
                        changeFragment(R.id.main_frame, mFragMyBills, "FragmentMyBills",
                                FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    } else {
                        changeFragment(R.id.main_frame, mFragMyBills, "FragmentMyBills", R.anim.slide_in_from_top,
                                R.anim.slide_out_to_bottom);
                    }

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Makes a fresh retrieve fragment for each tap, carrying the account and its list position.
     */
    private void showRetrieve(SupplierAccount msuppError, int pos) {

        FragmentRetrieve mFragRetrieve = new FragmentRetrieve();
        mFragRetrieve.setSupplier(msuppError);
        mFragRetrieve.setPos(pos);
        changeFragment(R.id.main_frame, mFragRetrieve, "FragmentRetrieve", FragmentTransaction.TRANSIT_FRAGMENT_FADE);
    }

    /**
     * Makes a fresh fragment for each call, carrying the supplier name.
     */
    public void showAddBeing(String msupp) {

        FragmentAddBeing mfragAddBeing = new FragmentAddBeing();
        mfragAddBeing.setSupplier(msupp);
        changeFragment(R.id.main_frame, mfragAddBeing, "FragmentAddBeing", FragmentTransaction.TRANSIT_FRAGMENT_FADE);
    }

    @Override
    public void onReceiveDataSuccess(String requestType, int statusCode, byte[] binaryData) {

    }

    /**
     * Acts only on request_user_suppliers. Inserts the progress bar once, checking child 0's id;
     * schedules its removal after 30 seconds; and turns pull-to-refresh off until
     * removeMajLoadingBar turns it back on.
     */
    @Override
    public void onRequestStart(String requestType) {
        logi(requestType);

        if ("request_user_suppliers".equals(requestType)) {

            LinearLayout child = (LinearLayout) act.getLayoutInflater().inflate(R.layout.bar_menu_progress, null);

            if (ll.getChildAt(0).getId() != R.id.barMenuProgress) {

                ll.addView(child, 0);
                tvProgressBarMenuUpdate = ViewDecorator.on(child).textView(R.id.textViewBarMenuProgress);

                majHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        removeMajLoadingBar();
                    }
                }, 30000);

                if (ll.getChildAt(0).getId() == R.id.barMenuProgress && isAdded()) {

                    // Starts at "(0%)" because the runnable below parses the number from this
                    // text.
                    tvProgressBarMenuUpdate.setText(getString(R.string.mise_jour_en_cours) + " (0%)");

                    // Simulated progress: bumps the percentage shown by a random step until it exceeds 100
                    Runnable mMyRunnable = new Runnable() {
                        @Override
                        public void run() {

                            if (isAdded()) {
                                String txt = tvProgressBarMenuUpdate.getText().toString();

                                // Takes the digits between the last "(" and the "%"; for example,
                                // "… (35%)" gives 35, plus a step from getRandomIntBetween(5, 15).
                                int prog = Integer.valueOf(txt.substring(txt.lastIndexOf("(") + 1, txt.indexOf("%")))
                                        + mathutils.getRandomIntBetween(5, 15);

                                // Once the sum passes 100, the text is not updated and the chain
                                // stops reposting; for example, 95 plus 10 gives 105 and ends it.
                                if (prog <= 100) {
                                    tvProgressBarMenuUpdate.setText(getString(R.string.mise_jour_en_cours) + " ("
                                            + prog + "%)");
                                    majPrHandler.postDelayed(this, 200);
                                }

                            }

                        }
                    };

                    majPrHandler.postDelayed(mMyRunnable, 200);
                }
            }
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }

    }

    /**
     * A finished supplier request chains the document-list request; the progress bar is removed
     * when the document list or the available suppliers finish.
     */
    @Override
    public void onRequestFinish(String requestType) {

        logi(requestType);

        if ("request_user_suppliers".equals(requestType)) {
            ZalraNoRestClient.getDocuments(this, act);
        } else if ("request_document_list".equals(requestType)
                || "request_available_suppliers".equals(requestType)) {
            removeMajLoadingBar();
        }

    }

    /**
     * The id check on child 0 makes this a no-op once the bar is gone, so the 30 second timer and
     * the finish callbacks can all call it. Removal and re-enabling pull-to-refresh run on the UI
     * thread.
     */
    private void removeMajLoadingBar() {
        if (ll.getChildAt(0).getId() == R.id.barMenuProgress) {
            act.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    ll.removeViewAt(0);
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            });
        }
    }

    /**
     * A failed supplier request is retried while the counter is below 4, so one call can make up
     * to 5 attempts; the counter goes back to 0 when a failure arrives with it already at 4.
     */
    @Override
    public void onRequestFailure(String requestType, Throwable e, String errorResponse) {
        loge(requestType + " " + errorResponse);
        e.printStackTrace();

        if ("request_user_suppliers".equals(requestType)) {
            if (retryRetrieveUserSupl < 4) {
                retryRetrieveUserSupl++;
                ZalraNoRestClient.getUserSuppliers(mFragMenu, mFragMenu.getActivity());
            } else {
                retryRetrieveUserSupl = 0;
            }
        } else if ("request_login_facebook".equals(requestType)) {

            // Clears the account with this as the CleanTask, so hasFinished reopens the splash
            // screen.
            NotificationTools
                    .toastl(
                            act,
                            "Votre mot de passe sauvegardé n'est plus celui attaché à votre compte, veuillez vous reconnecter!");
            FragmentMyAccount.clean(act, true, this);

        }

    }

    /**
     * Dispatches on the request type; each branch replaces or fills a global controller. The
     * document-list branch then runs the queued commands.
     */
    @Override
    public void onRequestSuccess(final String requestType, int statusCode, final String response) {
        logi(requestType + " Code:" + statusCode);
        if ("request_user_info".equals(requestType)) {
            NotificationController notificationController = new NotificationController(response);

            notification = notificationController.getmNotification();

        } else if ("request_available_categories".equals(requestType)) {
            CategorieController categoriecontroller = new CategorieController();
            categoriecontroller.init(response);

        } else if ("request_user_suppliers".equals(requestType)) {

            initMenuFromWeb(response);

        } else if ("request_available_suppliers".equals(requestType)) {
            ZalraNo.availableSuppliersController = new AvailableSuppliersController(response);

        } else if ("request_document_list".equals(requestType)) {
            ZalraNo.documentsController.init(response);

            methodToDoAfterDocumentRefresh();

        }
    }

    @Override
    public void onInternetConnexionNotFound(String requestType) {
        NotificationTools.toastc(act, R.string.une_connexion_internet_est_n_cessaire);

    }

    @Override
    public void onProgress(String requestType, int current, int total) {

    }

    /**
     * A "[]" response resets the contract lists instead of parsing. Both account lists are
     * rebuilt, the placeholder is appended, and every section is rewritten to cache, before the
     * adapter is swapped.
     */
    private void initMenuFromWeb(String response) {
        logi("initMenuFromWeb\n");
        if (response.equals("[]")) {
            ZalraNo.supplierAccount.resetListContracts();
        } else {
            ZalraNo.supplierAccount.init(response);
        }

        l_encou.clear();
        l_encou.addAll(ZalraNo.supplierAccount.getAllSupplierComing());

        l_fact.clear();
        l_fact.addAll(ZalraNo.supplierAccount.getAllSupplier());

        SupplierAccount msup = new SupplierAccount();
        msup.setName("+ Ajouter un compte");
        l_fact.add(msup);

        data.clear();

        // Stored and shown as "Ajout en cours" after the dots are removed, which is the file
        // initMenu reads and the header onItemClick matches with startsWith.
        addToMenuAndCacheIfNotPresent("Ajout en cours...", l_encou);

        addToMenuAndCacheIfNotPresent(getString(R.string.mes_comptes), l_fact);

        data.addTitle(getString(R.string.mes_documents));

        ArrayList<Object> mlist = new ArrayList<Object>();
        mlist.add(new RowItemMenu("+ Ajouter un document", "0", ""));

        data.addRowItem(mlist);

        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                logi("adapter déjà présent maj ");

                // The click listener is detached while the new adapter is installed and then
                // reattached.
                listView.setOnItemClickListener(null);

                mAdapter = new ListCustomAdapterMenu(FragmentZalraNoBase.act, data, l_encou, FragmentMenu.this);
                listView.setAdapter(mAdapter);

                listView.setOnItemClickListener(FragmentMenu.this);

            }
        });

        // Reselects the main content on the first response or when updateMenu asked for it, then
        // clears both flags.
        if (updateScreenToo || firstUpdateScreen) {

            showMainScreenNeeded();

            firstUpdateScreen = false;
            updateScreenToo = false;
        }
    }

    /**
     * Commands queued to run after the next successful document-list response.
     */
    private ArrayList<Command> commandToDoAfterDocumentRefresh = new ArrayList<Command>();

    public void addCommandToDoAfterDocumentRefresh(Command command) {
        commandToDoAfterDocumentRefresh.add(command);
    }

    /**
     * Drops the most recently queued command; does nothing when the queue is empty.
     */
    public void removeLastCommandToDoAfterDocumentRefresh() {
        if (commandToDoAfterDocumentRefresh.size() > 0) {
            commandToDoAfterDocumentRefresh.remove(commandToDoAfterDocumentRefresh.size() - 1);
        }
    }

    /**
     * Iterates over a copy and removes the head after each exec, so commands added during exec
     * stay queued. For example, with [A, B] where A adds C, the run leaves [C] for the next
     * refresh.
     */
    private void methodToDoAfterDocumentRefresh() {

        if (commandToDoAfterDocumentRefresh.size() > 0) {
            logi("commandToDoAfterDocumentRefresh size >0");
            for (Command command : new ArrayList<Command>(commandToDoAfterDocumentRefresh)) {
                logi("commande " + command.getClass().getSimpleName() + "exécuté");
                command.exec();
                commandToDoAfterDocumentRefresh.remove(0);
            }
        }

    }

    /**
     * In tutorial mode, does nothing. With a real account (l_fact above 1), shows bills filtered
     * by accounts. With no account and none in progress, shows the main screen, or if it is
     * already visible hides the splash and opens the menu. With only in-progress accounts, hides
     * the splash, shows the main screen and opens the menu.
     */
    private void showMainScreenNeeded() {
        logi("showMainScreenNeeded page:" + l_fact.size());

        if (!tuto) {

            if (l_fact.size() > 1) {

                mFragMyBills.setContractObject(null);

                logi("setFilter From showMainScreenNeeded to show \"mes_comptes\"");
                mFragMyBills.setFilter(act.getString(R.string.mes_comptes), null, 0);

                if (!mFragMyBills.isVisible()) {
                    changeFragment(R.id.main_frame, mFragMyBills, "FragmentMyBills",
                            FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                }

            } else if (l_encou.size() < 1) {
                if (!mFragMainScreen.isVisible()) {
                    changeFragment(R.id.main_frame, mFragMainScreen, "FragmentMainScreen",
                            FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                } else {

                    FragmentMainScreen.hideSplash("showMainScreenNeeded");
                    toggleDelayed();
                }
            } else {
                if (!mFragMainScreen.isVisible()) {
                    FragmentMainScreen.hideSplash("showMainScreenNeeded là");
                    changeFragment(R.id.main_frame, mFragMainScreen, "FragmentMainScreen",
                            FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    toggleDelayed();
                } else {
                    FragmentMainScreen.hideSplash("showMainScreenNeeded");
                    toggleDelayed();
                }
            }
        }
    }

    /**
     * Despite the name, writes the file on every call: createNewFile leaves an existing file alone
     * and writeValue replaces its contents. Write errors are printed and the section is still
     * added to the menu with the dot-free title.
     */
    private void addToMenuAndCacheIfNotPresent(String title, ArrayList<SupplierAccount> listReq) {

        title = title.replace(".", "");

        File cacheFile = new File(ZalraNo.cacheDir, title);
        try {
            cacheFile.createNewFile();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        try {
            ZalraNo.mapper.writeValue(cacheFile, listReq);
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        data.addTitle(title);
        data.addRowItem(getRowItemFacture(listReq));
    }

    /**
     * Builds one row per account with its name, a count of unread invoices plus unread incomes
     * across all its contracts, and its status. For example, one unread invoice and two unread
     * incomes give "3". An account with no contracts gets "0" and an empty status.
     */
    private ArrayList<Object> getRowItemFacture(ArrayList<SupplierAccount> list) {

        ArrayList<Object> mlist = new ArrayList<Object>();

        ArrayList<Income> mesInc = new ArrayList<Income>();
        ArrayList<Invoice> mesInv = new ArrayList<Invoice>();
        int nbMsg = 0;
        String status = "";
        int len;
        for (SupplierAccount item : list) {

            if (item.getContracts() != null) {

                status += item.getStatus();

                len = item.getContracts().size();

                for (int j = 0; j < len; j++) {
                    mesInv = item.getContracts().get(j).getInvoices();
                    if (mesInv != null && mesInv.size() > 0) {
                        for (Invoice invoice : mesInv) {
                            if (!invoice.isRead()) {
                                nbMsg++;
                            }
                        }
                    }
                }

                for (int j = 0; j < len; j++) {
                    mesInc = item.getContracts().get(j).getIncomes();
                    if (mesInc != null && mesInc.size() > 0) {
                        for (Income income : mesInc) {
                            if (!income.isRead()) {
                                nbMsg++;
                            }
                        }
                    }
                }
            }
            mlist.add(new RowItemMenu(item.getName(), String.valueOf(nbMsg), status));

            // Resets the per-account totals so each row counts only its own account.
            nbMsg = 0;
            status = "";

        }

        return mlist;
    }

    /**
     * Called when account cleaning completes; restarts at ActivitySplashScreen through the base
     * class helper.
     */
    @Override
    public void hasFinished() {

        STartActivity(getINTENT(ActivitySplashScreen.class), true);
    }

    /**
     * The background step waits 250 ms and calls updateMenu, which only posts the request to
     * myHandler. onPostExecute therefore ends the refresh spinner while the request itself may
     * still be running; the progress bar shows that state.
     */
    private class GetDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(250);
                FragmentMenu.updateMenu(false);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            listView.onRefreshComplete();

            super.onPostExecute(result);
        }

        /**
         * Runs when the 30 second guard cancels the task; removes the bar and ends the spinner.
         */
        @Override
        protected void onCancelled() {
            removeMajLoadingBar();
            listView.onRefreshComplete();
            super.onCancelled();
        }

    }

    /**
     * Each pull starts a new task and a 30 second guard that cancels it if it is still RUNNING.
     * The guard reads majTask when it fires, so it checks the latest task.
     */
    private PullToRefreshBase.OnRefreshListener<CustomListView> refreshListener = new PullToRefreshBase.OnRefreshListener<CustomListView>() {

        @Override
        public void onRefresh(PullToRefreshBase<CustomListView> refreshView) {

            majTask = new GetDataTask();

            majTask.execute();

            majHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (majTask.getStatus() == AsyncTask.Status.RUNNING) {
                        majTask.cancel(true);
                    }

                }
            }, 30000);

        }
    };

    /**
     * Returns the CommandList created in onCreateView; it is null before that runs.
     */
    public CommandList getCommandlist() {
        return commandlist;
    }

}
