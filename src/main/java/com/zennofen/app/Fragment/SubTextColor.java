/*
 * Shows the shared colour list as swatches in a horizontal collection and passes a tapped colour,
 * parsed to an ARGB int, to the listener. The owner must assign the listener before any swatch is
 * tapped.
 */
package com.zennofen.app.Fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennofen.app.R;
import com.zennofen.app.Utils.Utils;
import com.zennofen.app.View.CollectionCell;
import com.zennofen.app.View.HorizCollection;

public class SubTextColor extends BaseFragment implements HorizCollection.HorizCollectionListener {

    public interface SubTextColorListener {
        void SubTextColorChangedColor(int nColor);
    }

    /**
     * Called with no null check on every swatch tap, so it must be assigned before the view is
     * used.
     */
    public SubTextColorListener listener;

    HorizCollection collection;

    public SubTextColor() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        return inflater.inflate(R.layout.fragment_sub_text_color, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        setupFragment(view);
    }

    void setupFragment(View view) {
        collection = (HorizCollection) view.findViewById(R.id.collection);
        collection.setCollectionListener(this);
        // Reloaded after the listener is set, so this fragment supplies the count and the
        // swatches.
        collection.reloadData();
    }

    @Override
    public int getCollectionCount(HorizCollection collection) {
        return Utils.getJsonColorCount();
    }

    @Override
    public CollectionCell makeCollectionCell(HorizCollection collection, CollectionCell cell, int nIndex) {
        // Indexes share the range of Utils.getJsonColorCount, so swatches and taps line up.
        String strColor = Utils.getJsonColorValue(nIndex);
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor(strColor));
        cell.m_image.setImageDrawable(colorDrawable);
        return cell;
    }

    @Override
    public void clickedCollectionCell(HorizCollection collection, int nIndex) {
        String strColor = Utils.getJsonColorValue(nIndex);
        listener.SubTextColorChangedColor( Color.parseColor(strColor));
    }
}
