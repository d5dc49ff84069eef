/*
 * Shows a grid of thumbnails, one per entry of a JSON array, each loaded from an asset image named
 * after the entry's "name" field under one category path. getView reuses recycled cells through a
 * CellViewHolder stored as the view's tag, and the holder builds the asset path and sets the
 * bitmap.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryGridAdapter extends BaseAdapter {
    private Activity mContext;
    JSONArray m_contentList;
    String m_strCategoryPath;

    /**
     * The array is kept by reference, and strCategoryPath is prefixed to names verbatim, so it
     * must already end with its own separator.
     */
    public CategoryGridAdapter(Activity c, JSONArray contentList, String strCategoryPath) {
        m_contentList = contentList;
        mContext = c;
        m_strCategoryPath = strCategoryPath;
    }

    public int getCount() {
        return m_contentList.length();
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

        // A JSONException from an out-of-range position is only printed, so the recycled cell
        // keeps the picture it showed before.
        try {
            holder.setInfo(m_strCategoryPath, m_contentList.getJSONObject(position));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public static class CellViewHolder {
        ImageView image;

        public CellViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.img_thumb);
        }


        /**
         * The path is plain concatenation: strPath "cats/" with name "sun" gives "cats/sun.png".
         * If the item has no "name", the exception is swallowed and the image keeps whatever it
         * showed before.
         */
        public void setInfo(String strPath, JSONObject item) {
            try {
                Bitmap bmp = Utils.getBitmapFromAsset(strPath + item.get("name") + ".png", true);
                image.setImageBitmap(bmp);
            } catch (JSONException e) {

            }
        }
    }
}
