/*
 * Edits a text shadow through an on/off switch, two seek bars for the X and Y offset, and a
 * palette row for the color. Values are kept in fields and sent together through changedValue
 * after a color click, a switch toggle or the end of a seek drag, never during a drag. Offsets
 * carry a bias of 50 so the bars can stand for negative values. Turning the switch off reports
 * zero offsets while keeping the stored ones.
 */
package com.zennofen.app.Fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;

import com.zennofen.app.Model.ChannelInfo;
import com.zennofen.app.R;
import com.zennofen.app.Utils.Utils;
import com.zennofen.app.View.CollectionCell;
import com.zennofen.app.View.HorizCollection;

public class SubTextShadow extends BaseFragment implements HorizCollection.HorizCollectionListener,
        CompoundButton.OnCheckedChangeListener,
        SeekBar.OnSeekBarChangeListener
{

    /**
     * Set by the caller before the view exists; if it is null the fields keep their default 0, so
     * enabling the switch would send offsets of -50 and color 0.
     */
    ChannelInfo m_channelInfo;
    HorizCollection collection;

    // offsets are stored as seek bar progress, 50 meaning no offset
    int m_nOffsetX;
    int m_nOffsetY;
    int m_nColor;

    Switch m_switch;
    SeekBar m_seekOffsetX;
    SeekBar m_seekOffsetY;

    SubTextShadowListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_sub_text_shadow, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupFragment(view);
    }

    void setupFragment(View view) {

        m_switch = (Switch) view.findViewById(R.id.switch_shadow);
        m_switch.setOnCheckedChangeListener(this);

        m_seekOffsetX = (SeekBar) view.findViewById(R.id.seek_offsetX);
        m_seekOffsetX.setOnSeekBarChangeListener(this);

        m_seekOffsetY = (SeekBar) view.findViewById(R.id.seek_offsetY);
        m_seekOffsetY.setOnSeekBarChangeListener(this);

        collection = (HorizCollection) view.findViewById(R.id.collection);
        collection.setCollectionListener(this);
        collection.reloadData();

        // The fields are filled before setChecked because setChecked(true) fires onCheckedChanged,
        // which calls changedValue and reads them; for example, a stored shadow X of -5 becomes
        // progress 45.
        if (m_channelInfo != null) {
            m_nOffsetX = m_channelInfo.m_txtShadowX + 50;
            m_nOffsetY = m_channelInfo.m_txtShadowY + 50;
            m_nColor = m_channelInfo.m_txtShadowColor;

            // Zero offsets on both axes mean the shadow is shown as off.
            if (m_nOffsetX == 50 && m_nOffsetY == 50) m_switch.setChecked(false);
            else m_switch.setChecked(true);

            // setProgress reaches onProgressChanged, which does nothing, so no extra report is
            // sent.
            m_seekOffsetX.setProgress(m_nOffsetX);
            m_seekOffsetY.setProgress(m_nOffsetY);
        }
    }


    @Override
    public int getCollectionCount(HorizCollection collection) {
        return Utils.getJsonColorCount();
    }

    @Override
    public CollectionCell makeCollectionCell(HorizCollection collection, CollectionCell cell, int index) {

        String strColor = Utils.getJsonColorValue(index);

        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor(strColor));
        cell.m_image.setImageDrawable(colorDrawable);
        return cell;
    }

    @Override
    public void clickedCollectionCell(HorizCollection collection, int index) {
        // A color change is sent at once, together with the current offsets.
        m_nColor = Color.parseColor(Utils.getJsonColorValue(index));
        changedValue();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        changedValue();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Offsets are committed only when the user lets go, so one drag sends one update.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if( seekBar == m_seekOffsetX ) {
            m_nOffsetX = m_seekOffsetX.getProgress();
        } else if( seekBar == m_seekOffsetY) {
            m_nOffsetY = m_seekOffsetY.getProgress();
        }
        changedValue();
    }

    void changedValue() {
        int nOffsetX = m_nOffsetX - 50;
        int nOffsetY = m_nOffsetY - 50;

        // With the switch off, 0,0 is sent but m_nOffsetX and m_nOffsetY are kept, so switching
        // back on restores the previous shadow.
        if( !m_switch.isChecked() ) {
            nOffsetX = 0;
            nOffsetY = 0;
        }

        listener.SubTextShadowChanged(nOffsetX, nOffsetY, m_nColor);
    }

    public interface SubTextShadowListener {
        void SubTextShadowChanged(int nOffsetX, int nOffsetY, int nColor);
    }
}
