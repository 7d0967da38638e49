/*
 * Supplies the password change fragment, which the base activity adds to its container on first
 * creation.
 */
package com.zalrano.android.activit;

import android.support.v4.app.Fragment;

import com.zalrano.android.fragment.FragmentChangeUserPass;

public class ActivityChangeUserPass extends ActivityZalraNoBase
{
    @Override
    protected Fragment getActivityFragment()
    {
        return new FragmentChangeUserPass();
    }
}
