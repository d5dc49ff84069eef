/*
 * Start screen with three image buttons. Start opens the project screen once storage permission is
 * confirmed, a second button opens a web page through the activity, and settings opens the
 * settings screen. Back follows a press-twice-to-exit rule, using a counter that a delayed task
 * resets to zero.
 */
package com.zennofen.app.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.zennofen.app.MainActivity;
import com.zennofen.app.R;

public class HomeFragment extends BaseFragment{
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    public HomeFragment() {
    }

    ImageView m_btnStart;
    ImageView m_btnLink0;
    ImageView m_btnSetting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        super.onCreateView(inflater, parent, savedInstanceState);

        return inflater.inflate(R.layout.fragment_home, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupFragment(view);
    }

    void setupFragment(View view) {
        m_btnStart = view.findViewById(R.id.imgStart);
        m_btnLink0 = view.findViewById(R.id.imgLink0);
        m_btnSetting = view.findViewById(R.id.imgSetting);

        m_btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the permission check returns false, this tap opens no screen.
                if (MainActivity.verifyStoragePermissions(MainActivity.m_instance)) {
                    ProjectFragment nextFragment = new ProjectFragment();
                    MainActivity.m_instance.replaceFragment(nextFragment, 1, false);
                }
            }
        });
        m_btnLink0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.m_instance.gotoURL("https://app-site.example/");
            }
        });

        m_btnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingFragment nextFragment = new SettingFragment();
                MainActivity.m_instance.replaceFragment(nextFragment, 1, false);
            }
        });
    }

    /**
     * Counts back presses since the last reset; the task posted in onBackPressed sets it back to
     * zero.
     */
    int m_nExitCount;

    /**
     * Trace: the first press sees 0, shows the exit toast and sets the counter to 1. A second
     * press within about 2 seconds sees 1 and finishes the activity. Every press posts its own
     * 2-second reset, so a reset scheduled by an earlier press can zero the counter sooner than 2
     * seconds after the latest press.
     */
    @Override
    public void onBackPressed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                m_nExitCount = 0;
            }
        }, 2000);

        if (m_nExitCount < 1) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.toast_app_exit), Toast.LENGTH_SHORT).show();

        }

        if (m_nExitCount > 0) {
            getActivity().finish();
        }

        m_nExitCount ++;
    }
}
