/*
 * Hosts the text-editing toolbar for the project's selected channel: a size seek bar, an alignment
 * toggle, add and close buttons, and buttons that swap a font, color, gradient, stroke, shadow or
 * pattern sub-panel into the fragment. Each sub-panel is created fresh on click with this fragment
 * as its listener. Its change callbacks write the new style into the selected channel of
 * ProjectMgr's work project and then ask ToolFragment.instance to redraw that channel. The
 * selected channel is re-read from m_projectInfo on every event, so it may differ or be null
 * between calls, and every handler checks it first. The font panel is shown by default once the
 * view exists.
 */
package com.zennofen.app.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zennofen.app.MainActivity;
import com.zennofen.app.Model.ProjectInfo;
import com.zennofen.app.Model.ProjectMgr;
import com.zennofen.app.R;
import com.zennofen.app.Utils.Macros;

public class SubTextFragment extends BaseTextFragment implements SeekBar.OnSeekBarChangeListener, 
    SubTextColor.SubTextColorListener,
    SubTextStroke.SubTextStrokeListener,
        SubTextShadow.SubTextShadowListener,
        SubTextGradient.SubTextGradientListener,
        SubTextPattern.SubTextPatternListener,
        SubTextFont.SubTextFontListener

{
    /**
     * Cached in setupFragment as a reference to the ProjectMgr singleton's m_workProject at that
     * moment, so a later replacement of the work project is not seen here.
     */
    ProjectInfo m_projectInfo;

    /**
     * Holds the img_left view, which serves as the cycling alignment button and whose icon
     * changeAlignImage swaps.
     */
    ImageView imgAlignment;

    SeekBar seekTextSize;
    /**
     * Shows the size as the seek value divided by ten, through displaySize.
     */
    TextView txtSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_sub_text, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupFragment(view);
    }

    /**
     * Returns the id of the text_container view from this fragment's layout for the base class's
     * use.
     */
    @Override
    public int getViewContainerId() {
        return R.id.text_container;
    }

    /**
     * Runs from onViewCreated, after inflation, because it looks up every control in the view.
     */
    void setupFragment(View view) {
        m_projectInfo = ProjectMgr.Singleton().m_workProject;

        txtSize = (TextView) view.findViewById(R.id.txtSize);

        seekTextSize = (SeekBar) view.findViewById(R.id.seekTextSize);
        // The listener is attached before the setProgress calls below, and those programmatic
        // changes arrive with fromUser false, which onProgressChanged ignores, so opening the
        // toolbar never resizes the channel.
        seekTextSize.setOnSeekBarChangeListener(this);
        // Only a text channel's height seeds the bar, truncated to int; for example, m_fHeight
        // 180.7 gives progress 180 and label 18. Otherwise the bar starts at 200 and no channel is
        // touched.
        if ( m_projectInfo.m_selChannelInfo != null
           && m_projectInfo.m_selChannelInfo.m_type == Macros.CH_TEXT ) {
            int nSize = (int)m_projectInfo.m_selChannelInfo.m_fHeight;
            seekTextSize.setProgress(nSize);
            displaySize(nSize);
        } else {
            displaySize(200);
            seekTextSize.setProgress(200);
        }

        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToolFragment.instance.showToolView(Macros.SHOW_TOOL);
            }
        });
        view.findViewById(R.id.img_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes true, ALIGNMENT_CENTER and the string "Add Text", whereas the alignment
                // button passes false and a null string.
                ToolFragment.instance.doneEditText(true, Macros.ALIGNMENT_CENTER, "Add Text");
            }
        });
        view.findViewById(R.id.img_font).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Font, color and pattern panels get only the listener, while gradient, stroke and
                // shadow panels are also handed the selected channel to start from.
                SubTextFont subTextFont = new SubTextFont();
                subTextFont.listener = SubTextFragment.this;

                replaceViewFragment(subTextFont, 0);
            }
        });
        view.findViewById(R.id.img_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubTextColor subTextColor = new SubTextColor();
                subTextColor.listener = SubTextFragment.this;
                replaceViewFragment(subTextColor, 0);
            }
        });
        // The same view is both the click target below and the icon that changeAlignImage updates.
        imgAlignment = (ImageView) view.findViewById(R.id.img_left);
        // cycles the alignment: center -> right -> left -> center
        view.findViewById(R.id.img_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This handler never writes m_txtAlignment itself; it asks doneEditText for the
                // next alignment and then shows the matching icon. Nothing happens with no
                // selection or with a value outside the three constants.
                if( m_projectInfo.m_selChannelInfo != null ) {
                    if( m_projectInfo.m_selChannelInfo.m_txtAlignment == Macros.ALIGNMENT_CENTER ) {
                        ToolFragment.instance.doneEditText(false, Macros.ALIGNMENT_RIGHT, null);
                        changeAlignImage(Macros.ALIGNMENT_RIGHT);
                    } else if( m_projectInfo.m_selChannelInfo.m_txtAlignment == Macros.ALIGNMENT_RIGHT ) {
                        ToolFragment.instance.doneEditText(false, Macros.ALIGNMENT_LEFT, null);
                        changeAlignImage(Macros.ALIGNMENT_LEFT);
                    } else if( m_projectInfo.m_selChannelInfo.m_txtAlignment == Macros.ALIGNMENT_LEFT ) {
                        ToolFragment.instance.doneEditText(false, Macros.ALIGNMENT_CENTER, null);
                        changeAlignImage(Macros.ALIGNMENT_CENTER);
                    }
                }
            }
        });

        // The initial icon mirrors the selected channel; with no selection the layout's own image
        // stays.
        if( m_projectInfo.m_selChannelInfo != null ) {
            changeAlignImage(m_projectInfo.m_selChannelInfo.m_txtAlignment);
        }

        // The channel is read at click time so the panel starts from its current gradient; with no
        // selection it gets null and its stops fall back to white.
        view.findViewById(R.id.img_gradient).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubTextGradient subTextGradient = new SubTextGradient();
                subTextGradient.listener = SubTextFragment.this;
                subTextGradient.m_channelInfo = m_projectInfo.m_selChannelInfo;
                replaceViewFragment(subTextGradient, 0);
            }
        });
        view.findViewById(R.id.img_stroke).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubTextStroke subTextStroke = new SubTextStroke();
                subTextStroke.listener = SubTextFragment.this;
                subTextStroke.m_channelInfo = m_projectInfo.m_selChannelInfo;
                replaceViewFragment(subTextStroke, 0);
            }
        });
        view.findViewById(R.id.img_shadow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubTextShadow subTextShadow = new SubTextShadow();
                subTextShadow.listener = SubTextFragment.this;
                // The shadow panel seeds its offsets, switch and color from this channel in the
                // same way.
                subTextShadow.m_channelInfo = m_projectInfo.m_selChannelInfo;

                replaceViewFragment(subTextShadow, 0);
            }
        });

        view.findViewById(R.id.img_pattern).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubTextPattern subTextPattern = new SubTextPattern();
                subTextPattern.listener = SubTextFragment.this;
                replaceViewFragment(subTextPattern, 0);
            }
        });

        // Shows the font panel as soon as the toolbar opens, wired exactly like the img_font
        // button.
        SubTextFont subTextFont = new SubTextFont();
        subTextFont.listener = this;
        replaceViewFragment(subTextFont, 0);
    }

    /**
     * Builds a text-entry dialog; when bAdd is false the field is prefilled from the selected
     * channel, so a selection must exist then. The builder takes MainActivity.m_instance as its
     * context, while the strings come from getActivity().
     */
    void showTextDialog(final boolean bAdd) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View addView = inflater.inflate(R.layout.dialog_text_add, null, false);

        final EditText edit = (EditText) addView.findViewById(R.id.edit_add_text);
        if( !bAdd ) {
            edit.setText(m_projectInfo.m_selChannelInfo.m_txtString);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.m_instance);
        builder.setView(addView);
        builder.setTitle(getActivity().getResources().getString(R.string.dialog_text_add_title));
        builder.setMessage(getActivity().getResources().getString(R.string.dialog_text_add_message));

        builder.setPositiveButton(getActivity().getResources().getString(R.string.dialog_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getActivity().getResources().getString(R.string.dialog_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Starts with the center icon and replaces it only for left or right, so any other value also
     * shows center; each call decodes a new bitmap from resources.
     */
    void changeAlignImage(int nAlignment) {
        Bitmap bmp = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.text_align_center);
        if( nAlignment == Macros.ALIGNMENT_LEFT ) {
            bmp = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.text_align_left);
        } else if( nAlignment == Macros.ALIGNMENT_RIGHT ) {
            bmp = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.text_align_right);
        }
        imgAlignment.setImageBitmap(bmp);
    }

    /**
     * All style callbacks follow one pattern: update the selected channel, then have ToolFragment
     * redraw it. With no selection the change is dropped.
     */
    @Override
    public void SubTextColorChangedColor(int nColor) {
        if( m_projectInfo.m_selChannelInfo != null ) {
            m_projectInfo.m_selChannelInfo.setTextColor(nColor);
            ToolFragment.instance.drawText(m_projectInfo.m_selChannelInfo);
        }
    }

    @Override
    public void SubTextStrokeChanged(int nWidth, int nColor) {
        if( m_projectInfo.m_selChannelInfo != null ) {
            // Width and color arrive together from the stroke panel and are applied in one call.
            m_projectInfo.m_selChannelInfo.setTextStroke(nWidth, nColor);
            ToolFragment.instance.drawText(m_projectInfo.m_selChannelInfo);
        }
    }

    @Override
    public void SubTextShadowChanged(int nOffsetX, int nOffsetY, int nColor) {
        if( m_projectInfo.m_selChannelInfo != null ) {
            m_projectInfo.m_selChannelInfo.setTextShadow(nOffsetX, nOffsetY, nColor);
            ToolFragment.instance.drawText(m_projectInfo.m_selChannelInfo);
        }
    }

    @Override
    public void SubTextGradientChanged(int nColor0, int nColor1, int nColor2) {
        if( m_projectInfo.m_selChannelInfo != null ) {
            m_projectInfo.m_selChannelInfo.setTextGradient(nColor0, nColor1, nColor2);
            ToolFragment.instance.drawText(m_projectInfo.m_selChannelInfo);
        }
    }

    @Override
    public void SubTextPatternChanged(int nPatternIndex) {
        if( m_projectInfo.m_selChannelInfo != null ) {
            // The index is the position in the pattern panel's row, passed through unchanged.
            m_projectInfo.m_selChannelInfo.setTextPatternIndex(nPatternIndex);
            ToolFragment.instance.drawText(m_projectInfo.m_selChannelInfo);
        }
    }

    @Override
    public void SubTextFontChanged(String strFontName) {
        if( m_projectInfo.m_selChannelInfo != null ) {
            // The font name chosen in the font panel is stored as-is.
            m_projectInfo.m_selChannelInfo.setTextFont(strFontName);
            ToolFragment.instance.drawText(m_projectInfo.m_selChannelInfo);
        }
    }

    /**
     * Required by SeekBar.OnSeekBarChangeListener; resizing happens live in onProgressChanged
     * instead.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        // Only user drags resize; programmatic setProgress calls, such as those in setupFragment,
        // are ignored.
        if( fromUser ) {
            int nSize = seekBar.getProgress();
            // Sizes below 50 are raised to 50 for both the label and the channel, though the bar's
            // thumb stays where it was dragged; for example, progress 30 shows 5 and sets height
            // 50.
            if( nSize < 50 ) nSize = 50;
            displaySize(nSize);

            // Width is rescaled from the old width-to-height ratio before the height is
            // overwritten, so these two assignments must stay in this order; for example, 400x200
            // dragged to 300 becomes 600x300.
            if( m_projectInfo.m_selChannelInfo != null
               && m_projectInfo.m_selChannelInfo.m_type == Macros.CH_TEXT ) {

                // keep the aspect ratio while scaling to the new height
                m_projectInfo.m_selChannelInfo.m_fWidth = (m_projectInfo.m_selChannelInfo.m_fWidth / m_projectInfo.m_selChannelInfo.m_fHeight) * nSize;
                m_projectInfo.m_selChannelInfo.m_fHeight = nSize;
                // Unlike the style callbacks, this does not call drawText; it only asks
                // ToolFragment to refresh its render.
                ToolFragment.instance.refreshRedner();
            }
        }
    }

    /**
     * Integer division shows tenths of the size; for example, 200 shows 20 and 259 shows 25.
     */
    void displaySize(int nSize) {
        nSize /= 10;
        txtSize.setText("" + nSize);
    }
}
