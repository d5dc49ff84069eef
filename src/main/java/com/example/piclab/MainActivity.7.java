/*
 * Turns taps on the editor's lists and grids into edits on the photo and on the items placed over
 * it. Font, colour, gradient, stroke and shadow lists change the TextArt whose view id is held in
 * selectedItemId. A clipart grid tap either resets the selected ClipArt or builds a new one, adds
 * it to gpulayout and selects it, then loads the full-size asset into it. Overlay grids load an
 * overlay asset and hand it to applyOverlay. The filter list swaps the filter on gpuimage.
 * selectedItemId, Counter and the three gradient colours are shared between taps, so the result of
 * one tap depends on earlier ones.
 */
package com.example.piclab;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import com.facebook.ads.AdListener;
import com.zennofen.app.R;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;
import com.piclab.adapters.ListSortAdapter;
import com.piclab.customview.ClipArt;
import com.piclab.customview.TextArt;
import com.piclab.horizontallistview.HorizontalListView;
import com.piclab.myswitch.SlideSwitch;
import java.io.IOException;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * One instance serves as the item-click listener for every list and grid matched in onItemClick,
 * telling them apart by the parent's view id rather than by separate listener objects.
 */
public class MainActivity extends Activity implements AdapterView.OnItemClickListener,
        SeekBar.OnSeekBarChangeListener, AdListener {

    /**
     * Renders the edited photo. Both setFilterItem and setOverlayItem replace its single filter
     * and then call requestRender so the change is drawn.
     */
    GPUImageView gpuimage;
    HorizontalListView filters_listview;
    /**
     * Container that each newly created ClipArt is added to, so clip art is drawn above the
     * rendered photo.
     */
    RelativeLayout gpulayout;
    /**
     * Its tag is compared with true in each ClipArt's click handler to decide whether btnDrawar is
     * clicked before the new selection is made.
     */
    DynamicListView listsort;
    ListSortAdapter sortAdapter;
    LinearLayout clipart2;
    /**
     * Only the ids of these grids are used here, to route a tap. Packs 9, 21 and 24 pass true to
     * the ClipArt constructor and to setImage, and every other pack passes false.
     */
    GridView grid_pack1_clipart2, grid_pack2_clipart2, grid_pack3_clipart2, grid_pack4_clipart2, grid_pack5_clipart2,
            grid_pack6_clipart2, grid_pack7_clipart2, grid_pack8_clipart2, grid_pack9_clipart2, grid_pack10_clipart2,
            grid_pack11_clipart2, grid_pack12_clipart2, grid_pack13_clipart2, grid_pack14_clipart2, grid_pack15_clipart2,
            grid_pack16_clipart2, grid_pack17_clipart2, grid_pack18_clipart2, grid_pack19_clipart2, grid_pack20_clipart2,
            grid_pack21_clipart2, grid_pack22_clipart2, grid_pack23_clipart2, grid_pack24_clipart2, grid_pack25_clipart2,
            grid_pack26_clipart2;
    HorizontalListView color_listview_clipart2;
    ListView eng_font_listview, arabic_font_listview;
    /**
     * Each of these lists indexes Constants.Colors with the tapped position, so each list must
     * show the colours in that array's order.
     */
    HorizontalListView text_color_listview, text_gradient_color1, text_gradient_color2, text_gradient_color3, text_stroke_listview, text_shadow_listview;
    /**
     * These switches are read with inverted checks: an action runs while a switch is not checked.
     */
    SlideSwitch strokeButton, shadowSwitch, innershadow_switch;

    /**
     * Clicked programmatically, twice in a row before a new ClipArt is created, and once from a
     * ClipArt click when listsort's tag is true.
     */
    ImageButton btnDrawar;

    /**
     * Folder name under cliparts/ used to build the full-size clip art path. setOverlayItem takes
     * a parameter with the same name, which hides this field inside that method.
     */
    String pack;
    GridView grid_pack1_overlay2, grid_pack2_overlay2, grid_pack3_overlay2, grid_pack4_overlay2, grid_pack5_overlay2,
            grid_pack6_overlay2, grid_pack7_overlay2, grid_pack8_overlay2;

    /**
     * Thumbnail file names shown in the grids. The full image name is found by removing "_thumb"
     * from clip art names and "_Small" from overlay names.
     */
    String[] clipartItems, overlayItems;
    /**
     * File names of fonts under fonts/english/ and fonts/arabic/ in the assets, indexed by list
     * position.
     */
    String[] englishFontList, arabicFontList;

    /**
     * The three gradient stops are kept between taps, so each gradient list changes one stop while
     * the other two keep their last picks. They start at 0.
     */
    int gradcolor1;
    int gradcolor2;
    int gradcolor3;

    /**
     * View id of the selected text or clip art item. Every edit looks it up with findViewById and
     * acts only if the found view has the needed type.
     */
    protected int selectedItemId;
    /**
     * Incremented just before each new ClipArt is made and used as its view id. Starting from 0,
     * the first clip art gets id 1 and the second gets id 2.
     */
    int Counter;

    /**
     * Routes the tap on the list's view id. position is used to index the font arrays,
     * Constants.Colors, clipartItems or overlayItems, depending on which list fired.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {

            // Loads the chosen font asset fresh on each tap and applies it only when the selection
            // is a TextArt.
            case R.id.eng_font_listview: {
                View textView = findViewById(selectedItemId);
                if (textView instanceof TextArt) {
                    TextArt ta = (TextArt) textView;
                    ta.setFont(Typeface.createFromAsset(getAssets(), "fonts/english/" + englishFontList[position]));
                }
            }
            break;
            case R.id.arabic_font_listview: {
                View textView = findViewById(selectedItemId);
                if (textView instanceof TextArt) {
                    TextArt ta = (TextArt) textView;
                    ta.setFont(Typeface.createFromAsset(getAssets(), "fonts/arabic/" + arabicFontList[position]));
                }
            }
            break;
            // Sets the gradient on the view to 0, 0, 0 before applying a solid colour. The
            // gradcolor fields are not cleared, so the next gradient tap brings back all three
            // stored stops.
            case R.id.text_color_listview:
                if (findViewById(selectedItemId) instanceof TextArt) {
                    TextArt colorTA = (TextArt) findViewById(selectedItemId);
                    colorTA.setGradient(0, 0, 0);
                    colorTA.setColorText(Constants.Colors[position]);
                }
                break;

            // Stores the colour as the first stop and reapplies all three. For example, with the
            // other stops still at 0, picking Constants.Colors[2] calls setGradient(Colors[2], 0,
            // 0).
            case R.id.text_gradient_color1:
                Log.e("test", "gradientColor1");
                if (findViewById(selectedItemId) instanceof TextArt) {
                    gradcolor1 = Constants.Colors[position];
                    ((TextArt) findViewById(selectedItemId)).setGradient(gradcolor1, gradcolor2, gradcolor3);
                }
                break;

            case R.id.text_gradient_color2:
                Log.e("test", "gradientColor2");
                if (findViewById(selectedItemId) instanceof TextArt) {
                    gradcolor2 = Constants.Colors[position];
                    ((TextArt) findViewById(selectedItemId)).setGradient(gradcolor1, gradcolor2, gradcolor3);
                }
                break;

            case R.id.text_gradient_color3:
                Log.e("test", "gradientColor3");
                if (findViewById(selectedItemId) instanceof TextArt) {
                    gradcolor3 = Constants.Colors[position];
                    ((TextArt) findViewById(selectedItemId)).setGradient(gradcolor1, gradcolor2, gradcolor3);
                }
                break;

            // The stroke colour changes only while strokeButton is unchecked. The current stroke
            // width is read back from the view so that only the colour changes.
            case R.id.text_stroke_listview:
                if (!strokeButton.isChecked()) {
                    if (findViewById(selectedItemId) instanceof TextArt) {
                        TextArt ta = (TextArt) findViewById(selectedItemId);
                        ta.setStrokeEffect(Constants.Colors[position], ta.getStrokeWidth());
                    }
                }
                break;

            // With shadowSwitch unchecked, innershadow_switch picks the target: unchecked sets the
            // inner shadow colour and checked sets the outer one. With shadowSwitch checked, both
            // shadow colours are set to 0 whatever was tapped.
            case R.id.text_shadow_listview:
                if (findViewById(selectedItemId) instanceof TextArt) {
                    TextArt ta = (TextArt) findViewById(selectedItemId);
                    if (!shadowSwitch.isChecked()) {
                        if (!innershadow_switch.isChecked()) {
                            ta.setInnerShadowColor(Constants.Colors[position]);

                        } else {
                            ta.setShadowColor(Constants.Colors[position]);
                        }
                    } else {
                        ta.setShadowColor(0);
                        ta.setInnerShadowColor(0);
                    }

                }
                break;

            // Tints the selected ClipArt. Nothing happens if the selection is a TextArt or no
            // longer exists.
            case R.id.color_listview_clipart2: {
                View vi = findViewById(selectedItemId);
                if (vi instanceof ClipArt) {
                    ((ClipArt) vi).setColor(Constants.Colors[position]);
                }
            }
            break;
            // If the selection is already a ClipArt, its image is reset and replaced in place.
            // Otherwise a new ClipArt is built, wired, added and selected before the image loads.
            case R.id.grid_pack9_clipart2:
                View clipViewPre = findViewById(selectedItemId);
                ClipArt caPre;
                if (clipViewPre instanceof ClipArt) {
                    Log.e("Test", "Clipart Instance");
                    caPre = (ClipArt) clipViewPre;
                    caPre.resetImage();
                } else {
                    // Runs btnDrawar's click handler twice back to back before the new item is
                    // created.
                    btnDrawar.performClick();
                    btnDrawar.performClick();
                    Counter++;
                    // The true flag here, and in setImage below, is what sets packs 9, 21 and 24
                    // apart from the shared case further down.
                    caPre = new ClipArt(MainActivity.this, true);
                    caPre.setId(Counter);
                    caPre.setImageId();
                    // A long press selects this item and marks it in the sort list through the
                    // static ListSortAdapter.updateitem followed by a data refresh. Returning
                    // false leaves the long press unconsumed.
                    caPre.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {

                            selectedItemId = v.getId();
                            ListSortAdapter.updateitem = selectedItemId;
                            sortAdapter.notifyDataSetChanged();
                            return false;
                        }
                    });
                    // A tap makes this item the selection after disableAll runs. When listsort's
                    // tag is true, btnDrawar is clicked first.
                    caPre.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listsort.getTag().equals(true)) {
                                btnDrawar.performClick();
                            }
                            disableAll();
                            selectedItemId = v.getId();
                        }
                    });
                    caPre.setOnDoubleTapListener(new ClipArt.DoubleTapListener() {
                        @Override
                        public void onDoubleTap() {
                            hideLayout(clipart2);
                        }
                    });
                    // setLocation is called only after addView, once the item has a parent.
                    // Selecting Counter makes later grid taps replace this item's image instead of
                    // creating another item.
                    disableAll();
                    gpulayout.addView(caPre);
                    caPre.setLocation();
                    selectedItemId = Counter;
                }

                // On an IOException the trace is printed and bmpPre stays null, and that null is
                // still passed to setImage.
                Bitmap bmpPre = null;
                try {
                    bmpPre = BitmapFactory.decodeStream(getAssets().open(
                            "cliparts/" + pack + "/Cliparts/" + clipartItems[position].replace("_thumb", "")));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                caPre.setImage(bmpPre, true);

                break;

            // Same flow as the pack 9 case, including the true flag for the constructor and
            // setImage.
            case R.id.grid_pack21_clipart2:
                View clipViewPre2 = findViewById(selectedItemId);
                ClipArt caPre2;
                if (clipViewPre2 instanceof ClipArt) {
                    Log.e("Test", "Clipart Instance");
                    caPre2 = (ClipArt) clipViewPre2;
                    caPre2.resetImage();
                } else {
                    btnDrawar.performClick();
                    btnDrawar.performClick();
                    Counter++;
                    caPre2 = new ClipArt(MainActivity.this, true);
                    caPre2.setId(Counter);
                    caPre2.setImageId();
                    caPre2.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {

                            selectedItemId = v.getId();
                            ListSortAdapter.updateitem = selectedItemId;
                            sortAdapter.notifyDataSetChanged();
                            return false;
                        }
                    });
                    caPre2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listsort.getTag().equals(true)) {
                                btnDrawar.performClick();
                            }
                            disableAll();
                            selectedItemId = v.getId();
                        }
                    });
                    caPre2.setOnDoubleTapListener(new ClipArt.DoubleTapListener() {
                        @Override
                        public void onDoubleTap() {
                            hideLayout(clipart2);
                        }
                    });
                    disableAll();
                    gpulayout.addView(caPre2);
                    caPre2.setLocation();
                    selectedItemId = Counter;
                }

                Bitmap bmpPre2 = null;
                try {
                    bmpPre2 = BitmapFactory.decodeStream(getAssets().open(
                            "cliparts/" + pack + "/Cliparts/" + clipartItems[position].replace("_thumb", "")));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                caPre2.setImage(bmpPre2, true);

                break;

            // Same flow as the pack 9 case, with the same true flag.
            case R.id.grid_pack24_clipart2:
                View clipViewPre3 = findViewById(selectedItemId);
                ClipArt caPre3;
                if (clipViewPre3 instanceof ClipArt) {
                    Log.e("Test", "Clipart Instance");
                    caPre3 = (ClipArt) clipViewPre3;
                    caPre3.resetImage();
                } else {
                    btnDrawar.performClick();
                    btnDrawar.performClick();
                    Counter++;
                    caPre3 = new ClipArt(MainActivity.this, true);
                    caPre3.setId(Counter);
                    caPre3.setImageId();
                    caPre3.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {

                            selectedItemId = v.getId();
                            ListSortAdapter.updateitem = selectedItemId;
                            sortAdapter.notifyDataSetChanged();
                            return false;
                        }
                    });
                    caPre3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listsort.getTag().equals(true)) {
                                btnDrawar.performClick();
                            }
                            disableAll();
                            selectedItemId = v.getId();
                        }
                    });
                    caPre3.setOnDoubleTapListener(new ClipArt.DoubleTapListener() {
                        @Override
                        public void onDoubleTap() {
                            hideLayout(clipart2);
                        }
                    });
                    disableAll();
                    gpulayout.addView(caPre3);
                    caPre3.setLocation();
                    selectedItemId = Counter;
                }

                Bitmap bmpPre3 = null;
                try {
                    bmpPre3 = BitmapFactory.decodeStream(getAssets().open(
                            "cliparts/" + pack + "/Cliparts/" + clipartItems[position].replace("_thumb", "")));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                caPre3.setImage(bmpPre3, true);

                break;

            // All remaining clip art packs share this branch, which differs from packs 9, 21 and
            // 24 only in passing false.
            case R.id.grid_pack1_clipart2:
            case R.id.grid_pack2_clipart2:
            case R.id.grid_pack3_clipart2:
            case R.id.grid_pack4_clipart2:
            case R.id.grid_pack5_clipart2:
            case R.id.grid_pack6_clipart2:
            case R.id.grid_pack7_clipart2:
            case R.id.grid_pack8_clipart2:
            case R.id.grid_pack10_clipart2:
            case R.id.grid_pack11_clipart2:
            case R.id.grid_pack12_clipart2:
            case R.id.grid_pack13_clipart2:
            case R.id.grid_pack14_clipart2:
            case R.id.grid_pack15_clipart2:
            case R.id.grid_pack16_clipart2:
            case R.id.grid_pack17_clipart2:
            case R.id.grid_pack18_clipart2:
            case R.id.grid_pack19_clipart2:
            case R.id.grid_pack20_clipart2:
            case R.id.grid_pack22_clipart2:
            case R.id.grid_pack23_clipart2:
            case R.id.grid_pack25_clipart2:
            case R.id.grid_pack26_clipart2:
                View clipView = findViewById(selectedItemId);
                ClipArt ca;
                if (clipView instanceof ClipArt) {
                    Log.e("Test", "Clipart Instance");
                    ca = (ClipArt) clipView;
                    ca.resetImage();
                } else {
                    btnDrawar.performClick();
                    btnDrawar.performClick();
                    Counter++;
                    // Its id comes from the incremented Counter, so ids stay distinct across every
                    // pack as long as nothing else assigns them.
                    ca = new ClipArt(MainActivity.this, false);
                    ca.setId(Counter);
                    ca.setImageId();
                    ca.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {

                            selectedItemId = v.getId();
                            ListSortAdapter.updateitem = selectedItemId;
                            sortAdapter.notifyDataSetChanged();
                            return false;
                        }
                    });
                    ca.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listsort.getTag().equals(true)) {
                                btnDrawar.performClick();
                            }
                            disableAll();
                            selectedItemId = v.getId();
                        }
                    });
                    ca.setOnDoubleTapListener(new ClipArt.DoubleTapListener() {
                        @Override
                        public void onDoubleTap() {
                            hideLayout(clipart2);
                        }
                    });
                    disableAll();
                    gpulayout.addView(ca);
                    ca.setLocation();
                    selectedItemId = Counter;
                }

                // The full-size asset is read from cliparts/<pack>/Cliparts/ with "_thumb"
                // removed. For example, "star_thumb.png" loads "star.png".
                Bitmap bmp = null;
                try {
                    bmp = BitmapFactory.decodeStream(getAssets().open(
                            "cliparts/" + pack + "/Cliparts/" + clipartItems[position].replace("_thumb", "")));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ca.setImage(bmp, false);
                break;
            // Each overlay grid maps to a fixed asset folder name, "Pack1" through "Pack8", passed
            // as the pack argument.
            case R.id.grid_pack1_overlay2:
                setOverlayItem("Pack1", position);
                break;
            case R.id.grid_pack2_overlay2:
                setOverlayItem("Pack2", position);
                break;
            case R.id.grid_pack3_overlay2:
                setOverlayItem("Pack3", position);
                break;
            case R.id.grid_pack4_overlay2:
                setOverlayItem("Pack4", position);
                break;
            case R.id.grid_pack5_overlay2:
                setOverlayItem("Pack5", position);
                break;
            case R.id.grid_pack6_overlay2:
                setOverlayItem("Pack6", position);
                break;
            case R.id.grid_pack7_overlay2:
                setOverlayItem("Pack7", position);
                break;
            case R.id.grid_pack8_overlay2:
                setOverlayItem("Pack8", position);
                break;
            // The filter list passes only the position. The choice of filter is made in
            // setFilterItem.
            case R.id.filters_listview:
                setFilterItem(position);
                break;
        }
    }

    /**
     * The overlay as decoded from assets. overlayAlphaBitmap is derived from it through
     * adjustOpacity.
     */
    Bitmap overlayOriginalBitmap;

    Bitmap overlayAlphaBitmap;

    /**
     * Created on the first overlay that loads and reused after that. Choosing position 0 does not
     * clear it.
     */
    GPUImageTwoInputFilter appliedOverlayFilter;

    /**
     * Position 0 means no overlay: an identity GPUImageFilter replaces whatever filter is set,
     * including one from setFilterItem, and both overlay bitmaps are dropped. Any other position
     * loads that overlay.
     */
    void setOverlayItem(String pack, int position) {

        if (position == 0) {
            gpuimage.setFilter(new GPUImageFilter());
            gpuimage.requestRender();

            overlayAlphaBitmap = null;
            overlayOriginalBitmap = null;
        } else {

            // For example, pack "Pack2" with item "Heart_Small.png" gives
            // "overlays/Pack2/Overlays/Heart.png".
            String path = "overlays/"
                    + pack
                    + "/Overlays/"
                    + overlayItems[position].replace("_Small", "").replace(
                    ".png", ".png");
            Log.e("Overlay Image", path);

            try {
                // If open throws, the catch runs before either field is assigned, so the bitmaps
                // from the previous overlay are kept and applyOverlay is not called.
                overlayOriginalBitmap = BitmapFactory.decodeStream(getAssets()
                        .open(path));
                // Each new overlay gets the current overlayAlphaValue, which starts at 127.
                overlayAlphaBitmap = adjustOpacity(overlayOriginalBitmap,
                        overlayAlphaValue);

                if (appliedOverlayFilter == null) {
                    appliedOverlayFilter = new GPUImageNormalBlendFilter();
                }

                applyOverlay();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps the list position (0 to 10) to a newly built filter and installs it. This replaces any
     * overlay blend filter set by setOverlayItem.
     */
    void setFilterItem(int position) {

        GPUImageFilter filter = null;
        switch (position) {
            case 0:
                filter = new GPUImageFilter();
                break;

            case 1:
                // Position 1 is a fixed contrast of 1.7.
                filter = new GPUImageContrastFilter();
                ((GPUImageContrastFilter) filter).setContrast(1.7f);
                break;

            case 2:
                // Positions 2, 3 and 5 to 8 build a tone curve from a curve file in res/raw. The
                // curve file is read from the stream on each tap.
                filter = new GPUImageToneCurveFilter();
                ((GPUImageToneCurveFilter) filter)
                        .setFromCurveFileInputStream(getResources()
                                .openRawResource(R.raw.crossprocess));
                break;

            case 3:
                filter = new GPUImageToneCurveFilter();
                ((GPUImageToneCurveFilter) filter)
                        .setFromCurveFileInputStream(getResources()
                                .openRawResource(R.raw.filter_02));
                break;

            case 4:
                // Position 4 converts the image to grayscale.
                filter = new GPUImageGrayscaleFilter();
                break;

            case 5:
                filter = new GPUImageToneCurveFilter();
                ((GPUImageToneCurveFilter) filter)
                        .setFromCurveFileInputStream(getResources()
                                .openRawResource(R.raw.yellow_red));
                break;

            case 6:
                filter = new GPUImageToneCurveFilter();
                ((GPUImageToneCurveFilter) filter)
                        .setFromCurveFileInputStream(getResources()
                                .openRawResource(R.raw.aqua));
                break;

            case 7:
                filter = new GPUImageToneCurveFilter();
                ((GPUImageToneCurveFilter) filter)
                        .setFromCurveFileInputStream(getResources()
                                .openRawResource(R.raw.filter_06));
                break;

            case 8:
                filter = new GPUImageToneCurveFilter();
                ((GPUImageToneCurveFilter) filter)
                        .setFromCurveFileInputStream(getResources()
                                .openRawResource(R.raw.purple_green));
                break;

            case 9:
                // Positions 9 and 10 multiply-blend the photo with a drawable decoded on each tap.
                // That drawable becomes the filter's second input.
                filter = new GPUImageMultiplyBlendFilter();
                ((GPUImageTwoInputFilter) filter)
                        .setBitmap(BitmapFactory.decodeResource(
                                getResources(), R.drawable.blue_bk));
                break;

            case 10:
                filter = new GPUImageMultiplyBlendFilter();
                ((GPUImageTwoInputFilter) filter)
                        .setBitmap(BitmapFactory.decodeResource(
                                getResources(), R.drawable.instant2));
                break;
        }

        // The picked filter becomes gpuimage's only filter, and requestRender draws the result.
        gpuimage.setFilter(filter);
        gpuimage.requestRender();
    }

    /**
     * The opacity value handed to adjustOpacity whenever setOverlayItem loads a new overlay.
     */
    private int overlayAlphaValue = 127;

}
