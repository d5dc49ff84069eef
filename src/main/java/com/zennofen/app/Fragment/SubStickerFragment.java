/*
 * Builds the sticker panel: a category grid from the "sticker" JSON array, and a detail grid of
 * the chosen category's images. Tapping a free (or paid-for) category fills the detail grid;
 * tapping an image copies it from assets and adds it through ToolFragment. The colour strip and
 * the alpha SeekBar then act on the selected channel in m_chanelInfo, which is re-read from
 * ProjectMgr at setup, after each added image and in onChabgedInfo. A category tap must come
 * before any detail tap, because the detail handler reads the category that tap stored.
 */
package com.zennofen.app.Fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.zennofen.app.Adapters.CategoryGridAdapter;
import com.zennofen.app.Adapters.DetailGridAdapter;
import com.zennofen.app.MainActivity;
import com.zennofen.app.Model.ChannelInfo;
import com.zennofen.app.Model.ProjectMgr;
import com.zennofen.app.R;
import com.zennofen.app.Utils.Macros;
import com.zennofen.app.Utils.Utils;
import com.zennofen.app.View.CollectionCell;
import com.zennofen.app.View.HorizCollection;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubStickerFragment extends BaseFragment implements HorizCollection.HorizCollectionListener, SeekBar.OnSeekBarChangeListener {

    HorizCollection m_collection;
    LinearLayout m_layCategory, m_layDetail;

    JSONArray m_jsonSticker;
    GridView m_gridCategory, m_gridDetail;
    /**
     * Category entry last tapped; DetailListener builds image file names from its "name", so it
     * must be set by CategoryListener first.
     */
    JSONObject m_jsonDetail;

    DetailGridAdapter m_adapterDetail;

    /**
     * Channel that recolouring and opacity act on; while it is null both controls do nothing.
     */
    ChannelInfo m_chanelInfo;
    SeekBar m_seekAlpha;

    public SubStickerFragment() {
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

        return inflater.inflate(R.layout.fragment_sub_sticker, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        setupFragment(view);
    }

    void setupFragment(View view) {
        m_chanelInfo = ProjectMgr.Singleton().m_workProject.m_selChannelInfo;
        m_jsonSticker = Utils.getJSONArray( "sticker" );
        ImageView img = (ImageView)view.findViewById(R.id.img_cate_close);
        img.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToolFragment.instance.showToolView(Macros.SHOW_TOOL);
            }
        });
        img = (ImageView)view.findViewById(R.id.img_detail_close);
        img.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCategory(true);
            }
        });

        m_layCategory = (LinearLayout)view.findViewById(R.id.lay_category);
        m_layDetail = (LinearLayout)view.findViewById(R.id.lay_detail);
        m_gridCategory = (GridView)view.findViewById(R.id.category);
        m_gridDetail = (GridView)view.findViewById( R.id.detail);

        m_seekAlpha = (SeekBar)view.findViewById(R.id.seekAlpha);
        m_seekAlpha.setOnSeekBarChangeListener(this);

        m_collection = (HorizCollection) view.findViewById(R.id.collection);
        m_collection.setCollectionListener(this);
        // Reloaded after the listener is set, so cell count and swatches come from this fragment.
        m_collection.reloadData();

        m_adapterDetail = new DetailGridAdapter( getActivity() );

        m_gridDetail.setAdapter(m_adapterDetail);
        // The category adapter shows the same array, so a grid position is also an index into
        // m_jsonSticker, which CategoryListener relies on.
        m_gridCategory.setAdapter( new CategoryGridAdapter(getActivity(), m_jsonSticker, "sticker/category/") );
        m_gridCategory.setOnItemClickListener( CategoryListener );
        m_gridDetail.setOnItemClickListener( DetailListener );
        showCategory( true );
    }

    /**
     * Category and detail panels are shown one at a time: true shows categories, false shows
     * details.
     */
    void showCategory( boolean bShow ) {
        if (bShow) {
            m_layCategory.setVisibility(View.VISIBLE);
            m_layDetail.setVisibility(View.GONE);
        } else {
            m_layCategory.setVisibility(View.GONE);
            m_layDetail.setVisibility(View.VISIBLE);
        }
    }

    private AdapterView.OnItemClickListener CategoryListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            try {
                // m_jsonDetail is replaced even when the payment view opens instead of the
                // details.
                m_jsonDetail = m_jsonSticker.getJSONObject( position );
                String strDetailPath = String.format( "sticker/detail/%s", m_jsonDetail.getString("name") );
                int count = m_jsonDetail.getInt("count");
                // An entry is free when "pay" is 0 or less; e.g. pay 1 with no purchase opens the
                // payment view and leaves the grid unchanged.
                if (m_jsonDetail.getInt("pay") <= 0 || MainActivity.m_instance.isPaid()) {
                    m_adapterDetail.reloadData(strDetailPath, count);
                    showCategory(false);
                } else {
                    MainActivity.m_instance.openPaymentView();
                }
            } catch (JSONException e) {
            }
        }
    };

    private AdapterView.OnItemClickListener DetailListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            try {
                // Image index is the grid position, e.g. name "cat" and position 3 give
                // "sticker/detail/cat_3.png"; Locale.US keeps the digits ASCII.
                String name = String.format( Locale.US, "sticker/detail/%s_%d.png",  m_jsonDetail.getString("name"), position);
                // Every pick is copied to the same target name "temp.png" before its path goes to
                // ToolFragment.
                String strPath = Utils.copyAssetsToSdcard( getContext(), name, "temp.png" );
                ToolFragment.instance.addImage( strPath );
                // Re-read after adding, so colour and opacity act on whatever channel the project
                // now has selected.
                m_chanelInfo = ProjectMgr.Singleton().m_workProject.m_selChannelInfo;
            } catch (JSONException e) {
            }
        }
    };

    @Override
    public int getCollectionCount(HorizCollection collection) {
        return Utils.getJsonColorCount();
    }

    @Override
    public CollectionCell makeCollectionCell(HorizCollection collection, CollectionCell cell, int nIndex) {
        // Index maps to a colour string that Color.parseColor turns into an ARGB int, e.g.
        // "#FF0000" to opaque red.
        String strColor = Utils.getJsonColorValue(nIndex);
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor(strColor));
        cell.m_image.setImageDrawable(colorDrawable);
        return cell;
    }

    @Override
    public void clickedCollectionCell(HorizCollection collection, int nIndex) {
        String strColor = Utils.getJsonColorValue(nIndex);
        changeColor( Color.parseColor(strColor) );
    }

    /**
     * SRC_IN keeps each pixel's alpha and replaces its colour with nColor, so a sticker becomes a
     * solid silhouette; a pixel at alpha 128 drawn with red stays at alpha 128 but turns red.
     */
    void changeColor(int nColor) {
        if(m_chanelInfo == null) return;

        Paint paint    = new Paint();
        ColorFilter        filter = new PorterDuffColorFilter(nColor, PorterDuff.Mode.SRC_IN);
        paint.setColorFilter(filter);
        Bitmap original = m_chanelInfo.getBitmap();
        Bitmap resultBitmap = Bitmap.createBitmap(original.getWidth(),
                original.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(original, 0, 0, paint);
        // The old bitmap's pixels are freed once drawn into the copy; the channel receives the new
        // bitmap through saveImage.
        original.recycle();

        m_chanelInfo.saveImage(resultBitmap);
        ToolFragment.instance.refreshRedner();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Opacity is applied only when the drag ends, so a drag causes one redraw; the raw progress
     * value is passed as is.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if( m_chanelInfo != null ) {
            m_chanelInfo.setOpacity( seekBar.getProgress() );
            ToolFragment.instance.refreshRedner();
        }
    }

    @Override
    public void onChabgedInfo(){
        m_chanelInfo = ProjectMgr.Singleton().m_workProject.m_selChannelInfo;
    }
}
