/*
 * Lists fonts from a JSON array and draws each row's sample text in that font, in one of two modes
 * chosen by reloadData. In favorites mode each entry carries its own "path" and the row shows a
 * delete button. Otherwise all entries share one asset folder, and the row shows an on or off
 * toggle reflecting whether ProjectMgr already holds the font. Row buttons write straight to the
 * ProjectMgr singleton. The delete button also swaps this adapter's array for the singleton's
 * favorite list, so the row disappears.
 */
package com.zennofen.app.Adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennofen.app.MainActivity;
import com.zennofen.app.Model.ProjectMgr;
import com.zennofen.app.R;
import com.zennofen.app.Utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;

public class FontAdapter extends BaseAdapter {
    /**
     * Starts as an empty array, so getCount is 0 before the first reloadData.
     */
    JSONArray mArray;
    Activity mActivity;
    boolean isFavorite;
    String mStrPath;

    public FontAdapter(Activity activity) {
        isFavorite = false;
        mActivity = activity;
        mArray = new JSONArray();
    }

    /**
     * bFavor picks the mode: true means each entry's own "path" is used and strPath is ignored.
     */
    public void reloadData(JSONArray array, String strPath, boolean bFavor) {
        mArray = array;
        mStrPath = strPath;
        isFavorite = bFavor;
        this.notifyDataSetChanged();
    }

    public int getCount() {
        return mArray.length();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = mActivity.getLayoutInflater();
            // With a null root, the layout parameters of the cell layout's root are not applied to
            // the row.
            convertView = inflater.inflate(R.layout.cell_font, null);
            CellViewHolder holder = new CellViewHolder(convertView);
            convertView.setTag(holder);
        }

        CellViewHolder holder = (CellViewHolder) convertView.getTag();

        try {
            String fontName = mArray.getJSONObject(position).getString("name");
            // Position and adapter are rewritten on every bind because views are recycled. The
            // click listeners, created once in the holder, read these fields only at click time.
            holder.position = position;
            holder.adapter = this;
            if (isFavorite) {
                holder.setInfo(mArray.getJSONObject(position).getString("path"), fontName);

                holder.imgDelete.setVisibility(View.VISIBLE);
                holder.imgOn.setVisibility(View.GONE);
                holder.imgOff.setVisibility(View.GONE);
            } else {
                holder.setInfo(mStrPath, fontName);

                // The toggle state is looked up in ProjectMgr by font name on each bind, not kept
                // in the row.
                if (ProjectMgr.Singleton().isContainFont(fontName)) {
                    holder.imgOn.setVisibility(View.VISIBLE);
                    holder.imgOff.setVisibility(View.GONE);
                } else {
                    holder.imgOn.setVisibility(View.GONE);
                    holder.imgOff.setVisibility(View.VISIBLE);
                }

                holder.imgDelete.setVisibility(View.GONE);
            }
        } catch (JSONException e) {

        }

        return convertView;
    }

    public static class CellViewHolder {
        TextView text;
        ImageView imgOn;
        ImageView imgOff;
        ImageView imgDelete;

        /**
         * Set by getView on each bind; the delete listener uses it to replace the adapter's data.
         */
        FontAdapter adapter;

        /**
         * Filled by setInfo and read by the add-favorite listener, so a tap always uses the font
         * currently bound to this row.
         */
        String fontName = "";
        String fontPath = "";
        int position = 0;

        public CellViewHolder(View view) {
            text = (TextView) view.findViewById(R.id.lb_text);
            imgOn = (ImageView) view.findViewById(R.id.imgOn);
            imgOff = (ImageView) view.findViewById(R.id.imgOff);
            imgDelete = (ImageView) view.findViewById(R.id.imgDelete);

            imgOn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the icons at once, without waiting for a redraw, then drops this
                    // row's font from the favorites, wherever it stands in their list.
                    imgOn.setVisibility(View.GONE);
                    imgOff.setVisibility(View.VISIBLE);
                    ProjectMgr.Singleton().removeFavorFont(ProjectMgr.Singleton().m_arrFavorFontList.indexOf(fontName));
                }
            });

            imgOff.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imgOn.setVisibility(View.VISIBLE);
                    imgOff.setVisibility(View.GONE);
                    ProjectMgr.Singleton().addFavorFont(fontName, fontPath);
                }
            });

            imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProjectMgr.Singleton().removeFavorFont(position);
                    // Re-reads the favorite list after the removal, so getCount shrinks and the
                    // remaining rows rebind at their new positions.
                    adapter.mArray = ProjectMgr.Singleton().m_arrJsonFavorFontList.getJSONArray();
                    adapter.notifyDataSetChanged();
                }
            });
        }

        /**
         * The first argument is a folder and the second a font name. An empty folder means the
         * font is a local file found through Utils.getFilePath, and the typeface changes only if
         * that file exists, otherwise the previous typeface stays. A non-empty folder loads
         * "folder/name" from the app's assets, so "fonts" and "a.ttf" give "fonts/a.ttf".
         */
        public void setInfo(String path, String strFullPath) {
            fontName = strFullPath;
            fontPath = path;
            if (path.length() == 0) {
                String strPath = Utils.getFilePath(strFullPath);

                if (Utils.isFileExitsAtPath(strPath)) {
                    Typeface tf = Typeface.createFromFile(strPath);
                    text.setTypeface(tf);
                }
            } else {
                String strFullPath1 = String.format("%s/%s", path, strFullPath);
                Typeface tf = Typeface.createFromAsset(MainActivity.m_instance.getAssets(), strFullPath1);
                text.setTypeface(tf);
            }
            text.setTextSize(20);
            // The sample mixes Latin and Arabic letters so that the font can be judged in both
            // scripts.
            text.setText("Abc - أ ب ج");
        }
    }
}
