/*
 * Base for fragments that swap child fragments inside a container the subclass chooses,
 * remembering the current child and ignoring back presses and activity results.
 */
package com.zennofen.app.Fragment;

import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import com.zennofen.app.R;

abstract public class BaseTextFragment extends BaseFragment{

    abstract public int getViewContainerId();

    BaseFragment m_currentFragment;

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * nDirection picks the animation: 0 fades, 1 slides left, 2 slides right, and any other value
     * uses none. The commit allows state loss, so it does not throw after the activity has saved
     * its state, and the swap is never added to the back stack.
     */
    public void replaceViewFragment(BaseFragment fragment, int nDirection) {
        m_currentFragment = fragment;

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (nDirection == 0)
            transaction.setCustomAnimations(R.anim.fragment_fade_in, R.anim.fragment_fade_out);
        else if (nDirection == 1)
            transaction.setCustomAnimations(R.anim.fragment_left_in, R.anim.fragment_left_out);
        else if (nDirection == 2)
            transaction.setCustomAnimations(R.anim.fragment_right_in, R.anim.fragment_right_out);

        transaction.replace(getViewContainerId(), fragment);
        // Commit the transaction
        transaction.commitAllowingStateLoss();
    }
}
