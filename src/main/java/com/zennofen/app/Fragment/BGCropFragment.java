/*
 * Hosts a crop view whose frame ratio follows the work project's aspect setting, and crops the
 * bitmap of channel 0. When the view is created, the fragment reads the project's aspect and calls
 * changedType. changedType builds a crop parameter, loads the channel bitmap and initializes the
 * crop view, and it can be called again later to switch the ratio. done must come after
 * changedType: it crops, saves the result into the same channel, recycles the source bitmap, and
 * writes the chosen aspect and the cropped size back to the project.
 */
package com.zennofen.app.Fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennofen.app.Model.ChannelInfo;
import com.zennofen.app.Model.ProjectMgr;
import com.zennofen.app.R;
import com.zennofen.app.Utils.CGSize;
import com.zennofen.app.Utils.Macros;
import com.zennofen.app.View.Crop.CropImageView;

public class BGCropFragment extends BaseFragment{

    CropImageView m_cropView;
    Bitmap m_originBitmap;
    ChannelInfo m_channelInfo;
    int m_nAspect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        super.onCreateView(inflater, parent, savedInstanceState);

        return inflater.inflate(R.layout.fragment_bg_crop, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupFragment(view);
    }

    void setupFragment(View view) {
        m_cropView = view.findViewById(R.id.CropWindow);
        changedType(ProjectMgr.Singleton().m_workProject.getAspect());
    }

    /**
     * Maps the aspect code to an X:Y ratio, so VD_16_9 gives 16 and 9 and VD_4_6 gives 4 and 6. A
     * code outside the four listed sets no aspect fields on the parameter. Each call reloads the
     * channel bitmap and reinitializes the view, and it remembers the code for done.
     */
    public void changedType(int nAspect) {
        CropImageView.CropParam param = new CropImageView.CropParam();
        if (nAspect == Macros.VD_SQUARE) {
            param.mAspectX = 1;
            param.mAspectY = 1;
        }
        else if(nAspect == Macros.VD_4_6) {
            param.mAspectX = 4;
            param.mAspectY = 6;
        }
        else if(nAspect == Macros.VD_6_4) {
            param.mAspectX = 6;
            param.mAspectY = 4;
        }
        else if(nAspect == Macros.VD_16_9) {
            param.mAspectX = 16;
            param.mAspectY = 9;
        }

        m_channelInfo = ProjectMgr.Singleton().m_workProject.getChannel(0);
        m_originBitmap = m_channelInfo.getBitmap();
        m_cropView.initialize(m_originBitmap, param);

        m_nAspect = nAspect;
    }

    public void done() {
        m_cropView.crop();
        Bitmap cropBitmap = m_cropView.getCropBitmap();
        m_channelInfo.saveImage(cropBitmap);

        // The source bitmap is recycled only after the cropped copy has been saved, and it must
        // not be drawn or reused after this point.
        m_originBitmap.recycle();

        // The project size comes from the cropped bitmap, so a 1600 by 900 crop stores 1600 and
        // 900 together with the aspect code kept by changedType.
        ProjectMgr.Singleton().m_workProject.setAspect(m_nAspect, new CGSize(cropBitmap.getWidth(), cropBitmap.getHeight()));
    }

    /**
     * Back does nothing on this fragment.
     */
    @Override
    public void onBackPressed() {
    }
}
