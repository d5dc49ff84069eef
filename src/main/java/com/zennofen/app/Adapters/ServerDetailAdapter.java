/*
 * Fills a grid with remote thumbnails for the items of a JSON array, using the same cell layout as
 * the category grid. Each URL is a fixed prefix followed by the item's "thumbURL", loaded with
 * Picasso. reloadData supplies the array and triggers a redraw, and each bind passes the item to
 * the cell's holder, which starts the asynchronous load.
 */
package com.zennofen.app.Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zennofen.app.R;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerDetailAdapter extends BaseAdapter {
    private Activity mContext;
    String mStrPrefixURL;
    /**
     * Empty until reloadData, so getCount is 0 and no cell is requested.
     */
    JSONArray jsonList = new JSONArray();

    /**
     * The prefix is concatenated directly in front of each thumbURL, so it must end where the item
     * path begins.
     */
    public ServerDetailAdapter(Activity c, String prefixURL) {
        mContext = c;
        mStrPrefixURL = prefixURL;
    }

    public void reloadData(JSONArray jsonList) {
        this.jsonList = jsonList;
        notifyDataSetChanged();
    }

    public int getCount() {
        return jsonList.length();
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
            convertView = inflater.inflate(R.layout.cell_server_category, parent, false);
            CellViewHolder holder = new CellViewHolder(convertView);
            convertView.setTag(holder);
        }
        CellViewHolder holder = (CellViewHolder) convertView.getTag();
            // An entry that is missing or not an object makes getJSONObject throw, and the cell
            // comes back without a new image request.
            try {
                holder.setInfo(mContext, mStrPrefixURL, jsonList.getJSONObject(position));
            } catch (JSONException e) {

            }

        return convertView;
    }

    public static class CellViewHolder {
        ImageView image;

        public CellViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.img_thumb);
        }

        /**
         * Only "thumbURL" is required here; if it is missing, getString throws and no load starts.
         * The image is scaled to fit within 300 by 200 pixels with its aspect ratio kept, and a
         * new into call on a recycled view supersedes its earlier request.
         */
        public void setInfo(Activity context, String strPrefixURL, JSONObject item) {
            try {
                String strThumb = strPrefixURL + item.getString("thumbURL");
                Picasso
                        .with(context)
                        .load(strThumb)
                        .resize(300, 200)
                        .centerInside()
                        .into(image);
            } catch (JSONException e) {

            }


        }
    }
}
