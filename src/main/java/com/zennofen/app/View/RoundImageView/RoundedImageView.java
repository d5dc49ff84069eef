/*
 * ImageView that clips its picture to a rectangle with rounded corners.
 */
package com.zennofen.app.View.RoundImageView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundedImageView extends ImageView {
    static final float CORNER_RADIUS = 20;

    Path m_clipPath = new Path();

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        m_clipPath.reset();
        m_clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), CORNER_RADIUS, CORNER_RADIUS, Path.Direction.CW);
        canvas.clipPath(m_clipPath);
        super.onDraw(canvas);
    }
}
