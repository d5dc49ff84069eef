/*
 * Common base that gives every fragment empty hooks for back presses, info-change notices and
 * activity results, so callers can invoke them on any subclass.
 */
package com.zennofen.app.Fragment;

import android.content.Intent;

import androidx.fragment.app.Fragment;

abstract public class BaseFragment extends Fragment {

    public void onBackPressed() {}

    public void onChabgedInfo() {};

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

}
