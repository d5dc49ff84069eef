/*
 * Shows the saved projects held by the ProjectMgr singleton as cards with a thumbnail, a date and
 * the size of the project folder. The user can delete a project after a yes/no dialog. The adapter
 * keeps no list of its own: getCount and SetContent read the singleton each time. So after
 * removeProject, a call to notifyDataSetChanged is enough to redraw the grid with the remaining
 * projects.
 */
package com.zennofen.app.Adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennofen.app.MainActivity;
import com.zennofen.app.Model.ProjectInfo;
import com.zennofen.app.Model.ProjectMgr;
import com.zennofen.app.R;
import com.zennofen.app.Utils.Utils;
import com.zennofen.app.View.RoundImageView.RoundedImageView;

import java.io.File;

public class ProjectAdapter extends BaseAdapter {
    private Activity mContext;

    public ProjectAdapter(Activity c) {
        mContext = c;
    }

    public int getCount() {
        // Counts live from the singleton, so it matches whatever removeProject leaves behind.
        return ProjectMgr.Singleton().m_arrProjectList.size();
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
            convertView = inflater.inflate(R.layout.cell_project, parent, false);
            CellViewHolder holder = new CellViewHolder(convertView);
            convertView.setTag(holder);
        }

        CellViewHolder holder = (CellViewHolder) convertView.getTag();
        // Passing the adapter lets the holder refresh the grid from inside its delete dialog.
        holder.SetContent(mContext, position, this);

        return convertView;
    }

    public static class CellViewHolder {

        public CellViewHolder(View view) {
            iconImage = (ImageView) view.findViewById(R.id.img_icon);
            image = (RoundedImageView) view.findViewById(R.id.imgThumb);
            m_time = (TextView) view.findViewById(R.id.txtDate);
            m_length = (TextView) view.findViewById(R.id.txtLength);
        }

        /**
         * Every bind rewrites the text, the picture and the delete listener, so a recycled cell
         * never keeps the index of the project it showed before. The thumbnail file is loaded if
         * it exists; otherwise the cell_project drawable is shown.
         */
        public void SetContent(final Activity context, final int nIndex, ProjectAdapter adapter) {
            m_adapter = adapter;
            ProjectInfo pInfo = ProjectMgr.Singleton().getProject(nIndex);
            m_time.setText(pInfo.getDate());
            m_length.setText(Utils.getFolderSize(pInfo.getDirectory()));

            String strPath = pInfo.getThumbPath();
            File file = new File(strPath);
            if (file.exists()) {
                Bitmap bmp = Utils.getBitmap(strPath);
                image.setImageBitmap(bmp);
            } else {
                image.setImageResource(R.drawable.cell_project);
            }

            // The listener captures nIndex at bind time and is replaced on the next bind.
            iconImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDelDialog(context, nIndex);
                }
            });
        }

        /**
         * The builder is created on MainActivity.m_instance, while the strings come from the given
         * activity. Only the yes button removes the project, and both buttons dismiss the dialog.
         */
        public void showDelDialog(Activity activity, final int nIndex) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.m_instance);
            dialog.setTitle(activity.getResources().getString(R.string.dialog_del_title));
            dialog.setMessage(activity.getResources().getString(R.string.dialog_del_message));
            //设置对话框确定按钮的点击事件
            dialog.setPositiveButton(activity.getResources().getString(R.string.dialog_yes), new AlertDialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Removal comes before the refresh, so getCount already sees the shorter list
                    // when the grid redraws.
                    ProjectMgr.Singleton().removeProject(nIndex);
                    m_adapter.notifyDataSetChanged();

                    dialog.dismiss();
                }
            });

            dialog.setNegativeButton(activity.getResources().getString(R.string.dialog_no), new AlertDialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.create().show();
        }

        /**
         * Set in SetContent; the yes button uses it to refresh the grid.
         */
        ProjectAdapter m_adapter;

        ImageView iconImage;
        RoundedImageView image;
        TextView m_time;
        TextView m_length;
    }
}
