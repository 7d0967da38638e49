/*
 * Main screen after sign-in: a sliding-menu activity whose behind view holds the menu fragment and
 * whose main frame holds the supplier, tutorial or supplier-login fragment. onCreate checks stored
 * credentials and sets up the sliding menu, the network receiver and the first fragments; showMenu
 * later swaps the main frame to a login fragment for a chosen supplier. Context, action bar, menu
 * fragment and back handler live in static fields, so other classes reach them without a
 * reference, and each onCreate overwrites them.
 */
package com.zalrano.android.activit;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.ViewAnimator;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.bugsense.trace.BugSenseHandler;
import com.zalrano.android.ZalraNo;
import com.zalrano.android.R;
import com.zalrano.android.custom.AnimationFactory;
import com.zalrano.android.custom.IBacpress;
import com.zalrano.android.custom.WandiViewFlipper;
import com.zalrano.android.fragment.FragmentAddSupplier;
import com.zalrano.android.fragment.FragmentLoginSupplier;
import com.zalrano.android.fragment.FragmentMenu;
import com.zalrano.android.fragment.FragmentTutorial;
import com.zalrano.android.intface.CleanTask;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.prirara.fragment.OnFragmentDialogDoneListener;
import com.prirara.preferences.PreferenceEditor;

import fr.gallalix.aninternetlistener.ConnexionListener;
import fr.gallalix.aninternetlistener.NetworkStateReceiver;

public class ActivityMainScreen extends SlidingFragmentActivity implements ConnexionListener, OnFragmentDialogDoneListener, CleanTask
{
    private SlidingMenu sm;
    protected FragmentAddSupplier mFragAddSupplier;
    public static FragmentMenu mFragMenu;
    private NetworkStateReceiver receiver;
    private IntentFilter filter;
    private static ActionBar mab;
    /**
     * This is separate from the static field of the same name in ActivityZalraNoBase; only
     * setBacpress here fills it, and only onBackPressed here reads it.
     */
    static IBacpress bacpress;
    public static Context ctx;
    /**
     * Both views are set only from outside through the setters; onBackPressed uses them only when
     * both are non-null.
     */
    private WandiViewFlipper viewFlipper;
    private ViewAnimator viewAnimator;

    public WandiViewFlipper getViewFlipper()
    {
        return viewFlipper;
    }

    public void setViewFlipper(WandiViewFlipper viewFlipper)
    {
        this.viewFlipper = viewFlipper;
    }

    public ViewAnimator getViewAnimator()
    {
        return viewAnimator;
    }

    public void setViewAnimator(ViewAnimator viewAnimator)
    {
        this.viewAnimator = viewAnimator;
    }

