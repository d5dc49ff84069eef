/*
 * Base for screens with two containers, a tool area and a view area, whose ids the subclass
 * supplies. Child fragments are swapped into either container with an optional animation and an
 * optional back-stack entry. The last fragment placed in either container is kept in
 * m_currentFragment, and changedInfo forwards info-change notices to it. Back on this screen shuts
 * down the whole application.
 */
package com.zennofen.app.Fragment;

import android.content.Intent;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;

import com.zennofen.app.MainActivity;
import com.zennofen.app.R;

abstract public class BaseToolFragment extends BaseFragment{

    abstract public int getToolContainerId();
    abstract public int getViewContainerId();

    BaseFragment m_currentFragment;

    /**
     * Clears the static activity reference, then finishes every activity in the task, then ends
     * the process with System.exit, so nothing after this call runs.
     */
    @Override
    public void onBackPressed() {
        MainActivity.m_instance = null;

        ActivityCompat.finishAffinity(getActivity());
        System.exit(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Unlike replaceToolFragment, direction 0 gets no fade here, and only 1 and 2 animate. With
     * isBackStack true, the replacement can be undone by popping the back stack.
     */
    public void replaceViewFragment(BaseFragment fragment, int nDirection, boolean isBackStack) {
        m_currentFragment = fragment;

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (nDirection == 1)
            transaction.setCustomAnimations(R.anim.fragment_left_in, R.anim.fragment_left_out);
        else if (nDirection == 2)
            transaction.setCustomAnimations(R.anim.fragment_right_in, R.anim.fragment_right_out);

        transaction.replace(getViewContainerId(), fragment);
        if (isBackStack)
            transaction.addToBackStack(null);
        // Commit the transaction
        transaction.commitAllowingStateLoss();
    }

    public void replaceToolFragment(BaseFragment fragment, int nDirection, boolean isBackStack) {
        // Shares m_currentFragment with replaceViewFragment, so whichever container changed last
        // receives changedInfo.
        m_currentFragment = fragment;

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (nDirection == 0)
            transaction.setCustomAnimations(R.anim.fragment_fade_in, R.anim.fragment_fade_out);
        else if (nDirection == 1)
            transaction.setCustomAnimations(R.anim.fragment_left_in, R.anim.fragment_left_out);
        else if (nDirection == 2)
            transaction.setCustomAnimations(R.anim.fragment_right_in, R.anim.fragment_right_out);

        transaction.replace(getToolContainerId(), fragment);
        if (isBackStack)
            transaction.addToBackStack(null);
        // Commit the transaction
        transaction.commitAllowingStateLoss();
    }

    /**
     * Does nothing until a child fragment has been placed through one of the replace methods.
     */
    public void changedInfo() {
        if (m_currentFragment != null)
            m_currentFragment.onChabgedInfo();
    }

}
