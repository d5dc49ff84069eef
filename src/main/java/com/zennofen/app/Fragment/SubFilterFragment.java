/*
 * Offers a horizontal strip of filter thumbnails for channel 0 of the working project. Tapping a
 * thumbnail renders that filter from the original bitmap and shows it in the channel. Done keeps
 * the preview, close restores the original, and both return to the tool view. The strip's count
 * and cells come from this fragment through the HorizCollection listener callbacks.
 */
package com.zennofen.app.Fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennofen.app.Model.ChannelInfo;
import com.zennofen.app.Model.ProjectMgr;
import com.zennofen.app.R;
import com.zennofen.app.Utils.Macros;
import com.zennofen.app.Utils.Utils;
import com.zennofen.app.View.CollectionCell;
import com.zennofen.app.View.HorizCollection;

public class SubFilterFragment extends BaseFragment implements HorizCollection.HorizCollectionListener
{
    ChannelInfo     m_chanelInfo;

    Bitmap          m_originBitmap;
    Bitmap          m_resBitmap;

    /**
     * The position of a thumbnail is also the filter index passed to Utils.getGPUFilter, so the
     * array's order and length set both what is shown and which filters can be chosen.
     */
    Integer[] thumb_filter_image = new Integer[]{
            R.drawable.filter_0, R.drawable.filter_1, R.drawable.filter_2, R.drawable.filter_3,
            R.drawable.filter_4, R.drawable.filter_5, R.drawable.filter_6, R.drawable.filter_7,
            R.drawable.filter_8, R.drawable.filter_9,
            R.drawable.filter_10
    };

    HorizCollection collection;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_sub_filter, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        setupFragment(view);
    }

    void setupFragment(View view)
    {
        m_chanelInfo = ProjectMgr.Singleton().m_workProject.getChannel(0);
        // Every filter is applied to this original, so choosing another filter replaces the
        // previous one rather than stacking on it.
        m_originBitmap = m_chanelInfo.getBitmap();

        view.findViewById(R.id.img_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves only if a filter was chosen; the original is recycled first and is
                // unusable afterwards.
                if (m_resBitmap != null) {
                    if(m_originBitmap != null)
                        m_originBitmap.recycle();
                    m_chanelInfo.saveImage(m_resBitmap);
                    ToolFragment.instance.refreshRedner();
                }
                ToolFragment.instance.showToolView(Macros.SHOW_TOOL);
            }
        });

        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the preview and gives the channel back its original bitmap.
                if (m_resBitmap != null)
                    m_resBitmap.recycle();
                m_chanelInfo.setBitmap(m_originBitmap);
                ToolFragment.instance.refreshRedner();
                ToolFragment.instance.showToolView(Macros.SHOW_TOOL);
            }
        });

        collection = (HorizCollection)view.findViewById(R.id.collection);
        collection.setCollectionListener(this);
        // The listener is set before reloading because the collection's count and cells come from
        // this fragment's callbacks.
        collection .reloadData();
    }

    @Override
    public int getCollectionCount(HorizCollection sender) {
        return thumb_filter_image.length;
    }

    @Override
    public CollectionCell makeCollectionCell(HorizCollection sender, CollectionCell cell, int nIndex) {
        // Fills the cell handed in with the thumbnail for nIndex, which must be below the array
        // length that getCollectionCount reports.
        cell.m_image.setImageResource(thumb_filter_image[nIndex]);
        return cell;
    }

    @Override
    public void clickedCollectionCell(HorizCollection sender, int nIndex) {
        // Only one preview is held at a time: the last one is recycled before the new filter is
        // rendered.
        if (m_resBitmap != null)
            m_resBitmap.recycle();
        m_resBitmap = Utils.getGPUFilter(m_originBitmap, nIndex);
        m_chanelInfo.setBitmap(m_resBitmap);
        // "No filter" hands back the original itself, which is no preview to recycle or save.
        if (m_resBitmap == m_originBitmap)
            m_resBitmap = null;
        ToolFragment.instance.refreshRedner();
    }
}
