/*
 * Lists server-hosted categories in a grid and opens ServerDetailFragment for the tapped one.
 * setupFragment builds the adapter with the base address for category images, then starts an
 * HttpTask with this fragment as its listener. HttpTaskCategoryReceived stores the returned JSON
 * array and reloads the adapter. Clicks read category ids from that stored array, so grid
 * positions map directly to array indices.
 */
package com.zennofen.app.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zennofen.app.Adapters.ServerCategoryAdapter;
import com.zennofen.app.MainActivity;
import com.zennofen.app.R;
import com.zennofen.app.Utils.HttpTask;
import com.zennofen.app.Utils.Utils;
import com.zennofen.app.app.Fragment.ServerDetailFragment;

import org.json.JSONArray;
import org.json.JSONException;

public class ServerCategoryFragment extends BaseFragment implements HttpTask.HttpTaskListener {
    ServerCategoryAdapter m_adapterCategory;
    GridView m_gridCategory;
    /**
     * Stays null until the category response arrives.
     */
    JSONArray m_jsonArray;
    public ServerCategoryFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_server_category, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupFragment(view);
    }

    void setupFragment(View view) {
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The adapter is given the base address from which category images are loaded.
        m_adapterCategory = new ServerCategoryAdapter(getActivity(), Utils.CATEGORY_FOLDER);

        m_gridCategory = (GridView)view.findViewById(R.id.gridCategory);
        m_gridCategory.setOnItemClickListener(CategoryListener);
        m_gridCategory.setAdapter(m_adapterCategory);

        String strURL = Utils.CATEGORY_URL;
        // The response comes back through the HttpTaskListener callbacks; category data lands in
        // HttpTaskCategoryReceived.
        new HttpTask(this, true).execute(strURL);
    }

    public void HttpTaskCategoryReceived(JSONArray jsonArray) {
        m_jsonArray = jsonArray;
        m_adapterCategory.reloadData(jsonArray);
    }

    /**
     * This callback is required by the listener interface, and this screen ignores it.
     */
    public void HttpTaskDetailReceived(JSONArray jsonArray) {

    }

    @Override
    public void onBackPressed() {
        // Back pops this fragment, returning to whatever pushed it.
        MainActivity.m_instance.popFragment();
    }

    private AdapterView.OnItemClickListener CategoryListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id)
        {
            try {
                // Reads the "id" of the object at the clicked index; a tap on position 2 uses
                // m_jsonArray[2].id.
                int nCate = m_jsonArray.getJSONObject(position).getInt("id");

                ServerDetailFragment serverDetailFragment = new ServerDetailFragment();
                // The category id is set on the new instance before it is pushed.
                serverDetailFragment.m_nCategotyID = nCate;
                MainActivity.m_instance.pushFragment(serverDetailFragment, false);
            }
            catch (JSONException e) {

            }
        }
    };
}
