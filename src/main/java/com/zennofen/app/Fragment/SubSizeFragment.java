/*
 * Lets the user pick an aspect (free, square, 4:6, 6:4 or 16:9) and passes each choice to
 * m_listener right away. Done asks the listener to save the image at that aspect, and close leaves
 * without calling the listener. The starting aspect is read from the working project at setup.
 * m_listener must be assigned before any button is tapped, because it is called with no null
 * check.
 */
package com.zennofen.app.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennofen.app.Model.ProjectMgr;
import com.zennofen.app.R;
import com.zennofen.app.Utils.Macros;

public class SubSizeFragment extends BaseFragment
{
    int             m_nAspect;

    /**
     * Gets every aspect change and the save request; it is set from outside this class.
     */
    public SubSizeFragmentListener m_listener;

    /**
     * changedAspect is called on every aspect tap, and saveAspectImage only when done is tapped.
     */
    public interface SubSizeFragmentListener {
        void changedAspect(int nAspect);
        void saveAspectImage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_sub_size, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        setupFragment(view);
    }

    void setupFragment(View view)
    {
        view.findViewById(R.id.img_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener saves first, and only then does the tool view come back.
                m_listener.saveAspectImage();
                ToolFragment.instance.showToolView(Macros.SHOW_TOOL);
            }
        });

        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close returns without calling the listener.
                ToolFragment.instance.showToolView(Macros.SHOW_TOOL);
            }
        });

        view.findViewById(R.id.crop_free).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setType(Macros.VD_FREE);
            }
        });

        view.findViewById(R.id.crop_square).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setType(Macros.VD_SQUARE);
            }
        });

        view.findViewById(R.id.crop_46).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setType(Macros.VD_4_6);
            }
        });

        view.findViewById(R.id.crop_64).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setType(Macros.VD_6_4);
            }
        });

        view.findViewById(R.id.crop_169).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setType(Macros.VD_16_9);
            }
        });

        // Starts from the project's current aspect.
        m_nAspect = ProjectMgr.Singleton().m_workProject.getAspect();
    }

    void setType(int nType)
    {
        // Records the choice and reports it at once, so the listener sees every tap, including a
        // repeat of the same aspect.
        m_nAspect = nType;
        m_listener.changedAspect(m_nAspect);
    }

}
