/*
 * Main editing screen: it hosts the rendered project in a view container and swaps the active tool
 * panel (text, sticker, photo, blend, filter, enhance, size) into a tool container. Which panel is
 * open is a state number kept in Utils.m_nUIState. showToolView changes it, and the screen
 * restores it when it is rebuilt. The screen also receives callbacks from the size panel, the
 * layer list and the text editor. Each of these edits m_projectInfo, the project held by
 * ProjectMgr, and then asks the render fragment to redraw. A static instance field lets other code
 * reach the live screen, and an AdView is loaded for unpaid users and follows the fragment's
 * pause, resume and destroy.
 */
package com.zennofen.app.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zennofen.app.MainActivity;
import com.zennofen.app.Model.ChannelInfo;
import com.zennofen.app.Model.ProjectInfo;
import com.zennofen.app.Model.ProjectMgr;
import com.zennofen.app.R;
import com.zennofen.app.Utils.Macros;
import com.zennofen.app.Utils.Utils;
import com.zennofen.app.View.LayerLayout;

public class ToolFragment extends BaseToolFragment
        implements SubSizeFragment.SubSizeFragmentListener, LayerLayout.LayerLayoutListener, TextEditFragment.TextEditListener {
    /**
     * Set in setupFragment to the most recently set-up screen; it is null until a ToolFragment's
     * view has been created.
     */
    public static ToolFragment instance;

    RenderFragment m_renderFragment;
    /**
     * Created only when the size tool opens. changedAspect and saveAspectImage need the size tool
     * to have been opened first, otherwise this is null.
     */
    BGCropFragment m_bgCropFrgment;
    LayerLayout m_layerLayout;
    /**
     * Current tool panel; each state change replaces it with a new instance, not a reused one.
     */
    BaseFragment m_openedToolView;

    /**
     * True while the layer list is meant to be shown; the layer button flips it after each toggle.
     */
    boolean m_bLayerShow;
    ProjectInfo m_projectInfo;

    HorizontalScrollView m_scrollTool;
    private AdView adView;

    //////////////////////////////////////////////////////////////
    // Life cycle
    //////////////////////////////////////////////////////////////

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_tool, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupFragment(view);
    }

    //////////////////////////////////////////////////////////////
    // Fragment Delegate
    //////////////////////////////////////////////////////////////

    void setupFragment(View parentView) {
        this.adView = (AdView)parentView.findViewById(R.id.ad_view);
        if(!MainActivity.m_instance.isPaid()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            this.adView.loadAd(adRequest);
        }
        // Published before the panels are built, so code reached through instance during setup
        // sees this screen.
        instance = this;
        // Cached once. Later edits and saves go to this project even if ProjectMgr's work project
        // changes afterwards.
        m_projectInfo = ProjectMgr.Singleton().m_workProject;

        // A single render fragment is reused for the life of this screen, so returning to the main
        // tool state puts the same instance back in the view container.
        m_renderFragment = new RenderFragment();
        m_scrollTool = parentView.findViewById(R.id.scroll_tool);

        // layer layout
        m_layerLayout = parentView.findViewById(R.id.layerLayout);
        m_layerLayout.setVisibility(View.GONE);
        m_layerLayout.setListener(this);

        // top menu
        View backView = parentView.findViewById(R.id.btn_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        View layerView = parentView.findViewById(R.id.btn_layer);
        layerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag means "currently shown", so passing it makes showLayer hide the list
                // when it is open and show it when it is closed; the flag then flips to match.
                showLayer(m_bLayerShow);
                m_bLayerShow = !m_bLayerShow;
            }
        });

        View renderView = parentView.findViewById(R.id.btn_render);
        renderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_projectInfo.saveProjectThumb();
                Bitmap image = m_projectInfo.getRenderBitmap();
                Utils.savePNG(image, m_projectInfo.getRenderPath());
                // The bitmap is recycled right after being written, so it must not be used past
                // this point.
                image.recycle();

                MainActivity.m_instance.pushFragment(new SaveFragment(), false);
                Handler handler = new Handler(Looper.getMainLooper());
                // The payment view opens 500 ms after the save screen is pushed, on the main
                // looper.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.m_instance.openPaymentView();
                    }
                }, 500);
            }
        });

        // set listener
        View textView = parentView.findViewById(R.id.tool_text);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickToolCell(Macros.SHOW_TEXT);
            }
        });

        View stickerView = parentView.findViewById(R.id.tool_sticker);
        stickerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickToolCell(Macros.SHOW_STICKER);
            }
        });

        View imageView = parentView.findViewById(R.id.tool_photo);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickToolCell(Macros.SHOW_PHOTO);
            }
        });

        View blendView = parentView.findViewById(R.id.tool_overlay);
        blendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickToolCell(Macros.SHOW_BLEND);
            }
        });

        View filterView = parentView.findViewById(R.id.tool_filter);
        filterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickToolCell(Macros.SHOW_FILTER);
            }
        });

        View enhanceView = parentView.findViewById(R.id.tool_enhance);
        enhanceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickToolCell(Macros.SHOW_ENHANCE);
            }
        });

        View sizeView = parentView.findViewById(R.id.tool_size);
        sizeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickToolCell(Macros.SHOW_SIZE);
            }
        });

        // Restores the saved panel when the screen is rebuilt. Example: with SHOW_FILTER saved,
        // the state is first reset to SHOW_NONE, so the equality guard in showToolView does not
        // skip SHOW_TOOL. SHOW_TOOL then installs the render view and an empty panel, and finally
        // SHOW_FILTER reopens the filter panel.
        if (Utils.m_nUIState == Macros.SHOW_NONE) {
            showToolView(Macros.SHOW_TOOL);
        } else {
            int nState = Utils.m_nUIState;
            Utils.m_nUIState = Macros.SHOW_NONE;
            showToolView(Macros.SHOW_TOOL);
            showToolView(nState);
        }

    }

    /**
     * The true argument slides the list left by its layout-param width over 300 ms and sets it
     * GONE only when the animation ends. The false argument makes it visible first, then slides it
     * in from the same offset.
     */
    public void showLayer(boolean bLayerShow) {
        int nWidth = m_layerLayout.getLayoutParams().width;

        if (bLayerShow) {
            TranslateAnimation animation = new TranslateAnimation(0, -nWidth, 0, 0);
            animation.setDuration(300);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    m_layerLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            m_layerLayout.startAnimation(animation);
        } else {
            m_layerLayout.setVisibility(View.VISIBLE);
            TranslateAnimation animation = new TranslateAnimation(-nWidth, 0, 0, 0);
            animation.setDuration(300);

            m_layerLayout.startAnimation(animation);
        }
    }

    /**
     * Every tool button goes through here, so the panel shown always follows showToolView's state
     * rules.
     */
    public void clickToolCell(int nState) {
        showToolView(nState);
    }

    public void showToolView(int nState) {
        // Asking for the state already shown does nothing, so tapping the open tool again does not
        // rebuild its panel.
        if (nState == Utils.m_nUIState)
            return;

        Utils.setUIState(nState);

        // The main state clears the layer flag, hides the layer list, deselects any channel, shows
        // the tool strip and puts the render fragment back in the view container.
        if(nState == Macros.SHOW_TOOL) {
            m_bLayerShow = false;
            m_layerLayout.setVisibility(View.GONE);

            m_renderFragment.selectChannel(null);

            m_scrollTool.setVisibility(View.VISIBLE);

            m_openedToolView = new SubNoneFragment();
            replaceToolFragment(m_openedToolView, 0, false);
            replaceViewFragment(m_renderFragment, 0, false);
        }
        else if(nState == Macros.SHOW_TEXT) {
            m_openedToolView = new SubTextFragment();
            replaceToolFragment(m_openedToolView, 0, false);
        }
        else if(nState == Macros.SHOW_STICKER) {
            m_openedToolView = new SubStickerFragment();
            replaceToolFragment(m_openedToolView, 0, false);
        }
        else if(nState == Macros.SHOW_PHOTO) {
            m_openedToolView = new SubImageFragment();
            replaceToolFragment(m_openedToolView, 0, false);
        }
        else if(nState == Macros.SHOW_BLEND) {
            m_openedToolView = new SubBlendFragment();
            replaceToolFragment(m_openedToolView, 0, false);
        }
        else if(nState == Macros.SHOW_FILTER) {
            m_openedToolView = new SubFilterFragment();
            replaceToolFragment(m_openedToolView, 0, false);
        }
        else if(nState == Macros.SHOW_ENHANCE) {
            m_openedToolView = new SubEnhanceFragment();
            replaceToolFragment(m_openedToolView, 0, false);
        }
        else if(nState == Macros.SHOW_SIZE) {
            // The size tool is the only one that also replaces the view container: a fresh
            // BGCropFragment takes the render view's place until SHOW_TOOL restores it.
            SubSizeFragment fragment = new SubSizeFragment();
            fragment.m_listener = this;
            m_openedToolView = fragment;

            m_bgCropFrgment = new BGCropFragment();
            replaceToolFragment(m_openedToolView, 0, false);
            replaceViewFragment(m_bgCropFrgment, 0, false);
        }
    }

    //////////////////////////////////////////////////////////////
    // Sub resize view delegate
    //////////////////////////////////////////////////////////////

    @Override
    public void changedAspect(int nAspect) {
        m_bgCropFrgment.changedType(nAspect);
    }

    @Override
    public void saveAspectImage() {
        // The crop fragment finishes its work first, and the redraw then shows the result.
        m_bgCropFrgment.done();

        refreshRedner();
    }

    //////////////////////////////////////////////////////////////
    // Layer layout delegate
    //////////////////////////////////////////////////////////////
    @Override
    public void layerMoved(int nFrom, int nTo) {
        // The layer list reports source and destination positions; the project reorders its
        // channels and the canvas is redrawn to show the new stacking.
        m_projectInfo.changeChannelOrder(nFrom, nTo);
        refreshRedner();
    }

    public void refreshRedner() {
        m_renderFragment.refreshFingerView();
    }

    //////////////////////////////////////////////////////////////
    // Image Add
    //////////////////////////////////////////////////////////////

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only a successful gallery pick; other request codes and cancelled results are
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Utils.REQUEST_TAKE_GALLERY_IMAGE) {
                Uri uri = data.getData();
                String selectedImagePath = Utils.getImagePath(uri);

                addImage(selectedImagePath);
            }
        }
    }

    public void addImage(String strImagePath) {
        ChannelInfo channelInfo = m_projectInfo.addImageChannel(strImagePath);

        refreshRedner();
        // The new channel becomes the selection right after the redraw, through the static
        // instance, which is this screen once set up.
        instance.m_renderFragment.selectChannel(channelInfo);
    }

    @Override
    public void onBackPressed() {
        // The thumbnail is saved before the project list replaces this screen. The open panel
        // belongs to this project, so the next editor starts on the tool strip.
        m_projectInfo.saveProjectThumb();
        Utils.setUIState(Macros.SHOW_NONE);

        ProjectFragment fragment = new ProjectFragment();
        MainActivity.m_instance.replaceFragment(fragment, 2, false);
    }

    //////////////////////////////////////////////////////////////
    // Text Edit delegate
    //////////////////////////////////////////////////////////////

    public void openTextEdit(ChannelInfo channelInfo) {
        TextEditFragment fragment = new TextEditFragment();
        fragment.listener = this;

        // An existing channel opens in edit mode with its text and alignment. Null opens in add
        // mode with the default text, centred.
        if (channelInfo != null) {
            fragment.setText(channelInfo.m_txtString, channelInfo.m_txtAlignment, false);
        } else {
            fragment.setText("Add Text", Macros.ALIGNMENT_CENTER, true);
        }
        MainActivity.m_instance.pushOverFragment(fragment);
    }

    @Override
    public void TextEditAdded(String strText, int alignment) {
        doneEditText(true, alignment, strText);
    }

    @Override
    public void TextEditChanged(String strText, int alignment) {
        doneEditText(false, alignment, strText);
    }

    /**
     * In add mode a new text channel is created and selected. In edit mode the change goes to the
     * selected channel, and nothing happens if no channel is selected. A null string keeps the
     * channel's existing text while the alignment is still applied.
     */
    void doneEditText(boolean bAdd, int alignment, String strText) {
        if (bAdd) {
            ChannelInfo channelInfo = m_projectInfo.addTextChannel(strText);
            channelInfo.m_txtAlignment = alignment;

            drawText(channelInfo);
            instance.m_renderFragment.selectChannel(channelInfo);
        } else {
            if (m_projectInfo.m_selChannelInfo != null) {
                if (strText != null) {
                    m_projectInfo.m_selChannelInfo.setTextString(strText);
                }

                m_projectInfo.m_selChannelInfo.m_txtAlignment = alignment;
                drawText(m_projectInfo.m_selChannelInfo);

                instance.m_renderFragment.selectChannel(m_projectInfo.m_selChannelInfo);
            }
        }

        // This switches to the text panel. If it is already open, the guard in showToolView makes
        // this call do nothing.
        showToolView(Macros.SHOW_TEXT);
    }

    /**
     * The channel argument is not used; the whole canvas is redrawn.
     */
    void drawText(ChannelInfo channelInfo) {
        instance.refreshRedner();
    }

    //////////////////////////////////////////////////////////////
    // Override Function
    //////////////////////////////////////////////////////////////

    @Override
    public int getToolContainerId() {
        // Container id for tool panels; the view container id comes next.
        return R.id.tool_container;
    }

    @Override
    public int getViewContainerId() {
        return R.id.work_container;
    }

    //////////////////////////////////////////////////////////////
    // Ad Life cycle
    //////////////////////////////////////////////////////////////

    @Override
    public void onPause() {
        // The ad view can still be null if the lifecycle runs before setupFragment, hence the
        // checks. It is paused before the base class pauses and destroyed before it is destroyed,
        // and it is resumed after the base class resumes.
        if (this.adView != null) {
            this.adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }
}
