/*
 * Keeps one FingerView for each channel of the current work project, stacked inside a FrameLayout.
 * refreshFingerView sets each view's content, size, position, rotation and opacity from its
 * ChannelInfo, reusing views by index. Measurement calls it the first time an area is known and
 * whenever that area shrinks. Selection, deletion and text-edit callbacks from the FingerViews
 * come back here. They update the project's selected channel or its channel list, and pass UI work
 * to the parent RenderFragment and the ToolFragment instance.
 */
package com.zennofen.app.View.FingerView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import com.zennofen.app.Fragment.RenderFragment;
import com.zennofen.app.Fragment.ToolFragment;
import com.zennofen.app.Model.ChannelInfo;
import com.zennofen.app.Model.ProjectInfo;
import com.zennofen.app.Model.ProjectMgr;

import java.util.ArrayList;

public class FingerLayout extends FrameLayout implements FingerView.FingerViewListener, RotationGestureDetector.OnRotationGestureListener {
    /**
     * Views share indexes with the project's channels. The list only grows, so extra views stay
     * attached but hidden.
     */
    ArrayList<FingerView> m_fingerViewList;
    private ScaleGestureDetector mScaleDetector;
    private RotationGestureDetector mRotationDetector;
    ProjectInfo m_projectInfo;
    public RenderFragment parentFragment;
    /**
     * Starts far above any real size, so the first measure pass always counts as a shrink and lays
     * the project out.
     */
    int m_nWidth= 1000000;
    int m_nHeight= 1000000;
    public FingerLayout(Context context) {
        this(context, null);
    }
    public FingerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public FingerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        m_fingerViewList = new ArrayList<FingerView>();
        // The project reference is captured once here, so a later reassignment of m_workProject is
        // not seen by this layout.
        m_projectInfo = ProjectMgr.Singleton().m_workProject;
    }


    public void refreshFingerView() {
        for(int i=0; i<m_fingerViewList.size(); i++) {
            FingerView fingerView = m_fingerViewList.get(i);
            // Every view is hidden and unbound first, so views beyond the current channel count
            // stay invisible and keep no stale channel.
            fingerView.setHide(true);
            fingerView.m_channelInfo = null;
        }
        for(int i=0; i<m_projectInfo.getChannelCount();i++) {
            ChannelInfo channelInfo = m_projectInfo.getChannel(i);
            // A view is created only when the list is too short for this index. For example, going
            // from 2 to 3 channels adds one view, while going from 3 to 2 just leaves the third
            // view hidden.
            if (m_fingerViewList.size() <= i) {
                FingerView fingerView = new FingerView(getContext());
                fingerView.addToViewGrop(this);
                m_fingerViewList.add(fingerView);
            }
            FingerView fingerView = m_fingerViewList.get(i);
            fingerView.listener = this;
            fingerView.m_channelInfo = channelInfo;
            fingerView.setContent(channelInfo);
            fingerView.setSize(channelInfo.m_fWidth, channelInfo.m_fHeight);
            fingerView.setCenter(channelInfo.m_fTranX, channelInfo.m_fTranY);
            fingerView.setAngle(channelInfo.m_fRotate);
            // Opacity is stored as 0 to 255, so 128 gives an alpha of about 0.50.
            fingerView.setAlpha(((float)channelInfo.m_nOpacity) / 255.0f);
            fingerView.setHide(false);
            // The view for channel 0 is always made the main view.
            if (i==0)
                fingerView.setMainView();
        }
        // Re-applies the stored selection so focus survives the rebuild.
        focusChannel(m_projectInfo.m_selChannelInfo);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setParamsForView(widthMeasureSpec, heightMeasureSpec);
    }

    private void setParamsForView(int widthMeasureSpec, int heightMeasureSpec) {
        if (getLayoutParams() != null) {
            int width;
            int height;

            // MATCH_PARENT takes the size the parent offers. Any other value is used as it stands.
            if (getLayoutParams().width == LayoutParams.MATCH_PARENT) {
                width = MeasureSpec.getSize(widthMeasureSpec);

            } else {
                width =  getLayoutParams().width;
            }

            if (getLayoutParams().height == LayoutParams.MATCH_PARENT) {
                height = MeasureSpec.getSize(heightMeasureSpec);

            } else {
                height = getLayoutParams().height;
            }

            // Only re-layout the project when the available area shrinks
            if (m_nWidth > width || m_nHeight > height) {
                m_nWidth = width;
                m_nHeight = height;
                m_projectInfo.setProjectFrame(width, height);
                refreshFingerView();
            }
        }
    }


    @Override
    public void FingerViewListenerSelected(ChannelInfo channelInfo) {
        focusChannel(channelInfo);
        parentFragment.openSubTool(channelInfo);
    }

    @Override
    public void FingerViewListenerDeleted(ChannelInfo channelInfo) {
        m_projectInfo.removeSelChannel(channelInfo);
        // The channel list has changed, so the views are rebound by index.
        refreshFingerView();
    }

    @Override
    public void FingerViewListenerTextEdit(ChannelInfo channelInfo) {
        parentFragment.openTextEdit(channelInfo);
    }

    public void  focusChannel(ChannelInfo channelInfo) {
        // The loop starts at 1, so the main view at index 0 never takes focus. Passing null clears
        // focus from every view.
        for(int i=1; i<m_fingerViewList.size(); i++) {
            FingerView fingerView = m_fingerViewList.get(i);
            if (channelInfo != null && fingerView.m_channelInfo == channelInfo)
                m_fingerViewList.get(i).setFocus(true);
            else
                m_fingerViewList.get(i).setFocus(false);
        }
        // Stores the selection, then notifies ToolFragment through its static instance, which must
        // already exist.
        m_projectInfo.m_selChannelInfo = channelInfo;
        ToolFragment.instance.changedInfo();
    }
    private class ScaleListener
            extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            Log.d("Scale", "" + detector.getScaleFactor());
            return true;
        }
    }

    @Override
    public void onRotation(RotationGestureDetector rotationDetector) {
        rotationDetector.getAngle();
    }

}
