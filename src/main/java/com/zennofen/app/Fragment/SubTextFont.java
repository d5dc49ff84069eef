/*
 * Font picker: three buttons choose a source, either the bundled English or Arabic list or the
 * favourites list held by ProjectMgr. loadFont fills the list adapter, and a list tap builds a
 * font path for the listener. The import button opens a document picker for fonts;
 * onActivityResult copies the pick under a time-based name, adds it to favourites and reloads
 * them. m_jsonFontArray, m_strSubFolder and isFavorite are set together by loadFont and read
 * together by fontCellListener.
 */
package com.zennofen.app.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.material.snackbar.Snackbar;
import com.zennofen.app.Adapters.FontAdapter;
import com.zennofen.app.Model.ProjectMgr;
import com.zennofen.app.R;
import com.zennofen.app.Utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;

public class SubTextFont extends BaseFragment {

    public interface SubTextFontListener {
        void SubTextFontChanged(String strFontName);
    }

    ListView m_fontListView;
    public SubTextFontListener listener;

    JSONArray m_jsonFontArray;
    FontAdapter m_adapter;

    FrameLayout m_layDetail;
    ImageView m_btnBack;
    ImageView m_btnImport;

    String m_strSubFolder;

    /**
     * Request code that onActivityResult matches to recognise the font picker's result.
     */
    int PICKFILE_RESULT_CODE = 102;
    /**
     * True only while the favourites list is loaded; it selects how fontCellListener builds the
     * path.
     */
    boolean isFavorite = false;

    public SubTextFont() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        return inflater.inflate(R.layout.fragment_sub_text_font, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        setupFragment(view);
    }

    void setupFragment(View view) {
        view.findViewById(R.id.img_english).setOnClickListener( new View.OnClickListener() {
           @Override
            public void onClick(View view) {
               loadFont( "english");
               m_layDetail.setVisibility(View.VISIBLE);
               // Each source button shows the list panel; English and Arabic hide the import
               // button, and favourites, where imported fonts go, shows it.
               m_btnImport.setVisibility(View.GONE);
           }
        });
        view.findViewById(R.id.img_arabic).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFont( "arabic");
                m_layDetail.setVisibility(View.VISIBLE);
                m_btnImport.setVisibility(View.GONE);
            }
        });
        view.findViewById(R.id.txt_favorite).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFont( "favorite");
                m_layDetail.setVisibility(View.VISIBLE);
                m_btnImport.setVisibility(View.VISIBLE);
            }
        });

        m_btnBack = (ImageView)view.findViewById(R.id.img_back);
        m_btnBack.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back only hides the panel; the loaded array and source remain.
                m_layDetail.setVisibility(View.GONE);
            }
        });
        m_btnImport = (ImageView)view.findViewById(R.id.img_Import);
        m_btnImport.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                // The pick comes back in onActivityResult under PICKFILE_RESULT_CODE.
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.setType("font/ttf");
                intent.setFlags( intent.FLAG_GRANT_READ_URI_PERMISSION | intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, PICKFILE_RESULT_CODE);
            }
        });

        // Assigned after the click handlers that use it, which is fine because those run only on
        // later taps.
        m_layDetail = (FrameLayout)view.findViewById( R.id.lay_fonts );
        m_layDetail.setBackgroundColor( getResources().getColor(R.color.colorSubToolColor) );
        m_fontListView = (ListView)view.findViewById(R.id.list_font);
        m_adapter = new FontAdapter( getActivity() );
        m_fontListView.setAdapter( m_adapter );
        m_fontListView.setOnItemClickListener( fontCellListener );
        // Panel stays hidden until a source is chosen.
        m_layDetail.setVisibility( View.GONE );
    }

    /**
     * Any folder other than "english" or "arabic" loads favourites, e.g. "favorite" sets
     * isFavorite and passes "fonts/favorite" to the adapter.
     */
    void loadFont( String strFolder ) {
        isFavorite = false;
        m_strSubFolder = strFolder;
        if(strFolder.equals("english")) {
            m_jsonFontArray = Utils.getJSONArray( "font-english" );
        } else if( m_strSubFolder.equals("arabic") ) {
            m_jsonFontArray = Utils.getJSONArray( "font-arabic" );
        } else {
            isFavorite = true;
            m_jsonFontArray = ProjectMgr.Singleton().m_arrJsonFavorFontList.getJSONArray();
        }
        m_adapter.reloadData(m_jsonFontArray, "fonts/" + m_strSubFolder, isFavorite);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picked ".otf" file keeps ".otf"; any other pick is stored with ".ttf".
        String extension = ".ttf";
        if (resultCode == Activity.RESULT_OK && requestCode == PICKFILE_RESULT_CODE) {
            try {
                String strPickPath = Utils.getPickedFilePath( data.getData() );
                if( !strPickPath.endsWith(".ttf") ) {
                    if( strPickPath.endsWith(".otf") ) {
                        extension = ".otf";
                    } else {
                        Snackbar.make(getView(), "Only .ttf files are supported in MIUI.", 0 )
                            .setAction("Action", null).show();
                    }
                }
                // The target is named by the current time string plus the extension.
                String strTime = Utils.getTimeString();
                String strFileName = strTime + extension;
                String strPath = Utils.getFilePath(strFileName);

                // The entry is added only if the source existed before the copy and the target
                // exists after it.
                boolean bExits = Utils.isFileExitsAtPath( strPickPath );
                Utils.copyFileAtPath(strPickPath, strPath);
                boolean bValidate = Utils.isFileExitsAtPath( strPath );

                if( bValidate && bExits) {
                    // An empty path marks an imported font, so fontCellListener passes just its
                    // file name.
                    ProjectMgr.Singleton().addFavorFont( strFileName, "" );

                    // Reloading favourites shows the new font and sets isFavorite.
                    loadFont( "favorite" );
                }

            } catch (Exception e) {
            }
        }
    }

    private AdapterView.OnItemClickListener fontCellListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            try {
                // E.g. "A.ttf" from english gives "fonts/english/A.ttf"; a favourite with path
                // "dir" gives "dir/A.ttf", and with an empty path just "A.ttf".
                String strFontName = m_jsonFontArray.getJSONObject(position).getString("name");
                if(isFavorite) {
                    String strPath = m_jsonFontArray.getJSONObject(position).getString("path");
                    if( strPath.length() != 0 ) {
                        strFontName = String.format("%s/%s", strPath, strFontName);
                    }
                } else {
                    strFontName = String.format("fonts/%s/%s", m_strSubFolder, strFontName);
                }
                // The listener must be assigned before the list is tapped.
                listener.SubTextFontChanged( strFontName );
            } catch (JSONException e) {
            }
        }
    };

}
