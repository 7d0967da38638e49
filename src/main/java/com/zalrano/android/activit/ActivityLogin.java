/*
 * Shows the login fragment in the base activity. Back opens the connection screen and finishes
 * this one with a slide-from-left transition, replacing the base back behaviour.
 */
package com.zalrano.android.activit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zalrano.android.R;
import com.zalrano.android.fragment.FragmentLogin;

public class ActivityLogin extends ActivityZalraNoBase
{


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment getActivityFragment()
    {
        return new FragmentLogin();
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
