/*
 * Free-form crop screen for the project's currently selected channel. It loads that channel's
 * bitmap into a crop view with a fresh parameter and wires up back and done buttons. Done crops
 * the image, stores the result in the channel, recycles the source bitmap, asks the tool fragment
 * to redraw and pops this fragment. Back pops the fragment without saving.
 */
package com.zennofen.app.Fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennofen.app.MainActivity;
import com.zennofen.app.Model.ChannelInfo;
import com.zennofen.app.Model.ProjectMgr;
import com.zennofen.app.R;
import com.zennofen.app.View.Crop.CropImageView;

public class CropFragment extends BaseFragment{

    CropImageView m_cropView;
    Bitmap m_originBitmap;
    ChannelInfo m_channelInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        super.onCreateView(inflater, parent, savedInstanceState);

        return inflater.inflate(R.layout.fragment_crop, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupFragment(view);
    }

    void setupFragment(View view) {
        m_channelInfo = ProjectMgr.Singleton().m_workProject.m_selChannelInfo;

        // No aspect fields are set on this parameter, unlike in BGCropFragment, so no ratio is
        // imposed on the crop frame here.
        CropImageView.CropParam param = new CropImageView.CropParam();

        m_originBitmap = m_channelInfo.getBitmap();
        m_cropView = view.findViewById(R.id.CropWindow);
        m_cropView.initialize(m_originBitmap, param);

        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        view.findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_cropView.crop();
                Bitmap cropBitmap = m_cropView.getCropBitmap();
                m_channelInfo.saveImage(cropBitmap);

                // Recycling comes after the crop and the save, so the cropped bitmap is made from
                // a live source, and the source must not be used after this point.
                m_originBitmap.recycle();

                // The redraw is requested before popping, so the tool screen already shows the new
                // image when it returns.
                ToolFragment.instance.refreshRedner();
                MainActivity.m_instance.popFragment();
            }
        });
    }

    @Override
    public void onBackPressed() {
        MainActivity.m_instance.popFragment();
    }
}
