/*
 * Handles touches on a channel's transparent overlay. On the main view, a release just deselects.
 * On any other view, a press selects it and records where it started, each move drags the centre
 * by the finger's screen displacement, and a release that barely moved on a view that was already
 * focused opens text editing. Every event is consumed.
 */
package com.zennofen.app.View.FingerView;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

class FingerViewOnTouchListener implements View.OnTouchListener {
    private FingerView mFingerView;
    /**
     * isFocused is captured before selectView runs, so the first tap only selects and a second tap
     * opens the editor.
     */
    private boolean isMove = false, isFocused = false;
    float mOriginConterX, mOriginConterY;
    Point pushPoint;
    FingerViewOnTouchListener(FingerView fingerView) {
        this.mFingerView = fingerView;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mFingerView.m_bMain) {
            int action = event.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {
                case MotionEvent.ACTION_UP:
                    mFingerView.deselectView();
                    break;
            }
        }
        else{
            int action = event.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {
                // 按下屏幕
                case MotionEvent.ACTION_DOWN:
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mFingerView.getLayoutParams();
                    // Raw screen coordinates are used because the overlay moves and rotates under
                    // the finger, which would shift view-relative coordinates during a drag.
                    pushPoint = getRawPoint(event); //生成 Point
                    mOriginConterX = mFingerView.m_fCenterX; //得到 view 中点 x 的位置
                    mOriginConterY = mFingerView.m_fCenterY; //得到 view 中点 y 的位置
                    isFocused = mFingerView.isFocused();
                    mFingerView.selectView();
                    isMove = false;
                    break;
                // 按下屏幕并滑动
                case MotionEvent.ACTION_MOVE:
                    Point movePoint = getRawPoint(event); //生成 Point
                    float mDeltaX = movePoint.x - pushPoint.x;
                    float mDeltaY = movePoint.y - pushPoint.y;
                    // The centre follows the finger on every move, even below the tap threshold.
                    mFingerView.setCenter(mOriginConterX + mDeltaX, mOriginConterY + mDeltaY);

                    // The threshold is 3 px on the larger axis: a delta of (2, -3) still counts as
                    // a tap, while (4, 0) counts as a move.
                    if (Math.max(Math.abs(mDeltaX), Math.abs(mDeltaY)) > 3) {
                        isMove = true;
                    }
                    break;
                // 离开屏幕的操作（抬起事件）
                case MotionEvent.ACTION_UP:
                    if (!isMove && isFocused) {
                        mFingerView.openTextEditView();
                    }
                    break;
            }
        }
        // Returning true keeps MOVE and UP events coming to this listener.
        return true;
    }

    // 获取触摸点的屏幕坐标
    private Point getRawPoint(MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        return new Point(x, y);
    }
}
