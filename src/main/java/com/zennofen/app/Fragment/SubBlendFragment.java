/*
 * Blends a chosen overlay image into the project's first channel and previews the result live. The
 * category grid is built from the "blend" JSON array. Picking a category switches to a detail grid
 * of that category's images, and picking one sets m_strBlendPath. The mode buttons and alpha
 * slider set m_nBlendType and m_fAlpha. Every change calls applyBlend, which recomputes from the
 * stored original bitmap, sets the result on the channel and refreshes the render. Done saves the
 * result, and closing the detail panel puts the original back.
 */
package com.zennofen.app.Fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.zennofen.app.Adapters.CategoryGridAdapter;
import com.zennofen.app.Adapters.DetailGridAdapter;
import com.zennofen.app.Model.ChannelInfo;
import com.zennofen.app.Model.ProjectMgr;
import com.zennofen.app.R;
import com.zennofen.app.Utils.Macros;
import com.zennofen.app.Utils.Utils;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubBlendFragment extends BaseFragment implements SeekBar.OnSeekBarChangeListener {
    GridView m_gridCategory, m_gridDetail;
    LinearLayout m_layCategory, m_layDetail;
    SeekBar m_seekAlpha;

    DetailGridAdapter m_adapterDetail;
    /**
     * Each object needs a "name" string and a "count" int; CategoryListener and DetailListener
     * read both.
     */
    JSONArray m_jsonBlend;
    /**
     * The category picked last; DetailListener builds file names from its "name", and the detail
     * grid is only visible after a category pick has set it.
     */
    JSONObject m_jsonDetail;
    /**
     * Stays null until the first detail pick; while it is null, applyBlend does nothing, so mode
     * and alpha taps only store their values.
     */
    String m_strBlendPath;

    /**
     * Ranges from 0 to 1 and is derived from the slider on release; it starts at half strength.
     */
    float m_fAlpha;
    /**
     * Mode index 0 to 6 as set by the mode buttons, passed unchanged to Utils.getGPUBlend.
     */
    int m_nBlendType;
    ChannelInfo m_chanelInfo;
    /**
     * Every blend is computed from m_originBitmap, not from the previous result, so switching mode
     * or alpha replaces the preview instead of stacking effects.
     */
    Bitmap m_originBitmap, m_resBitmap;

    public SubBlendFragment() {
        m_fAlpha = 0.50f;
        m_nBlendType = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_sub_blend, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupFragment(view);
    }

    void setupFragment(View view) {
        // Always works on channel 0 of the working project.
        m_chanelInfo = ProjectMgr.Singleton().m_workProject.getChannel(0);
        m_originBitmap = m_chanelInfo.getBitmap();
        m_jsonBlend = Utils.getJSONArray("blend");

        // Mode buttons map to indices: normal 0, screen 1, multi 2, dark 3, light 4, over 5, diff
        // 6.
        view.findViewById(R.id.txt_normal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_nBlendType = 0;
                applyBlend();
            }
        });

        view.findViewById(R.id.txt_screen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_nBlendType = 1;
                applyBlend();
            }
        });

        view.findViewById(R.id.txt_multi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_nBlendType = 2;
                applyBlend();
            }
        });

        view.findViewById(R.id.txt_dark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_nBlendType = 3;
                applyBlend();
            }
        });

        view.findViewById(R.id.txt_light).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_nBlendType = 4;
                applyBlend();
            }
        });

        view.findViewById(R.id.txt_over).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_nBlendType = 5;
                applyBlend();
            }
        });

        view.findViewById(R.id.txt_diff).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_nBlendType = 6;
                applyBlend();
            }
        });

        ((ImageView)view.findViewById(R.id.img_cate_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the main tool panel without changing the channel bitmap.
                ToolFragment.instance.showToolView(Macros.SHOW_TOOL);
            }
        });

        view.findViewById(R.id.img_detail_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving happens only if a blend was produced; the original is recycled because
                // the saved result replaces it. With no result, Done just closes the panel.
                if (m_resBitmap != null) {
                    if (m_originBitmap != null) {
                        m_originBitmap.recycle();
                    }

                    m_chanelInfo.saveImage(m_resBitmap);
                    ToolFragment.instance.refreshRedner();
                }

                ToolFragment.instance.showToolView(Macros.SHOW_TOOL);
            }
        });

        view.findViewById(R.id.img_detail_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Discards the preview, restores the original bitmap on the channel, and goes back
                // to the category list.
                if (m_resBitmap != null) {
                    m_resBitmap.recycle();
                    m_resBitmap = null;
                }

                m_chanelInfo.setBitmap(m_originBitmap);
                ToolFragment.instance.refreshRedner();
                showCategory(true);
            }
        });

        m_layCategory = (LinearLayout)view.findViewById(R.id.lay_category);
        m_layDetail = (LinearLayout)view.findViewById(R.id.lay_detail);
        m_gridCategory = (GridView)view.findViewById(R.id.category);
        m_gridDetail = (GridView)view.findViewById(R.id.detail);
        m_seekAlpha = (SeekBar) view.findViewById(R.id.seekAlpha);
        m_seekAlpha.setOnSeekBarChangeListener(this);

        CategoryGridAdapter adapterCategory =  new CategoryGridAdapter(getActivity(), m_jsonBlend, "blend/category/");
        m_gridCategory.setAdapter(adapterCategory);
        m_gridCategory.setOnItemClickListener(CategoryListener);

        m_adapterDetail = new DetailGridAdapter(getActivity());
        m_gridDetail.setAdapter(m_adapterDetail);
        m_gridDetail.setOnItemClickListener(DetailListener);

        showCategory(true);
    }

    /**
     * Keeps exactly one of the two panels visible.
     */
    void showCategory(boolean bShow) {
        if(bShow){
            m_layCategory.setVisibility(View.VISIBLE);
            m_layDetail.setVisibility(View.GONE);
        }
        else {
            m_layCategory.setVisibility(View.GONE);
            m_layDetail.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Left empty so that dragging does not recompute the blend at every step; the work happens on
     * release.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        // The float cast avoids integer division; progress 30 with a maximum of 100 gives 0.30f
        // rather than 0.
        m_fAlpha = (float)seekBar.getProgress() / seekBar.getMax();
        applyBlend();
    }

    void applyBlend() {
        if (m_strBlendPath != null) {
            m_resBitmap = Utils.getGPUBlend(m_nBlendType, m_originBitmap, m_strBlendPath, m_fAlpha);
            m_chanelInfo.setBitmap(m_resBitmap);
            ToolFragment.instance.refreshRedner();
        }
    }

    private AdapterView.OnItemClickListener CategoryListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {

            showCategory(false);
            try {
                // The clicked position indexes m_jsonBlend; its "name" forms the detail asset
                // folder and its "count" sets the number of detail cells.
                m_jsonDetail = m_jsonBlend.getJSONObject(position);
                String strPath = String.format("blend/detail/%s", m_jsonDetail.getString("name"));
                int nCount = m_jsonDetail.getInt("count");
                m_adapterDetail.reloadData(strPath, nCount);
            }
            catch (JSONException e) {

            }
        }
    };

    private AdapterView.OnItemClickListener DetailListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {

            try {
                // For name "n" and position 3 this gives "blend/detail/n_3.png"; Locale.US keeps
                // the digits ASCII. If the JSON read fails, the previous path stays in place and
                // no blend is applied.
                m_strBlendPath = String.format(Locale.US,"blend/detail/%s_%d.png", m_jsonDetail.getString("name"), position);
                applyBlend();
            }
            catch (JSONException e) {

            }
        }
    };
}
