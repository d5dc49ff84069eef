/*
 * Exports the working project's rendered image as a timestamped PNG in the output folder. The
 * render file is copied, the media scanner is asked to index the copy so gallery apps can list it,
 * and a toast names the folder. Back pops this fragment and shows an interstitial for unpaid
 * users.
 */
package com.zennofen.app.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zennofen.app.MainActivity;
import com.zennofen.app.Model.ProjectMgr;
import com.zennofen.app.R;
import com.zennofen.app.Utils.Utils;

public class SaveFragment extends BaseFragment {

    public static SaveFragment newInstance() {
        return new SaveFragment();
    }

    public SaveFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_save, null);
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

        view.findViewById(R.id.imgSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The folder path and time string are joined with no separator added, so the
                // folder path is expected to end with one; the file becomes <folder><time>.png.
                String strFilePath = String.format("%s%s.png", Utils.getOutFolderPath(), Utils.getTimeString());
                // The render file is copied, not moved, so the project keeps its own render.
                String strTmpPath = ProjectMgr.Singleton().m_workProject.getRenderPath();

                Utils.copyFileAtPath(strTmpPath, strFilePath);
                Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + strFilePath));
                MainActivity.m_instance.sendBroadcast(scanFileIntent);

                // The message is the localised save text followed by " to " and the output folder
                // path.
                Toast.makeText(getActivity(),
                        String.format("%s to %s.",getActivity().getResources().getString(R.string.toast_save_album),Utils.getOutFolderPath()),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        MainActivity.m_instance.popFragment();
        if (!MainActivity.m_instance.isPaid()) {
            MainActivity.m_instance.showInterstitial();
        }
    }
}
