/*
 * Shows the connection fragment as the entry screen and keeps a reference to it so the back key
 * can show it again. When a dialog reports completion without cancel, it clears the first-launch
 * flag, returns result 1001 and ends the process.
 */
package com.zalrano.android.activit;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zalrano.android.R;
import com.zalrano.android.fragment.FragmentConnexion;
import com.prirara.fragment.OnFragmentDialogDoneListener;
import com.prirara.preferences.PreferenceEditor;

public class ActivityConnexion extends ActivityZalraNoBase implements OnFragmentDialogDoneListener
{
    private FragmentConnexion firstFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment getActivityFragment()
    {
        firstFragment = new FragmentConnexion();
        return firstFragment;
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // The field is set only inside getActivityFragment, and the base onCreate skips that call
        // when restoring saved state, so the fragment is created here before use.
        if (firstFragment == null)
        {
            getActivityFragment();
        }
        if (!firstFragment.isVisible())
            firstFragment.changeFragment(R.id.fragment_container, firstFragment, "FragmentConnexion", R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);
    }

    @Override
    public void onFragmentDialogDone(String tag, boolean cancelled)
    {
        if (!cancelled)
        {
            PreferenceEditor.setBool(this, "firstlaunch", false);
            setResult(1001);
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
