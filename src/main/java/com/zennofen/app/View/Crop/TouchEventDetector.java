/*
 * Turns the touch events of a view into down, move and up calls on its listener. Moves carry the
 * distance from the previous position.
 */
package com.zennofen.app.View.Crop;

import android.view.MotionEvent;

public class TouchEventDetector {

    public interface TouchEventListener {
        void onTouchDown(float x, float y);
        void onTouchMoved(float x, float y, float dx, float dy);
        void onTouchUp(float x, float y);
    }

    TouchEventListener m_listener;
    float m_fLastX, m_fLastY;

    public void setTouchEventListener(TouchEventListener listener) {
        m_listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (m_listener == null)
            return false;

        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                m_listener.onTouchDown(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                m_listener.onTouchMoved(x, y, x - m_fLastX, y - m_fLastY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                m_listener.onTouchUp(x, y);
                break;
            default:
                return false;
        }
        m_fLastX = x;
        m_fLastY = y;
        return true;
    }
}
