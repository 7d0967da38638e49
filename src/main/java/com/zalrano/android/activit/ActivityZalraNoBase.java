/*
 * Common base for the single-fragment activities. onCreate sets the login layout, starts crash
 * reporting when the crash_report string is "true", and adds the subclass's getActivityFragment
 * result to fragment_container. Result 1001 from a child finishes this activity with the same
 * result, passing it down through each waiting screen. Back goes to a static handler shared by all
 * subclasses, or else finishes with a slide transition.
 */
package com.zalrano.android.activit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.actionbarsherlock.app.ActionBar;
import com.bugsense.trace.BugSenseHandler;
import com.zalrano.android.ZalraNo;
import com.zalrano.android.R;
import com.zalrano.android.custom.IBacpress;
import com.prirara.activity.MagicActivityUtils;
import com.prirara.preferences.PreferenceEditor;
import com.prirara.system.Information;

public class ActivityZalraNoBase extends MagicActivityUtils
{
    protected static ActionBar ab;
    static IBacpress bacpress;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getString(R.string.crash_report).equals("true"))
        {
            BugSenseHandler.initAndStartSession(this, "YOUR_BUGSENSE_API_KEY");
            // Identifies the user by the stored mail, falling back to the device's mail list as
            // text.
            BugSenseHandler.setUserIdentifier(PreferenceEditor.getString(this, "cred_mail", Information.getMailsUser(this).toString()));
        }
        setContentView(R.layout.activity_login);
        ab = getSupportActionBar();
        if (findViewById(R.id.fragment_container) != null)
        {
            // Ne fais rien si sauvegarde instance contienne deja la frag
            if (savedInstanceState != null)
            {
                // After a restore, the fragment manager restores the earlier fragment itself, so
                // getActivityFragment is not called and nothing is added again.
                return;
            }
            Fragment firstFragment = getActivityFragment();
            // A null fragment stops creation with a ClassCastException naming the activity.
            if (firstFragment == null)
                throw new ClassCastException(getLocalClassName() + " must implement getActivityFragment");
            firstFragment.setArguments(getIntent().getExtras());
            // Activities whose simple class name is in ZalraNo.customAct get a fragment with
            // arguments, but it is never added.
            if (!ZalraNo.customAct.contains(this.getClass().getSimpleName()))
            {
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, firstFragment).commit();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }


    protected Fragment getActivityFragment()
    {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode)
        {
            // Forwarding 1001 and finishing closes every activity that started its child for a
            // result, one after another down the stack.
            case 1001:
                setResult(1001);
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy()
    {
        if (getString(R.string.crash_report).equals("true"))
        {
            BugSenseHandler.closeSession(this);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        // bacpress is static and shared by every subclass, so a handler set by one screen stays
        // active until setBacpress replaces or clears it.
        if (bacpress != null)
        {
            logi("onBackPressed par ActivityZalranoBase");
            bacpress.onBackPressed();
        } else
        {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    public static void setBacpress(IBacpress mbacpress)
    {
        bacpress = mbacpress;
    }

    public static ActionBar getAb()
    {
        return ab;
    }
}
