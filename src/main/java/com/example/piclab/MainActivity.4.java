package com.example.piclab;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import com.facebook.ads.AdListener;
import com.zennofen.app.R;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;
import com.piclab.adapters.ColorAdapter;
import com.piclab.adapters.FontsAdapter;
import com.piclab.adapters.ListSortAdapter;
import com.piclab.customview.TextArt;
import com.piclab.horizontallistview.HorizontalListView;
import com.piclab.myswitch.SlideSwitch;

public class MainActivity extends Activity implements AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener, AdListener {

    ListView arabic_font_listview, eng_font_listview;

    LinearLayout fonts1, fonts2;
    RelativeLayout gpulayout;
    DynamicListView listsort;
    SeekBar strockwidth;
    SeekBar opacitybar_fonts2;
    String arabicFontList[], englishFontList[];
    LinearLayout shadow_layout, stroke_layout, gradient_layout, text_effect_layout, bottom_layout;
    HorizontalListView text_color_listview, text_stroke_listview, text_shadow_listview;
    SlideSwitch strokeButton, shadowSwitch;
    protected int selectedItemId;

    ListSortAdapter sortAdapter;
    ImageButton btnDrawar;

    int Counter = 0;

    public void onFontsElementsClick(View view) {

        if (view.getId() == R.id.add_text) {

            // Two clicks in a row run the button's handler twice. If that handler toggles
            // something, the toggle ends where it started.
            btnDrawar.performClick();
            btnDrawar.performClick();
            // Counter is never reset, so each TextArt gets a fresh id starting at 1.
            // selectedItemId stores that id and is later looked up with findViewById.
            Counter++;
            final TextArt ta = new TextArt(this);
            ta.setId(Counter);
            ta.setTextViewId();
            ta.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    selectedItemId = v.getId();
                    // The adapter reads this static field to see which row is selected, then
                    // redraws.
                    ListSortAdapter.updateitem = selectedItemId;
                    sortAdapter.notifyDataSetChanged();
                    // Returning false leaves the long press unconsumed, so the click listener
                    // below still runs when the finger lifts.
                    return false;
                }
            });

            ta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The tag must hold a Boolean before any TextArt is clicked. A null tag throws
                    // here.
                    if (listsort.getTag().equals(true)) {
                        btnDrawar.performClick();
                    }
                    // Other items are disabled first, then this view becomes the selection and its
                    // values are loaded into the bars.
                    disableAll();
                    selectedItemId = v.getId();

                    adjustTextPerams((TextArt) v);
                }
            });


            ta.setOnDoubleTapListener(new TextArt.DoubleTapListener() {
                @Override
                public void onDoubleTap() {

                    Log.e("Double", "Double");
                    hideLayout(text_effect_layout);
                    stroke_layout.setVisibility(View.VISIBLE);
                    shadow_layout.setVisibility(View.GONE);
                    gradient_layout.setVisibility(View.GONE);
                    text_stroke_listview.setAdapter(new ColorAdapter(MainActivity.this, Constants.Colors));
                    // A stroke width of 0 counts as stroke off for the switch.
                    if (ta.getStrokeWidth() == 0) strokeButton.setChecked(false);
                    else strokeButton.setChecked(true);


                }
            });

            disableAll();
            // The view is added to its parent before setLocation runs.
            gpulayout.addView(ta);
            ta.setLocation();

            // The bars are synced to the new item so they don't keep the previous item's values.
            adjustTextPerams(ta);

            // This matches ta's id, so the new item becomes the target of the effect buttons.
            selectedItemId = Counter;

        } else if (view.getId() == R.id.done_fonts1) {

            fonts1.setVisibility(View.GONE);
            bottom_layout.setVisibility(View.VISIBLE);

        } else if (view.getId() == R.id.english_fonts1) {

            fonts2.setVisibility(View.VISIBLE);
            arabic_font_listview.setVisibility(View.GONE);
            eng_font_listview.setVisibility(View.VISIBLE);

            eng_font_listview.setAdapter(new FontsAdapter(this, R.layout.text_item, englishFontList, true));
            eng_font_listview.setOnItemClickListener(this);

        } else if (view.getId() == R.id.arabic_fonts1) {

            fonts2.setVisibility(View.VISIBLE);
            eng_font_listview.setVisibility(View.GONE);
            arabic_font_listview.setVisibility(View.VISIBLE);


            arabic_font_listview.setAdapter(new FontsAdapter(this, R.layout.text_item, arabicFontList, false));
            arabic_font_listview.setOnItemClickListener(this);

        } else if (view.getId() == R.id.back_fonts2) {
            fonts2.setVisibility(View.GONE);
        } else if (view.getId() == R.id.done_fonts2) {
            fonts1.setVisibility(View.GONE);
            fonts2.setVisibility(View.GONE);
            bottom_layout.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Copies a TextArt's values into the seek bars.
     */
    void adjustTextPerams(TextArt ta) {

        // Opacity runs from 0 to 1 and maps onto 0 to 255. For example, 0.5 gives 127 because the
        // cast truncates.
        opacitybar_fonts2.setProgress((int) (ta.getOpacity() * 255));
        // The bar sits one below the stroke width, so a width of 3 shows as progress 2. A width of
        // 0 gives -1, which the SeekBar clamps to its minimum.
        strockwidth.setProgress((int) ta.getStrokeWidth() - 1);

    }

    void showTextEffectsLayout() {

        text_effect_layout.setVisibility(View.VISIBLE);
        bottom_layout.setVisibility(View.GONE);
    }

    public void onTextEffectOnClick(View view) {
        switch (view.getId()) {
            case R.id.right_text_effects:
                // findViewById may return null or a view of another type. The instanceof check
                // skips both, leaving the action with no effect.
                if (findViewById(selectedItemId) instanceof TextArt)
                    ((TextArt) findViewById(selectedItemId)).setTextGravity(Gravity.RIGHT);
                break;
            case R.id.left_text_effects:
                if (findViewById(selectedItemId) instanceof TextArt)
                    ((TextArt) findViewById(selectedItemId)).setTextGravity(Gravity.LEFT);
                break;
            case R.id.center_text_effects:
                if (findViewById(selectedItemId) instanceof TextArt)
                    ((TextArt) findViewById(selectedItemId)).setTextGravity(Gravity.CENTER_HORIZONTAL);
                break;

            case R.id.color_text_effects:
                // A new ColorAdapter is built on every click.
                text_color_listview.setAdapter(new ColorAdapter(this, Constants.Colors));
                text_color_listview.setVisibility(View.VISIBLE);
                stroke_layout.setVisibility(View.VISIBLE);
                gradient_layout.setVisibility(View.GONE);
                shadow_layout.setVisibility(View.GONE);
                break;

            case R.id.gradient_text_effects:
                text_color_listview.setVisibility(View.GONE);
                stroke_layout.setVisibility(View.GONE);
                shadow_layout.setVisibility(View.GONE);
                gradient_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.stroke_text_effects:
                stroke_layout.setVisibility(View.VISIBLE);
                shadow_layout.setVisibility(View.GONE);
                gradient_layout.setVisibility(View.GONE);
                text_stroke_listview.setAdapter(new ColorAdapter(this, Constants.Colors));
                break;

            case R.id.shadow_text_effects:
                stroke_layout.setVisibility(View.GONE);
                shadow_layout.setVisibility(View.VISIBLE);
                gradient_layout.setVisibility(View.GONE);
                text_shadow_listview.setAdapter(new ColorAdapter(this, Constants.Colors));

                if (findViewById(selectedItemId) instanceof TextArt) {

                    TextArt text_art = (TextArt) findViewById(selectedItemId);

                    shadowSwitch.isChecked();

                }


                break;
            // The three done buttons all hide every effect panel and bring back the bottom bar.
            case R.id.done_gradient:

                text_color_listview.setVisibility(View.GONE);
                gradient_layout.setVisibility(View.GONE);
                stroke_layout.setVisibility(View.GONE);
                shadow_layout.setVisibility(View.GONE);
                text_effect_layout.setVisibility(View.GONE);
                bottom_layout.setVisibility(View.VISIBLE);

                break;
            case R.id.done_stroke:

                text_color_listview.setVisibility(View.GONE);
                gradient_layout.setVisibility(View.GONE);
                stroke_layout.setVisibility(View.GONE);
                shadow_layout.setVisibility(View.GONE);
                text_effect_layout.setVisibility(View.GONE);
                bottom_layout.setVisibility(View.VISIBLE);

                break;

            case R.id.done_shadow:

                text_color_listview.setVisibility(View.GONE);
                gradient_layout.setVisibility(View.GONE);
                stroke_layout.setVisibility(View.GONE);
                shadow_layout.setVisibility(View.GONE);
                text_effect_layout.setVisibility(View.GONE);
                bottom_layout.setVisibility(View.VISIBLE);

                break;

        }
    }


}
