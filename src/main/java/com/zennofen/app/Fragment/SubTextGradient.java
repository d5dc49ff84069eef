/*
 * Offers three rows of the same palette colors, one row per stop of a three-color text gradient.
 * The stops start from the given channel's gradient colors, or white when no channel is given.
 * Clicking a cell sets only the stop that its row owns and then reports all three stops to the
 * listener together.
 */
package com.zennofen.app.Fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennofen.app.Model.ChannelInfo;
import com.zennofen.app.R;
import com.zennofen.app.Utils.Utils;
import com.zennofen.app.View.CollectionCell;
import com.zennofen.app.View.HorizCollection;

public class SubTextGradient extends BaseFragment implements HorizCollection.HorizCollectionListener {

    /**
     * Set by the caller before the view is created; read once in setupFragment and never written.
     */
    public ChannelInfo m_channelInfo;

    HorizCollection collection1;
    HorizCollection collection2;
    HorizCollection collection3;

    /**
     * Set by the caller, and it must be non-null before any cell is clicked, since every click
     * calls it.
     */
    SubTextGradientListener listener;

    int m_nColor0;
    int m_nColor1;
    int m_nColor2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_sub_text_gradient, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupFragment(view);
    }

    /**
     * The rows are loaded before the stops are set, which works because cells draw palette colors,
     * not the current stops.
     */
    void setupFragment(View view) {
        collection1 = (HorizCollection) view.findViewById(R.id.collection1);
        collection1.setCollectionListener(this);
        collection1.reloadData();

        collection2 = (HorizCollection) view.findViewById(R.id.collection2);
        collection2.setCollectionListener(this);
        collection2.reloadData();

        collection3 = (HorizCollection) view.findViewById(R.id.collection3);
        collection3.setCollectionListener(this);
        collection3.reloadData();

        if (m_channelInfo != null) {
            m_nColor0 = m_channelInfo.m_txtGradientColor0;
            m_nColor1 = m_channelInfo.m_txtGradientColor1;
            m_nColor2 = m_channelInfo.m_txtGradientColor2;
        } else {
            m_nColor0 = Color.WHITE;
            m_nColor1 = Color.WHITE;
            m_nColor2 = Color.WHITE;
        }
    }

    @Override
    public int getCollectionCount(HorizCollection collection) {
        return Utils.getJsonColorCount();
    }

    @Override
    public CollectionCell makeCollectionCell(HorizCollection collection, CollectionCell cell, int index) {

        String strColor = Utils.getJsonColorValue(index);

        // Palette entries must be strings that Color.parseColor accepts; an unparseable one makes
        // it throw.
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor(strColor));
        cell.m_image.setImageDrawable(colorDrawable);
        return cell;
    }

    @Override
    public void clickedCollectionCell(HorizCollection collection, int index) {
        // Rows are told apart by identity; for example, picking index 3 in collection2 changes
        // only m_nColor1, and the other two stops are resent unchanged.
        int nColor = Color.parseColor(Utils.getJsonColorValue(index));
        if( collection == collection1) m_nColor0 = nColor;
        else if(collection == collection2) m_nColor1 = nColor;
        else if(collection == collection3) m_nColor2 = nColor;

        listener.SubTextGradientChanged(m_nColor0, m_nColor1, m_nColor2);
    }

    public interface SubTextGradientListener {
        void SubTextGradientChanged(int nColor0, int nColor1, int nColor2);
    }
}
