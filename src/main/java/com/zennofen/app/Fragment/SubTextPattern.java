/*
 * Lists text fill patterns from the "pattern" JSON array as a horizontal row of thumbnails and
 * reports the tapped position to its listener. Each thumbnail is loaded from an asset named after
 * the entry's "name" field.
 */
package com.zennofen.app.Fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennofen.app.R;
import com.zennofen.app.Utils.Utils;
import com.zennofen.app.View.CollectionCell;
import com.zennofen.app.View.HorizCollection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubTextPattern extends BaseFragment implements HorizCollection.HorizCollectionListener {

    HorizCollection collection;

    JSONArray m_jsonPattern;
    public SubTextPatternListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_sub_text_pattern, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupFragment(view);
    }

    void setupFragment(View view) {

        // Loaded before reloadData because getCollectionCount reads its length during that call.
        m_jsonPattern = Utils.getJSONArray("pattern");

        collection = (HorizCollection) view.findViewById(R.id.collection);
        collection.setCollectionListener(this);
        collection.reloadData();
    }

    @Override
    public int getCollectionCount(HorizCollection collection) {
        return m_jsonPattern.length();
    }

    @Override
    public CollectionCell makeCollectionCell(HorizCollection collection, CollectionCell cell, int index) {

        // A malformed entry is skipped silently, and the cell is returned without a new image.
        try {
            JSONObject obj = m_jsonPattern.getJSONObject(index);
            // For example, an entry named "dots" loads pattern/dots.png.
            String strFileName = String.format("pattern/%s.png", obj.getString("name"));

            Bitmap bitmap = Utils.getBitmapFromAsset(strFileName, true);
            cell.m_image.setImageBitmap(bitmap);

        } catch (JSONException e) {

        }

        return cell;
    }

    @Override
    public void clickedCollectionCell(HorizCollection collection, int index) {
        // Only the index is sent, so the receiver must rely on the same array order.
        listener.SubTextPatternChanged(index);
    }

    public interface SubTextPatternListener {
        void SubTextPatternChanged(int nPatternIndex);
    }
}
