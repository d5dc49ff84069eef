/*
 * Lists the layers of a working project, one row per channel except channel 0, each showing either
 * the channel's text or a thumbnail of its frame. getCount and getView both offset by one, so row
 * n maps to channel n+1. Both read the project live, so after a refresh the list follows the
 * project's current channel count.
 */
package com.zennofen.app.Adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennofen.app.Model.ChannelInfo;
import com.zennofen.app.Model.ProjectInfo;
import com.zennofen.app.R;
import com.zennofen.app.Utils.Macros;
import com.zennofen.app.Utils.Utils;

public class LayerAdapter extends BaseAdapter {

    Activity mActivity;
    ProjectInfo m_workProject;

    public LayerAdapter(Activity activity, ProjectInfo workProject) {
        mActivity = activity;
        m_workProject = workProject;
    }

    // the first channel is not listed as a layer
    public int getCount() {
        // With four channels the list has three rows.
        return m_workProject.getChannelCount() - 1;
    }

    @Override
    public Object getItem(int i) {
        return new Object();
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, which is one less than the channel index.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = mActivity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.cell_layer, null);
            CellViewHolder holder = new CellViewHolder(convertView);
            convertView.setTag(holder);
        }

        CellViewHolder holder = (CellViewHolder) convertView.getTag();
        // Row 0 shows channel 1, and row 2 shows channel 3.
        ChannelInfo channelInfo = m_workProject.getChannel(position + 1);
        holder.setInfo(channelInfo);

        return convertView;
    }

    public static class CellViewHolder {
        ImageView image;
        TextView text;

        public CellViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.img_item_edit);
            text = (TextView) view.findViewById(R.id.txt_item_edit);
        }

        /**
         * Text channels hide the image view and show their string in their own color, centered.
         * Every other type hides the text and shows a thumbnail made by Utils.getBitmapThumb from
         * the frame with the argument 100. Both views are toggled on every bind because a recycled
         * row may have shown the other kind.
         */
        public void setInfo(ChannelInfo info) {
            if (info.m_type == Macros.CH_TEXT) {
                image.setVisibility(View.GONE);
                text.setVisibility(View.VISIBLE);
                text.setText(info.m_txtString);
                text.setTextColor(info.m_txtColor);
                text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            } else {
                image.setVisibility(View.VISIBLE);
                text.setVisibility(View.GONE);
                Bitmap bmp = Utils.getBitmapThumb(info.getFrame(), 100);
                image.setImageBitmap(bmp);
            }
        }
    }
}
