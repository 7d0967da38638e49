/*
 * Hosts the account-creation fragment inside the shared base activity. The back key opens the
 * connection screen and closes this one, instead of only closing it.
 */
package com.zalrano.android.activit;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zalrano.android.R;
import com.zalrano.android.fragment.FragmentAccountCreation;

public class ActivityAccountCreation extends ActivityZalraNoBase
{

    @Override
    protected Fragment getActivityFragment()
    {
        return new FragmentAccountCreation();
    }

    @Override
    public void onBackPressed()
    {
        Intent showHome = new Intent(this, ActivityConnexion.class);
        startActivity(showHome);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
