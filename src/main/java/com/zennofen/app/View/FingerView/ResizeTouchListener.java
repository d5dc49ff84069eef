/*
 * Resizes the box from its resize handle while its centre stays fixed. The press records the touch
 * point in parent coordinates and the starting size. Each move turns the finger's displacement
 * back into the box's unrotated frame, doubles it because both opposite edges move, and applies
 * the new size through setSize.
 */
package com.zennofen.app.View.FingerView;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

class ResizeTouchListener implements View.OnTouchListener {
    private int lastImgWidth, lastImgHeight, lastImgAngle;
    /**
     * -1 marks that no press has been recorded yet.
     */
    float lastX = -1, lastY = -1;
    private Point mViewCenter;
    private Point pushPoint;
    private FrameLayout.LayoutParams pushBtnLP;
    private FingerView mViewRoot;
    public ResizeTouchListener(FingerView imageRelative) {
        this.mViewRoot = imageRelative;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        FrameLayout.LayoutParams btnLP;
        float x, y;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // This is the live LayoutParams object that refreshView updates in place, so later
                // getPushPoint calls use the handle's current margins.
                pushBtnLP = btnLP = (FrameLayout.LayoutParams) v.getLayoutParams(); //按钮的布局参数
                pushPoint = getPushPoint(btnLP, event);//通过计算位置的相加得到的点（相对于父控件的位置
                lastImgWidth = (int) mViewRoot.m_fWidth;//缩放图片的宽度
                lastImgHeight = (int) mViewRoot.m_fHeight; //缩放图片的高度
                lastImgAngle = (int) mViewRoot.m_fAngle;//缩放图片的角度
                mViewCenter = new Point(mViewRoot.m_fCenterX, mViewRoot.m_fCenterY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                x = event.getRawX();
                y = event.getRawY();
                // Moves under 5 px on both axes, measured from the last processed position, are
                // ignored. lastX is not updated then, so small moves add up until one passes the
                // limit.
                if (lastX != -1 && Math.abs(x - lastX) < 5 && Math.abs(y - lastY) < 5)
                    return false;
                lastX = x;
                lastY = y;

                Point startPoint = pushPoint;
                //移动手指后的新点，点的位置是相对于父控件的，不是相对于屏幕的
                Point movePoint = getPushPoint(pushBtnLP, event);
                //手指位移转回到未旋转的坐标系中
                Point deltaPoint = new Point(movePoint.x - startPoint.x, movePoint.y - startPoint.y);
                // Rotating by 360 minus the angle undoes the box rotation. At 90 degrees, a parent
                // displacement of (0, 10) becomes about (10, 0), so only the width grows.
                Point newRotatePoint = mViewRoot.getAnglePoint(new Point(0, 0), deltaPoint, 360f - mViewRoot.m_fAngle);
                // The doubling keeps the centre fixed: a width of 300 and a dx of 10 give 320.
                int newWidth = (int) (lastImgWidth + newRotatePoint.x * 2);
                int newHeight = (int) (lastImgHeight + newRotatePoint.y * 2);
                // Sizes below 20 px are refused and the current size is kept.
                if (newWidth < 20 || newHeight < 20)
                    return false;

                mViewRoot.setSize(newWidth, newHeight);
                break;
        }
        // Returning false lets the handle's own touch handling run; because the handle is
        // clickable, it still takes the gesture, so later events arrive.
        return false;
    }
    // 按钮内的触摸点相对于父控件的位置
    private Point getPushPoint(FrameLayout.LayoutParams lp, MotionEvent event) {
        int x = lp.leftMargin + (int) event.getX();
        int y = lp.topMargin + (int) event.getY();
        return new Point(x, y);
    }
}
