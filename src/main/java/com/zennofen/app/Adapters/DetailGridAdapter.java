/*
 * Shows a grid of numbered asset images that share one path prefix, with the number of cells set
 * from outside. The grid starts empty, and reloadData must supply the prefix and count before any
 * cell is drawn. Each cell's holder turns its position into an asset file name.
 */
package com.zennofen.app.Adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zennofen.app.R;
import com.zennofen.app.Utils.Utils;

import java.util.Locale;

public class DetailGridAdapter extends BaseAdapter {
    private Activity mContext;
    String m_strPath;
    /**
     * Starts at 0, so getView is never asked for a cell before reloadData sets a prefix.
     */
    int m_nCount;

    public DetailGridAdapter(Activity c) {
        m_nCount = 0;
        mContext = c;
    }

    /**
     * Replaces the prefix and the count together and asks the grid to redraw, so every visible
     * cell rebinds with the new prefix.
     */
    public void reloadData(String strPath, int nCount) {
        m_strPath = strPath;
        m_nCount = nCount;
        notifyDataSetChanged();
    }

    public int getCount() {
        return m_nCount;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // if it's not recycled, initialize some attributes
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.cell_sub_blend, parent, false);
            CellViewHolder holder = new CellViewHolder(convertView);
            convertView.setTag(holder);
        }
        CellViewHolder holder = (CellViewHolder) convertView.getTag();
        holder.setInfo(m_strPath, position);
        return convertView;
    }

    public static class CellViewHolder {
        ImageView image;

        public CellViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.img_thumb);
        }

        /**
         * The name is prefix, underscore, position: "frame" at position 3 gives "frame_3.png".
         * Locale.US keeps the digits ASCII whatever the device locale is.
         */
        public void setInfo(String strPath, int position) {
            Bitmap bmp = Utils.getBitmapFromAsset(String.format(Locale.US, "%s_%d.png", strPath, position), true);
            image.setImageBitmap(bmp);
        }
    }
}