    public SlidingMenu getSm()
    {
        return sm;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ctx = this;
        if (getString(R.string.crash_report).equals("true"))
        {
            BugSenseHandler.initAndStartSession(this, "YOUR_BUGSENSE_API_KEY");
        }
        // Each default equals its own key, so reading back the key itself means that credential
        // was never stored.
        String mail = PreferenceEditor.getString(this, "cred_mail", "cred_mail");
        String pass = PreferenceEditor.getString(this, "cred_pass", "cred_pass");
        String token = PreferenceEditor.getString(this, "cred_token_facebook", "cred_token_facebook");
        // With no mail, password or token stored, the activity is finished; finish() does not
        // return, so the rest of onCreate still runs.
        if (pass.equals("cred_pass") && mail.equals("cred_mail") && token.equals("cred_token_facebook"))
        {
            finish();
        }
        setContentView(R.layout.activity_main_screen);

        mab = super.getSupportActionBar();


        // The receiver reports to this activity; it is registered in onResume and unregistered in
        // onPause.
        receiver = new NetworkStateReceiver(this);
        filter = NetworkStateReceiver.getFilter();


        setBehindContentView(R.layout.activity_menu);
        FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
        mFragMenu = new FragmentMenu();


        mFragAddSupplier = new FragmentAddSupplier();


        sm = getSlidingMenu();

        sm.setShadowWidthRes(R.dimen.shadow_width);
        sm.setShadowDrawable(R.drawable.shadow);
        sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        sm.setFadeDegree(0.35f);
        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

        getAb().hide();

        // Without extras, only the menu frame gets a fragment. With extra tuto true, the tutorial
        // shows first and is told to show the add-supplier fragment afterwards; otherwise the
        // add-supplier fragment shows directly.
        if (getIntent().getExtras() != null)
        {
            boolean tuto = getIntent().getExtras().getBoolean("tuto", false);
            if (tuto)
            {
                mFragMenu.setArguments(getIntent().getExtras());
                FragmentMenu.mFragTuto = new FragmentTutorial();
                FragmentMenu.mFragTuto.setFragmentToShowAfter(mFragAddSupplier);
                t.replace(R.id.main_frame, FragmentMenu.mFragTuto);
            } else
            {
                t.replace(R.id.main_frame, mFragAddSupplier);
            }
        }
        t.replace(R.id.menu_frame, mFragMenu);
        t.commit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Puts one fixed entry into outState before the superclass saves, so the saved bundle is
        // never empty.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    /**
     * sm is assigned in onCreate, so a call before that fails on a null reference.
     */
    public void setTouchModeAbove(int touchMode)
    {
        sm.setTouchModeAbove(touchMode);
    }

    @Override
    protected void onPause()
    {
        // Paired with registerReceiver in onResume; unregistering a receiver that is not
        // registered throws, so the two must stay balanced.
        unregisterReceiver(receiver);
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        registerReceiver(receiver, filter);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        switch (item.getItemId())
        {
            case android.R.id.home:
                logi("toggle(on home)");
                toggle();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onConnexionChange(String type)
    {
    }

    @Override
    public void onConnexionShutdown()
    {
    }

    @Override
    public void onConnexion(String type)
    {
    }


    @Override
    protected void onDestroy()
    {
        // Closes the crash-report session under the same resource flag that opened it in onCreate.
        if (getString(R.string.crash_report).equals("true"))
        {
            BugSenseHandler.closeSession(this);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {

        // super.onBackPressed is never called, so back never closes this activity. It runs the
        // registered handler, then flips the animator right to left when the flipper shows a child
        // past the first.
        logi("onBackPressed par ActivityMainScreen");
        if (bacpress != null)
        {
            bacpress.onBackPressed();
        }
        if (viewAnimator != null && viewFlipper != null)
        {
            if (viewFlipper.getDisplayedChild() > 0){
                AnimationFactory.flipTransition(viewAnimator, AnimationFactory.FlipDirection.RIGHT_LEFT);
            }
        }
    }

    public static void setBacpress(IBacpress mbacpress)
    {
        ActivityMainScreen.bacpress = mbacpress;
    }

    @Override
    public void onFragmentDialogDone(String tag, boolean cancelled)
    {
        // On a confirmed dialog, clears the first-launch flag, sets result 1001 and kills this
        // process.
        if (!cancelled)
        {
            PreferenceEditor.setBool(this, "firstlaunch", false);
            setResult(1001);
            android.os.Process.killProcess(android.os.Process.myPid());
            finish();
        }
    }

    private void logi(String msg)
    {
        Log.i(this.getLocalClassName(), msg);
    }

    public static ActionBar getAb()
    {
        return mab;
    }

    /**
     * Replaces the main frame with a new supplier-login fragment, also stored in
     * FragmentMenu.mFragLogSup, after making the named supplier current. Arguments carry
     * supplier_name, forUpdate only when true, and error only when message is non-empty; message
     * must not be null. Example: showMenu("X", true, "", false, false) passes only supplier_name,
     * uses no custom animation and toggles the menu after the commit.
     */
    public void showMenu(String text, boolean toggle, String message, boolean forUpdate, boolean fromBottom)
    {
        logi("showMenu");
        //on met a jour le supplier courant
        ZalraNo.availableSupplier = ZalraNo.availableSuppliersController.getAvailableSupplier(text);
        FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
        Bundle args = new Bundle();
        args.putString("supplier_name", text);
        if (forUpdate)
        {
            args.putBoolean("forUpdate", true);
        }
        FragmentMenu.mFragLogSup = new FragmentLoginSupplier();
        if (!message.equals(""))
        {
            logi("error:" + message);
            args.putString("error", message);
        }
        FragmentMenu.mFragLogSup.setArguments(args);
        if (fromBottom)
        {
            t.setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
        }
        t.replace(R.id.main_frame, FragmentMenu.mFragLogSup);
        t.commit();

        if (toggle)
        {
            logi("toggle(showmenu)");
            toggle();
        }
    }

    @Override
    public void hasFinished()
    {
        finish();
    }
}
