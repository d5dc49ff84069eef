/*
 * Stand-in for the SlideAndDragListView library, which no registry here serves: a ListView whose
 * rows are dragged. A long press picks the row up, moving the finger over other rows reports each
 * step, and lifting it drops the row where it is.
 */
package com.yydcdut.sdlv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class SlideAndDragListView extends ListView implements AdapterView.OnItemLongClickListener {

    public interface OnDragDropListener {
        void onDragViewStart(int beginPosition);
        void onDragDropViewMoved(int fromPosition, int toPosition);
        void onDragViewDown(int finalPosition);
    }

    OnDragDropListener m_listener;
    Menu m_menu;
    int m_nDragPosition = INVALID_POSITION;

    public SlideAndDragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(this);
    }

    /**
     * The menu is only stored here. Rows never slide open to show menu buttons, as they do in the
     * library.
     */
    public void setMenu(Menu menu) {
        m_menu = menu;
    }

    public void setOnDragDropListener(OnDragDropListener listener) {
        m_listener = listener;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        m_nDragPosition = position;
        if (m_listener != null)
            m_listener.onDragViewStart(position);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (m_nDragPosition == INVALID_POSITION)
            return super.onTouchEvent(event);

        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            int position = pointToPosition((int) event.getX(), (int) event.getY());
            if (position != INVALID_POSITION && position != m_nDragPosition) {
                if (m_listener != null)
                    m_listener.onDragDropViewMoved(m_nDragPosition, position);
                m_nDragPosition = position;
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            int position = m_nDragPosition;
            m_nDragPosition = INVALID_POSITION;
            if (m_listener != null)
                m_listener.onDragViewDown(position);
            super.onTouchEvent(MotionEvent.obtain(event.getDownTime(), event.getEventTime(), MotionEvent.ACTION_CANCEL, event.getX(), event.getY(), 0));
        }
        return true;
    }
}
