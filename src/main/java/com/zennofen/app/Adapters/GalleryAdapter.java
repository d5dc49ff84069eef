/*
 * Adapter over a list of ContentInfo items plus one integer flag, both of which can be replaced
 * from outside. Each bind hands the item at that position and the current flag to the cell's
 * holder. The holder looks up an icon, a thumbnail, and date and length text views in the cell's
 * layout.
 */
package com.zennofen.app.Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennofen.app.R;
import com.zennofen.app.Utils.ContentInfo;

import java.util.List;

public class GalleryAdapter extends BaseAdapter {
    private Activity mContext;
    List<ContentInfo> m_contentList;
    int m_nFlag;

    /**
     * The list is kept by reference, and m_nFlag starts at 0 until refreshListWithFlag changes it.
     */
    public GalleryAdapter(Activity c, List<ContentInfo> contentList) {
        m_contentList = contentList;
        mContext = c;
        m_nFlag = 0;
    }

    /**
     * Swapping the list and then calling notifyDataSetChanged makes the grid rerun getCount and
     * getView against the new list.
     */
    public void refreshList(List<ContentInfo> contentList) {
        m_contentList = contentList;
        notifyDataSetChanged();
    }

    /**
     * Changes only the flag; all visible cells rebind with the same items and the new flag.
     */
    public void refreshListWithFlag(int nFlag) {
        m_nFlag = nFlag;
        notifyDataSetChanged();
    }

    public int getCount() {
        return m_contentList.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.cell_project, parent, false);
            CellViewHolder holder = new CellViewHolder(convertView);
            convertView.setTag(holder);
        }

        CellViewHolder holder = (CellViewHolder) convertView.getTag();
        // The flag is passed on every bind, so a flag change reaches every visible cell without
        // rebuilding the list.
        holder.SetContent(mContext, m_contentList.get(position), m_nFlag);

        return convertView;
    }

    public static class CellViewHolder {

        public CellViewHolder(View view) {
            iconImage = (ImageView) view.findViewById(R.id.img_icon);
            image = (ImageView) view.findViewById(R.id.imgThumb);
            m_time = (TextView) view.findViewById(R.id.txtDate);
            m_length = (TextView) view.findViewById(R.id.txtLength);
        }

        public void SetContent(Context context, ContentInfo contentInfo, int nFlag) {
        }

        ImageView iconImage;
        ImageView image;
        TextView m_time;
        TextView m_length;
    }
}
