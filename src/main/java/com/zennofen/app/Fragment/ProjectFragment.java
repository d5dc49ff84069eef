/*
 * Shows the project picker: a grid of saved projects plus buttons that start a new project from a
 * gallery image or a blank image, or open the server category browser. Both creation paths call
 * ProjectMgr.createProject, then loadProject(0), and then replace this screen with ToolFragment. A
 * banner ad is requested only for unpaid users, and the ad view's pause, resume and destroy calls
 * follow the fragment's lifecycle. Unpaid users also see an interstitial after opening a saved
 * project or the server browser.
 */
package com.zennofen.app.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zennofen.app.Adapters.ProjectAdapter;
import com.zennofen.app.MainActivity;
import com.zennofen.app.Model.ProjectMgr;
import com.zennofen.app.R;
import com.zennofen.app.Utils.Macros;
import com.zennofen.app.Utils.Utils;

public class ProjectFragment extends BaseFragment {
    /**
     * Supplies the grid cells; CellClickListener passes the tapped grid position straight to
     * loadProject, so the cell at position N opens project N.
     */
    ProjectAdapter m_projectAdapter;
    GridView m_gridView;

    private AdView adView;

    public ProjectFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null parent, so the layout's root keeps no params from the container;
        // the framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_project, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup runs here rather than in onCreateView because the view tree now exists for the
        // findViewById lookups.
        setupFragment(view);
    }

    void setupFragment(View view) {
        adView = (AdView) view.findViewById(R.id.ad_view);
        // The ad view is always looked up so the lifecycle methods can reach it, but only unpaid
        // users get an ad request.
        if (!MainActivity.m_instance.isPaid()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        m_projectAdapter = new ProjectAdapter(getActivity());
        m_gridView = (GridView) view.findViewById(R.id.gridProject);
        m_gridView.setAdapter(m_projectAdapter);
        m_gridView.setOnItemClickListener(CellClickListener);

        view.findViewById(R.id.imgGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker's result comes back through onActivityResult under
                // Utils.REQUEST_TAKE_GALLERY_IMAGE.
                Utils.openGallery();
            }
        });

        view.findViewById(R.id.imgServer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.m_instance.pushFragment(new ServerCategoryFragment(), false);

                if (!MainActivity.m_instance.isPaid()) {
                    MainActivity.m_instance.showInterstitial();
                }
            }
        });

        view.findViewById(R.id.imgEmpty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target path is taken first, then the bundled blank asset is copied there, so
                // createProject receives a path that already holds the image.
                String strTmp = Utils.getFilePath("temp.png");
                Utils.copyAssetsToSdcard(getContext(), "blank.png", "temp.png");
                ProjectMgr.Singleton().createProject(Macros.VD_FREE, strTmp);
                // Both creation paths load index 0 right after createProject, so index 0 is taken
                // to be the newly created project.
                ProjectMgr.Singleton().loadProject(0);
                MainActivity.m_instance.replaceFragment(new ToolFragment(), 1, false);
            }
        });

        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for the gallery request is handled; a cancel or any other
        // request code leaves this screen unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == Utils.REQUEST_TAKE_GALLERY_IMAGE) {
            Uri selectedImageUri = data.getData();
            String strImagePath = Utils.getImagePath(selectedImageUri);
            ProjectMgr.Singleton().createProject(Macros.VD_FREE, strImagePath);
            ProjectMgr.Singleton().loadProject(0);
            MainActivity.m_instance.replaceFragment(new ToolFragment(), 1, false);
        }
    }

    @Override
    public void onBackPressed() {
        // Back replaces this screen with a new HomeFragment instead of popping the back stack.
        MainActivity.m_instance.replaceFragment(new HomeFragment(), 2, false);
    }

    @Override
    public void onPause(){
        // The null check covers lifecycle calls made before setupFragment has assigned the ad
        // view.
        if(adView != null){
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
        if(adView != null){
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null){
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Declared as a field initialised at construction, so it already exists when setupFragment
     * attaches it to the grid.
     */
    private AdapterView.OnItemClickListener CellClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id)
        {
            ProjectMgr.Singleton().loadProject(position);
            MainActivity.m_instance.replaceFragment(new ToolFragment(), 1, false);

            if (!MainActivity.m_instance.isPaid()) {
                MainActivity.m_instance.showInterstitial();
            }
        }
    };
}
