/*
 * Shows a grid of server images for one category and opens a tapped image for editing.
 * setupFragment attaches the adapter and sends one HTTP request built from m_nCategotyID.
 * HttpTaskDetailReceived stores the returned array and feeds it to the adapter. A tap looks up the
 * same array by position and downloads that image with Picasso. It then saves the image, creates
 * and loads a project from it, and switches to ToolFragment.
 */
package com.zennofen.app.app.Fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zennofen.app.Adapters.ServerDetailAdapter;
import com.zennofen.app.Fragment.BaseFragment;
import com.zennofen.app.Fragment.ToolFragment;
import com.zennofen.app.MainActivity;
import com.zennofen.app.Model.ProjectMgr;
import com.zennofen.app.R;
import com.zennofen.app.Utils.HttpTask;
import com.zennofen.app.Utils.Macros;
import com.zennofen.app.Utils.Utils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import org.json.JSONArray;
import org.json.JSONException;

public class ServerDetailFragment extends BaseFragment implements HttpTask.HttpTaskListener{
    
    /**
     * Must be set before onViewCreated, because it is read only once, when the request URL is
     * built.
     */
    public int m_nCategotyID;
    
    GridView        m_gridDetail;
    ServerDetailAdapter m_adapterDetail;
    
    /**
     * Filled by HttpTaskDetailReceived; grid positions index into it because the adapter shows the
     * same array.
     */
    JSONArray   m_jsonArray;

    /**
     * Picasso holds its target weakly, so the download's target is kept here until it calls back.
     */
    Target      m_target;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_server_detail, null);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupFragment(view);
    }
    
    void setupFragment(View view)
    {
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        
        m_gridDetail = (GridView) view.findViewById(R.id.gridDetail);
        m_adapterDetail = new ServerDetailAdapter(getActivity(), Utils.IMAGE_FOLDER);
        m_gridDetail.setAdapter(m_adapterDetail);
        m_gridDetail.setOnItemClickListener(DetailListener);
        
        // The request is sent after the adapter is attached, so the reply always has a grid to
        // reload.
        new HttpTask(this, false).execute(new String[]{Utils.DETAIL_URL + m_nCategotyID});
    }
    
    private AdapterView.OnItemClickListener DetailListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        try {
            MainActivity.m_instance.showProgress();
            // Hides the progress indicator after 5000 ms whatever happens, so it cannot stay up if
            // Picasso never calls back.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    MainActivity.m_instance.hideProgress();
                }
            }, 5000);       
            
            m_target = new Target() {
            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // Every tap writes the same file in the work folder, replacing the previous image.
                String strSrcFilePath = Utils.getWorkFolderPath() + "temp.dat";
                Utils.savePNG(bitmap, strSrcFilePath);
                // The PNG must be saved first, because the project is created from that file path.
                ProjectMgr.Singleton().createProject(Macros.VD_FREE, strSrcFilePath);
                ProjectMgr.Singleton().loadProject(0);
                MainActivity.m_instance.replaceFragment(new ToolFragment(), 1, false);
                MainActivity.m_instance.hideProgress();
            }
            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                // A failed download only removes the progress indicator and stays on this screen.
                MainActivity.m_instance.hideProgress();
            }
        };

        // The full image URL is the upload base plus the tapped row's "imgURL" value.
        String strFilePath = Utils.IMAGE_FOLDER + m_jsonArray.getJSONObject(position).getString("imgURL");
        Picasso.with(getActivity()).load(strFilePath).into(m_target);
        } catch (JSONException e) {
            MainActivity.m_instance.hideProgress();
        }
    };
    };
    
    //////////////////////// HttpTask listener ///////////////////////
    @Override
    public void HttpTaskCategoryReceived(JSONArray jsonArray) {
    }
    
    @Override
    public void HttpTaskDetailReceived(JSONArray jsonArray) {
        // Kept as a field so item clicks can find each row's image URL.
        m_jsonArray = jsonArray; 
        m_adapterDetail.reloadData(m_jsonArray);
    }
    
    @Override
    public void onBackPressed() { 
        // Back, from the button or the system, pops this fragment through MainActivity.
        MainActivity.m_instance.popFragment();
    }
}
