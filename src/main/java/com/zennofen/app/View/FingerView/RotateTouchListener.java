/*
 * Rotates the box from its rotate handle about the centre recorded at press time. Each move
 * measures the angle between the centre-to-press vector and the centre-to-finger vector using the
 * dot product and acos, then uses the sign of the cross product to extend it to the range 0 to
 * 360. The result is added to the angle recorded at press time and applied through setAngle.
 */
package com.zennofen.app.View.FingerView;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

class RotateTouchListener implements View.OnTouchListener {
    /**
     * The last relative angle computed; it chooses 0 or 180 when acos yields NaN.
     */
    double lastComAngle;
    int lastImgWidth, lastImgHeight, lastImgAngle;
    float lastX = -1, lastY = -1;
    private Point mViewCenter;
    private Point pushPoint;
    private FrameLayout.LayoutParams pushBtnLP;
    private FingerView mViewRoot;
    public RotateTouchListener(FingerView imageRelative) {
        this.mViewRoot = imageRelative;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        FrameLayout.LayoutParams btnLP;
        float x, y;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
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
                if (lastX != -1 && Math.abs(x - lastX) < 5 && Math.abs(y - lastY) < 5)
                    return false;
                lastX = x;
                lastY = y;

                Point viewCenter = mViewCenter;
                Point pushPoint1 = pushPoint; //按下时的点（相对于父控件的位置）
                Point movePoint = getPushPoint(pushBtnLP, event);

                // Both distances are truncated, so their product can be slightly small and push
                // cosValue past ±1. When a point sits on the centre, the result is 0/0. Both cases
                // make acos return NaN.
                float ab = getDistance(viewCenter, pushPoint1);//按下时的位置离中心的距离
                float ad = getDistance(viewCenter, movePoint);//手指移动时的位置离中心的距离
                float dot = (pushPoint1.x - viewCenter.x) * (movePoint.x - viewCenter.x) + (pushPoint1.y - viewCenter.y) * (movePoint.y - viewCenter.y);
                double cosValue = dot / (ab * ad);
                // acos returns 0 to π, which becomes 0 to 180 degrees.
                double comAngle = Math.acos(cosValue);
                comAngle = comAngle * 180 / Math.PI;
                // When the result is NaN, the previous relative angle decides: a value between 90
                // and 270 means the vectors were nearly opposite (180); anything else means nearly
                // aligned (0).
                if (Double.isNaN(comAngle)) {
                    if (lastComAngle >= 90 && lastComAngle <= 270)
                        comAngle = 180;
                    else
                        comAngle = 0;
                } else { //按叉积方向判断是否超过180度
                    // The condition holds when the cross product of the press vector with the move
                    // vector is negative, which on a y-down screen means the finger went
                    // counter-clockwise. Pressing at (1, 0) and moving to (0, -1) gives 90, which
                    // becomes 270.
                    if ((movePoint.y - viewCenter.y) * (pushPoint1.x - viewCenter.x) < (pushPoint1.y - viewCenter.y) * (movePoint.x - viewCenter.x))
                        comAngle = 360 - comAngle;
                }
                lastComAngle = comAngle;
                // The sum wraps: a press angle of 300 plus 90 gives 30.
                float angle = (float) (lastImgAngle + comAngle) % 360;
                mViewRoot.setAngle(angle);
                break;
        }
        return false;
    }
    // 按钮内的触摸点相对于父控件的位置
    private Point getPushPoint(FrameLayout.LayoutParams lp, MotionEvent event) {
        int x = lp.leftMargin + (int) event.getX();
        int y = lp.topMargin + (int) event.getY();
        return new Point(x, y);
    }
    // 两点之间的距离（保留两位小数）
    private float getDistance(Point point1, Point point2) {
        float x = point1.x - point2.x;
        float y = point1.y - point2.y;
        double value = Math.sqrt(x * x + y * y);
        return (int) (value * 100) / 100.0f;
    }
}
