/*
 * Settings screen with four tap targets: back to HomeFragment, two external profile pages, and a
 * restore action. It holds no state of its own. All of the work is delegated to
 * MainActivity.m_instance.
 */
package com.zennofen.app.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zennofen.app.MainActivity;
import com.zennofen.app.R;

public class SettingFragment extends BaseFragment {

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    public SettingFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_setting, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupFragment(view);
    }

    void setupFragment(View view) {
        ((ImageView)view.findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        view.findViewById(R.id.img_insta).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the address is done entirely by MainActivity.gotoURL.
                MainActivity.m_instance.gotoURL("https://www.instagram.com/example_app/");
            }
        });

        view.findViewById(R.id.img_twitter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.m_instance.gotoURL("https://twitter.com/example_user");
            }
        });

        view.findViewById(R.id.img_restore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The restore flow lives entirely in MainActivity.startRestore.
                MainActivity.m_instance.startRestore();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back replaces this screen with a fresh HomeFragment rather than popping the stack.
        MainActivity.m_instance.replaceFragment(new HomeFragment(), 2, false);
    }
}
