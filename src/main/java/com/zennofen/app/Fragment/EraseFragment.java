/*
 * Eraser screen that links a seek bar to the brush size of an erase view. On done, it saves the
 * erase result, asks the tool fragment to redraw and pops itself. Back, from the button or the
 * system, pops the screen without saving.
 */
package com.zennofen.app.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.zennofen.app.MainActivity;
import com.zennofen.app.R;
import com.zennofen.app.View.EraseView;

public class EraseFragment extends BaseFragment implements SeekBar.OnSeekBarChangeListener {

    SeekBar m_seekBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        super.onCreateView(inflater, parent, savedInstanceState);

        return inflater.inflate(R.layout.fragment_erase, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupFragment(view);
    }

    void setupFragment(View view) {
        m_seekBar = view.findViewById(R.id.seekBar);
        m_seekBar.setOnSeekBarChangeListener(this);
        // Progress is set before m_eraseView is assigned. Any listener callback from this call
        // finds the field still null and is skipped by the check in onProgressChanged.
        m_seekBar.setProgress(20);

        m_eraseView = view.findViewById(R.id.EraseView);

        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        view.findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The save comes before the redraw so the tool fragment renders the erased image,
                // and both come before the pop that removes this screen.
                m_eraseView.saveEraseResult();
                ToolFragment.instance.refreshRedner();
                MainActivity.m_instance.popFragment();
            }
        });
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    EraseView m_eraseView;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The seek bar value passes through unchanged as the erase size, so progress 35 gives size
        // 35. The null check covers callbacks that arrive before setupFragment assigns the view.
        if (m_eraseView != null)
            m_eraseView.setEraseSize(progress);
    }

    @Override
    public void onBackPressed() {
        MainActivity.m_instance.popFragment();
    }
}
