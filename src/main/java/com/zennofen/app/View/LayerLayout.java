/*
 * Hosts a drag-to-reorder list of the working project's layers and reports each finished move to a
 * LayerLayoutListener. The list is set up in onFinishInflate, so the inflated layout must contain
 * a SlideAndDragListView with id dragListView, and the adapter takes MainActivity's static
 * instance as its context. A drag start records the source position and a drop reports the pair,
 * each one higher than its list position.
 */
package com.zennofen.app.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.zennofen.app.Adapters.LayerAdapter;
import com.zennofen.app.MainActivity;
import com.zennofen.app.Model.ProjectInfo;
import com.zennofen.app.Model.ProjectMgr;
import com.zennofen.app.R;
import com.yydcdut.sdlv.Menu;
import com.yydcdut.sdlv.SlideAndDragListView;

public class LayerLayout extends FrameLayout implements SlideAndDragListView.OnDragDropListener, AbsListView.OnScrollListener {

    public interface LayerLayoutListener {
        void layerMoved(int nFromIndex, int nToIndex);
    }

    ProjectInfo m_workProjectInfo;
    LayerAdapter adapter;
    int m_nFormIndex, m_nToIndex;

    public LayerLayoutListener m_listener;

    public LayerLayout(Context context) {
        super(context);
    }

    public LayerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Read once at inflation; if the manager later holds a different working project, this
        // adapter keeps the old reference.
        m_workProjectInfo = ProjectMgr.Singleton().m_workProject;

        adapter = new LayerAdapter( MainActivity.m_instance, m_workProjectInfo);

        SlideAndDragListView listView = (SlideAndDragListView) findViewById(R.id.dragListView);
        listView.setMenu(new Menu(true));
        listView.setAdapter(adapter);
        listView.setOnDragDropListener(this);
    }

    public void setListener(LayerLayoutListener listener) {
        m_listener = listener;
    }

    @Override
    public void onDragViewStart(int position) {
        m_nFormIndex = position;
    }

    @Override
    public void onDragViewDown(int position) {

        m_nToIndex = position;

        // A drop at the start position reports nothing. Otherwise both positions are raised by
        // one, so dragging row 0 to row 2 calls layerMoved(1, 3); m_listener must be set by then,
        // and the list is refreshed after the listener returns.
        if(m_nFormIndex != m_nToIndex)
        {
            m_listener.layerMoved(m_nFormIndex + 1, position + 1);

            adapter.notifyDataSetChanged();
        }



    }

    @Override
    public void onDragDropViewMoved(int fromPosition, int toPosition) {

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }

    /**
     * Overridden with an empty body, so the activation state never reaches View's own handling.
     */
    @Override
    public void setActivated(boolean b) {

    }
}
