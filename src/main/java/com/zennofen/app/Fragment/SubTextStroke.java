/*
 * Lets the user set a text stroke's on/off state, width and colour, and reports each change
 * through SubTextStrokeListener. setupFragment wires a switch, a seek bar and a colour strip, then
 * seeds width and colour from m_channelInfo when one was assigned before the view was created. The
 * three controls only update m_nWidth or m_nColor and then call changedValue, which is the single
 * place the listener is notified. A switched-off stroke is always reported as width 0, while the
 * stored width is kept for when the switch is turned back on.
 */
package com.zennofen.app.Fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zennofen.app.Model.ChannelInfo;
import com.zennofen.app.R;
import com.zennofen.app.Utils.Utils;
import com.zennofen.app.View.CollectionCell;
import com.zennofen.app.View.HorizCollection;

public class SubTextStroke extends BaseFragment implements HorizCollection.HorizCollectionListener, SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener {
    public interface SubTextStrokeListener {
        void SubTextStrokeChanged(int nWidth, int nColor);
    }
    /**
     * Must be assigned before any control changes value, because changedValue calls it without a
     * null check.
     */
    public SubTextStroke.SubTextStrokeListener listener;

    HorizCollection collection;
    SeekBar m_seekBar;
    Switch m_switch;
    /**
     * Read only once, in setupFragment, so it has to be set before the view is created.
     */
    public ChannelInfo m_channelInfo;

    /**
     * Last width the user chose, kept even while the switch is off; the switch state is applied
     * only when reporting.
     */
    int m_nWidth;
    int m_nColor;

    //////////////////////////////////////////////////////////////
    // Life cycle
    //////////////////////////////////////////////////////////////

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_sub_text_stroke, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupFragment(view);
    }

    //////////////////////////////////////////////////////////////
    // Fragment functions
    //////////////////////////////////////////////////////////////

    void setupFragment(View parentView) {
        m_switch = parentView.findViewById(R.id.switch_stroke);
        m_switch.setOnCheckedChangeListener(this);

        m_seekBar = parentView.findViewById(R.id.seek_stroke);
        m_seekBar.setOnSeekBarChangeListener(this);

        collection = parentView.findViewById(R.id.collection);
        collection.setCollectionListener(this);
        collection.reloadData();

        // Without a channel, width and colour keep their defaults of 0 until the user touches a
        // control.
        if (m_channelInfo != null) {
            m_nWidth = m_channelInfo.m_txtStrokeWidth;
            m_nColor = m_channelInfo.m_txtStrokeColor;

            // The listener is already attached, so if setChecked actually changes the switch's
            // state it fires onCheckedChanged and reports the loaded values at once.
            if(m_nWidth == 0)
                m_switch.setChecked(false);
            else m_switch.setChecked(true);

            // setProgress does not trigger onStopTrackingTouch, so loading the width does not
            // report a change on its own.
            m_seekBar.setProgress(m_nWidth);
        }
    }

    //////////////////////////////////////////////////////////////
    // SubTextStroke View delegate functions
    //////////////////////////////////////////////////////////////

    // HorizCollection delegate functions
    @Override
    public int getCollectionCount(HorizCollection collection) {
        return Utils.getJsonColorCount();
    }

    @Override
    public CollectionCell makeCollectionCell(HorizCollection collection, CollectionCell cell, int nIndex) {
        String strColor = Utils.getJsonColorValue(nIndex);
        // Each entry from Utils.getJsonColorValue must be a string that Color.parseColor accepts,
        // or it throws IllegalArgumentException.
        Drawable drawable = new ColorDrawable(Color.parseColor(strColor));
        cell.m_image.setImageDrawable(drawable);
        return cell;
    }

    @Override
    public void clickedCollectionCell(HorizCollection collection, int nIndex) {
        m_nColor = Color.parseColor(Utils.getJsonColorValue(nIndex));
        changedValue();
    }

    // SeekBar delegate functions
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Width is reported only when the drag ends, not on every progress step, so the listener gets
     * one call per gesture.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        m_nWidth = seekBar.getProgress();
        changedValue();
    }

    // Switch delegate function
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        changedValue();
    }

    /**
     * Example: with m_nWidth 5 and the switch off the listener gets width 0. When the switch is
     * turned on again it gets 5 with the same colour.
     */
    void changedValue() {
        int nWidth = m_nWidth;
        if(m_switch.isChecked() == false)
            nWidth = 0;

        listener.SubTextStrokeChanged(nWidth, m_nColor);
    }


}
