/*
 * Inflates one thumbnail cell, adds it to the end of the given parent, and switches its image
 * background between the selected and normal drawables. The cell's index is stored as an Integer
 * tag on its root view, and the shared click listener reads that tag to learn which cell was
 * tapped.
 */
package com.zennofen.app.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zennofen.app.R;

public class CollectionCell {

    public ImageView m_image;
    public View m_cellView;

    View.OnClickListener m_listener;

    public CollectionCell(Context ctx, ViewGroup cellList, View.OnClickListener listener, int nCellTag) {

        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        m_cellView = inflater.inflate(R.layout.cell_collection, cellList, false);
        // Inflated with attachToRoot false so layout params come from the parent, then added by
        // hand at the end.
        cellList.addView(m_cellView );

        m_listener = listener;

        m_image = (ImageView) m_cellView.findViewById(R.id.img_thumb);

        m_cellView.setOnClickListener(m_listener);

        m_cellView.setTag(Integer.valueOf(nCellTag));

        // Every new cell starts unselected.
        selectCell(false);
    }

    public void selectCell(boolean bSelected) {
        if(bSelected){
            m_image.setBackgroundResource(R.drawable.cell_filter_select);
        } else {
            m_image.setBackgroundResource(R.drawable.cell_filter_normal);
        }
    }


}
