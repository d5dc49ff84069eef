/*
 * A horizontally scrolling strip of cells, built from a listener that gives the cell count, fills
 * each cell and is told which cell was tapped. All cells sit in one horizontal LinearLayout that
 * is the scroll view's single child, and m_cellList keeps them in the same order, so a cell's tag
 * equals its list index. Call setCollectionListener before reloadData, which does nothing without
 * a listener.
 */
package com.zennofen.app.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class HorizCollection  extends HorizontalScrollView {

    public interface HorizCollectionListener {
        CollectionCell makeCollectionCell(HorizCollection collectionView, CollectionCell collectionCell, int nIndex);
        int getCollectionCount(HorizCollection collectionView);
        void clickedCollectionCell(HorizCollection collectionView, int index);
    }

    ArrayList<CollectionCell> m_cellList = new ArrayList<CollectionCell>();
    Context m_context;

    private HorizCollectionListener collectionListener;
    LinearLayout m_rootView;

    /**
     * Shared by every cell: reads the index tag, marks only that cell selected and the rest
     * normal, then reports the index to the listener.
     */
    View.OnClickListener clickCellListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int nIndex = ((Integer)v.getTag()).intValue();

            for(int i = 0; i < m_cellList.size(); i++) {
                CollectionCell cell = m_cellList.get(i);

                if( i == nIndex) {
                    cell.selectCell(true);
                } else {
                    cell.selectCell(false);
                }
            }

            collectionListener.clickedCollectionCell(HorizCollection.this, nIndex);
        }
    };



    public HorizCollection(Context context) {
        super(context);
        init(context, null);
    }
    public HorizCollection(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HorizCollection(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        m_context = context;
        m_rootView = new LinearLayout(context);
        m_rootView.setOrientation(LinearLayout.HORIZONTAL);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        m_rootView.setLayoutParams(lp);

        // A HorizontalScrollView holds at most one direct child, so every cell goes into this
        // layout.
        this.addView(m_rootView);
    }

    public void setCollectionListener(HorizCollectionListener listener){
        collectionListener = listener;
    }

    public void reloadData() {
        if(collectionListener != null) {
            // Views and the cell list are cleared together so that tags keep matching list
            // positions.
            m_rootView.removeAllViews();
            m_cellList.clear();

            // The count is asked for again on each pass of the loop; makeCollectionCell's return
            // value is ignored, and the cell passed in is the one stored.
            for(int i = 0; i < collectionListener.getCollectionCount(this); i++){
                CollectionCell collectionCell = new CollectionCell(m_context, m_rootView, clickCellListener, i);
                collectionListener.makeCollectionCell(this, collectionCell, i);

                m_cellList.add(collectionCell);
            }
        }
    }
}
