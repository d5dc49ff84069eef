/*
 * Screen around a magic view. Done saves that view's result, asks the tool fragment to redraw and
 * pops this screen. Back, from the button or the system, pops the screen without saving.
 */
package com.zennofen.app.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennofen.app.MainActivity;
import com.zennofen.app.R;
import com.zennofen.app.View.MagicView;

public class MagicFragment extends BaseFragment {

    MagicView m_magicView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        super.onCreateView(inflater, parent, savedInstanceState);

        return inflater.inflate(R.layout.fragment_magic, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupFragment(view);
    }

    void setupFragment(View view) {
        m_magicView = view.findViewById(R.id.MagicView);

        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        view.findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving happens before refreshRedner so the redraw shows the new result, and
                // before popFragment, which takes this screen away.
                m_magicView.saveMagicResult();
                ToolFragment.instance.refreshRedner();
                MainActivity.m_instance.popFragment();
            }
        });
    }

    @Override
    public void onBackPressed() {
        MainActivity.m_instance.popFragment();
    }
}
