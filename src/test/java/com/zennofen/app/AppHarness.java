/*
 * Starts the app as a user would, under Robolectric, and gives the tests short ways to tap, go
 * back and see which screen is on top.
 */
package com.zennofen.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    protected MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    protected void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void click(int nId) {
        View view = activity.findViewById(nId);
        view.performClick();
        idle();
    }

    protected void back() {
        activity.onBackPressed();
        idle();
    }

    protected Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    protected Fragment overlay() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.over_container);
    }

    @After
    public void finish() {
        if (controller != null)
            controller.pause().stop().destroy();
        MainActivity.m_instance = null;
    }
}
