/*
 * Shows the image tools: add a picture from the gallery, or open crop, eraser or magic screens
 * through MainActivity. Crop, eraser and magic work on a selected channel, so they are enabled
 * only while the working project has one. onChabgedInfo re-checks this whenever it is called.
 * Close returns to the tool view.
 */
package com.zennofen.app.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zennofen.app.MainActivity;
import com.zennofen.app.Model.ProjectMgr;
import com.zennofen.app.R;
import com.zennofen.app.Utils.Macros;
import com.zennofen.app.Utils.Utils;

public class SubImageFragment extends BaseFragment
{
    ImageView   m_btnAdd;
    ImageView   m_btnCrop;
    ImageView   m_btnEraser;
    ImageView   m_btnMagic;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_sub_image, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        setupFragment(view);
    }

    void setupFragment(View view)
    {
        m_btnAdd = (ImageView)view.findViewById(R.id.img_add);
        m_btnCrop = (ImageView)view.findViewById(R.id.img_crop);
        m_btnEraser = (ImageView)view.findViewById(R.id.img_eraser);
        m_btnMagic = (ImageView)view.findViewById(R.id.img_magic);

        m_btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add needs no selection, so it is never disabled.
                Utils.openGallery();
            }
        });

        m_btnCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tool screen is pushed as a new fragment through MainActivity.m_instance.
                MainActivity.m_instance.pushFragment(new CropFragment(), true);
            }
        });

        m_btnEraser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.m_instance.pushFragment(new EraseFragment(), true);
            }
        });

        m_btnMagic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.m_instance.pushFragment(new MagicFragment(), true);
            }
        });

        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolFragment.instance.showToolView(Macros.SHOW_TOOL);
            }
        });

        enableSubTools();
    }

    void enableSubTools()
    {
        // With no selected channel, crop, eraser and magic are disabled and dimmed to half alpha;
        // otherwise all three are enabled at full alpha.
        if (ProjectMgr.Singleton().m_workProject.m_selChannelInfo == null) {
            m_btnCrop.setEnabled(false);
            m_btnEraser.setEnabled(false);
            m_btnMagic.setEnabled(false);
            m_btnCrop.setAlpha(0.5f);
            m_btnEraser.setAlpha(0.5f);
            m_btnMagic.setAlpha(0.5f);
        } else {
            m_btnCrop.setEnabled(true);
            m_btnEraser.setEnabled(true);
            m_btnMagic.setEnabled(true);
            m_btnCrop.setAlpha(1.0f);
            m_btnEraser.setAlpha(1.0f);
            m_btnMagic.setAlpha(1.0f);
        }
    }

    @Override
    public void onChabgedInfo()
    {
        enableSubTools();
    }

}
