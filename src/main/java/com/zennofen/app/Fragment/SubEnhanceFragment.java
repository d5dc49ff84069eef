/*
 * Lets the user adjust brightness, contrast, blur, sharpness and saturation on the bitmap of
 * channel 0 of the working project, with one shared seek bar. The five buttons choose which value
 * the bar edits (m_nType). Releasing the bar stores the new value and re-renders a preview from
 * the untouched original bitmap. Done keeps the preview and close restores the original, and both
 * then return to the tool view through ToolFragment.instance.
 */
package com.zennofen.app.Fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.zennofen.app.Model.ChannelInfo;
import com.zennofen.app.Model.ProjectMgr;
import com.zennofen.app.R;
import com.zennofen.app.Utils.Macros;
import com.zennofen.app.Utils.Utils;

public class SubEnhanceFragment extends BaseFragment implements SeekBar.OnSeekBarChangeListener {

    /**
     * Selects the adjustment the shared seek bar edits: 0 brightness, 1 contrast, 2 blur, 3
     * sharpness, 4 saturation. Both progressToValue and setValueToSeekBar branch on it.
     */
    int m_nType;

    ChannelInfo m_chanelInfo;

    /**
     * Start values are neutral settings that setValueToSeekBar maps to progress 50 for brightness,
     * contrast and saturation, and to 0 for blur and sharpness.
     */
    float           m_fBritness = 0.0f;
    float           m_fContrast = 1.0f;
    float           m_fBlur = 0.0f;
    float           m_fSharpness = 0.0f;
    float           m_fSaturation = 1.0f;

    /**
     * m_originBitmap is the channel's bitmap as captured at setup and the source of every preview.
     * m_resBitmap is the latest preview, and it is recycled whenever it is replaced or discarded.
     */
    Bitmap          m_originBitmap = null;
    Bitmap          m_resBitmap = null;

    ImageView       m_btnBrightness;
    ImageView       m_btnContrast;
    ImageView       m_btnBlur;
    ImageView       m_btnSharpness;
    ImageView       m_btnSaturation;
    SeekBar         m_seekBar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_sub_enhance, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        setupFragment(view);
    }

    void setupFragment(View view)
    {
        // Always works on channel 0, whichever channel is selected.
        m_chanelInfo = ProjectMgr.Singleton().m_workProject.getChannel(0);
        m_originBitmap = m_chanelInfo.getBitmap();

        m_seekBar = (SeekBar)view.findViewById(R.id.seekBar);
        m_seekBar.setOnSeekBarChangeListener(this);
        // Setting progress from code does not fire onStopTrackingTouch, so this call and the one
        // at the end of the method position the bar without producing a preview.
        m_seekBar.setProgress(50);

        view.findViewById(R.id.img_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A preview is saved only if the bar was released at least once. The original is
                // recycled before saving, so it must not be drawn after this.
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
                // Discards the preview and puts the untouched original back into the channel.
                if (m_resBitmap != null) {
                    m_resBitmap.recycle();
                }
                m_chanelInfo.setBitmap(m_originBitmap);
                ToolFragment.instance.refreshRedner();
                ToolFragment.instance.showToolView(Macros.SHOW_TOOL);
            }
        });

        m_btnBrightness = (ImageView)view.findViewById(R.id.imgBrightness);
        m_btnBrightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching type only moves the bar to the stored value; the image is regenerated
                // only when the bar is next released.
                m_nType = 0;
                setValueToSeekBar(m_nType, m_fBritness);
            }
        });

        m_btnContrast = (ImageView)view.findViewById(R.id.imgContrast);
        m_btnContrast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_nType = 1;
                setValueToSeekBar(m_nType, m_fContrast);
            }
        });

        m_btnBlur = (ImageView)view.findViewById(R.id.imgBlur);
        m_btnBlur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_nType = 2;
                setValueToSeekBar(m_nType, m_fBlur);
            }
        });

        m_btnSharpness = (ImageView)view.findViewById(R.id.imgSharpness);
        m_btnSharpness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_nType = 3;
                setValueToSeekBar(m_nType, m_fSharpness);
            }
        });

        m_btnSaturation = (ImageView)view.findViewById(R.id.imgSaturation);
        m_btnSaturation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_nType = 4;
                setValueToSeekBar(m_nType, m_fSaturation);
            }
        });

        // Opens on brightness, so the bar lands at 50, which is the value 0.0.
        setValueToSeekBar(0, m_fBritness);
    }

    /**
     * Turns a bar position into the value for the current type. Brightness centres on 50: progress
     * 75 gives (75-50)/50 = 0.5, and 0 gives -1.0. Contrast and saturation divide by 50 (50 gives
     * 1.0), blur by 10 (30 gives 3.0) and sharpness by 25 (50 gives 2.0). A type outside 0..4
     * changes nothing.
     */
    void progressToValue(int nProgress)
    {
        if (m_nType == 0) {
            m_fBritness = (nProgress - 50) / 50.0f;
        } else if (m_nType == 1) {
            m_fContrast = nProgress / 50.0f;
        } else if (m_nType == 2) {
            m_fBlur = nProgress / 10.0f;
        } else if (m_nType == 3) {
            m_fSharpness = nProgress / 25.0f;
        } else if (m_nType == 4) {
            m_fSaturation = nProgress / 50.0f;
        }
    }

    /**
     * Inverse of progressToValue; the int cast truncates, e.g. brightness 0.5 gives (0.5+1)*50 =
     * 75. All buttons are reset to full alpha first, so only the chosen one stays dimmed to 0.6.
     */
    void setValueToSeekBar(int nType, float fValue)
    {
        int  nProgress = 0;
        m_nType = nType;

        m_btnBrightness.setAlpha(1.0f);
        m_btnContrast.setAlpha(1.0f);
        m_btnBlur.setAlpha(1.0f);
        m_btnSharpness.setAlpha(1.0f);
        m_btnSaturation.setAlpha(1.0f);

        if (m_nType == 0) {
            nProgress = (int)((fValue + 1.0f) * 50.0f);
            m_btnBrightness.setAlpha(0.6f);
        } else if (m_nType == 1) {
            nProgress = (int)(fValue * 50.0f);
            m_btnContrast.setAlpha(0.6f);
        } else if (m_nType == 2) {
            nProgress = (int)(fValue * 10.0f);
            m_btnBlur.setAlpha(0.6f);
        } else if (m_nType == 3) {
            nProgress = (int)(fValue * 25.0f);
            m_btnSharpness.setAlpha(0.6f);
        } else if (m_nType == 4) {
            nProgress = (int)(fValue * 50.0f);
            m_btnSaturation.setAlpha(0.6f);
        }
        m_seekBar.setProgress(nProgress);
    }

    /**
     * Left empty, so dragging does not re-render; values are taken only when tracking stops.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Applies all five values together to the original bitmap, so adjustments never stack on an
     * earlier preview. The previous preview is recycled before the new one is made, so only one is
     * held; the channel then shows the new result and the render is refreshed.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        progressToValue(seekBar.getProgress());
        if (m_resBitmap != null)
            m_resBitmap.recycle();
        m_resBitmap = Utils.getGPUColor(m_originBitmap, m_fBritness, m_fContrast, m_fBlur, m_fSharpness, m_fSaturation);
        m_chanelInfo.setBitmap(m_resBitmap);
        ToolFragment.instance.refreshRedner();
    }
}
