/*
 * Shows a grid of remote thumbnails from a JSON array of items. Each is downloaded with Picasso
 * from a URL made of a fixed prefix plus the item's "thumbURL". The grid is empty until reloadData
 * supplies the array. Each bind hands the item to the cell's holder, which starts the asynchronous
 * load into the cell's image view.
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

public class ServerCategoryAdapter extends BaseAdapter {
    private Activity mContext;
    String mStrPrefixURL;
    /**
     * Starts empty, so the grid draws nothing before the first reloadData.
     */
    JSONArray jsonList = new JSONArray();

    /**
     * prefixURL is joined to each thumbURL with no separator, so one of the two must carry the
     * slash.
     */
    public ServerCategoryAdapter(Activity c, String prefixURL) {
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
        // An out-of-range position or a non-object entry throws here, and the cell is returned
        // without a new load.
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
         * Both "thumbURL" and "title" must be present; otherwise getString throws before the load
         * starts and nothing is requested. Picasso scales the image to fit inside 300 by 200
         * pixels, keeping its aspect ratio. Calling into on a recycled image view replaces any
         * load still pending for it.
         */
        public void setInfo(Activity context, String strPrefixURL, JSONObject item) {
            try {
                String strThumb = strPrefixURL + item.getString("thumbURL");
                String strTitle = item.getString("title");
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
