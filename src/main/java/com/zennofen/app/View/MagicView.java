/*
 * Shows the selected channel's image scaled to the view width and, each time a finger lifts, makes
 * every pixel whose color is close to the tapped one fully transparent. The first onDraw builds
 * the working bitmap and later passes draw it centred, the same way EraseView does.
 * saveMagicResult gives the edited bitmap back to the channel and drops it, so the next draw
 * reloads the image from the channel.
 */
package com.zennofen.app.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zennofen.app.Model.ChannelInfo;
import com.zennofen.app.Model.ProjectInfo;
import com.zennofen.app.Model.ProjectMgr;
import com.zennofen.app.View.Crop.TouchEventDetector;

public class MagicView extends View implements TouchEventDetector.TouchEventListener {

    ProjectInfo m_projectInfo;
    ChannelInfo m_selChannelInfo;

    int     m_bmpWidth;
    int     m_bmpHeight;

    float m_posX, m_posY;
    Paint m_paint;
    Bitmap m_bmp;
    Canvas m_bmpCanvas;

    int m_nOffsetX = 0;
    int m_nOffsetY = 0;

    private TouchEventDetector mTouchEventDetector = new TouchEventDetector();

    public MagicView(Context context) {
        super(context);

        initMagicView();

    }

    public MagicView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initMagicView();
    }

    void initMagicView() {
        m_projectInfo = ProjectMgr.Singleton().m_workProject;
        m_selChannelInfo = m_projectInfo.m_selChannelInfo;

        m_paint = new Paint();

        mTouchEventDetector.setTouchEventListener(this);
    }

    /**
     * The source's longer side is fitted to nWidth and the other side scaled to match; 1200 by 800
     * at width 600 gives 600 by 400.
     */
    void loadBitmap(int nWidth) {
        Bitmap bmp = m_selChannelInfo.getBitmap();
        int   nTempWidth = bmp.getWidth();
        int   nTempHeight = bmp.getHeight();

        if(nTempWidth > nTempHeight) {
            m_bmpWidth = nWidth;
            m_bmpHeight = nWidth * nTempHeight / nTempWidth;
        } else {
            m_bmpHeight = nWidth;
            m_bmpWidth = nWidth * nTempWidth / nTempHeight;
        }

        Matrix m = new Matrix();
        m.setRectToRect(new RectF(0, 0, nTempWidth, nTempHeight),
                new RectF(0, 0, m_bmpWidth, m_bmpHeight),
                Matrix.ScaleToFit.FILL);

        m_bmp = Bitmap.createBitmap(m_bmpWidth, m_bmpHeight, Bitmap.Config.ARGB_8888);
        m_bmpCanvas = new Canvas(m_bmp);

        m_bmpCanvas.drawColor(Color.TRANSPARENT);
        m_bmpCanvas.drawBitmap(bmp, m, null);

        invalidate();
    }

    /**
     * Nulling m_bmp makes the next onDraw reload the image the channel just saved.
     */
    public void saveMagicResult() {
        m_selChannelInfo.destroyBitmap();
        m_selChannelInfo.saveImage(m_bmp);
        m_bmp = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        canvas.save();

        // The first pass only builds the bitmap and asks for a redraw.
        if(m_bmp == null) {
            loadBitmap(canvas.getWidth());
        } else {
            m_nOffsetX = (canvas.getWidth() - m_bmpWidth) / 2;
            m_nOffsetY = (canvas.getHeight() - m_bmpHeight) / 2;

            canvas.drawBitmap(m_bmp, m_nOffsetX, m_nOffsetY, m_paint);
        }

        canvas.restore();

        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mTouchEventDetector.onTouchEvent(event);
    }

    @Override
    public void onTouchDown(float x, float y) {
        // Down and move only record the position and redraw; the color pick happens in onTouchUp.
        m_posX = x;
        m_posY = y;

        invalidate();

    }

    @Override
    public void onTouchMoved(float a_fX, float a_fY, float a_fDeltaX, float a_fDeltaY) {
        m_posX = a_fX;
        m_posY = a_fY;

        invalidate();
    }

    @Override
    public void onTouchUp(float x, float y) {

        // Subtracting the centring offsets from the last onDraw turns view coordinates into bitmap
        // pixels.
        int nPickX = (int)(x - m_nOffsetX);
        int nPickY = (int)(y - m_nOffsetY);
        // Taps outside the bitmap pick no color
        if(nPickX < 0 || nPickY < 0 || nPickX >= m_bmp.getWidth() || nPickY >= m_bmp.getHeight()) {
            return;
        }

        int nPickColor = m_bmp.getPixel(nPickX, nPickY);
        int     nTempWidth = m_bmp.getWidth();
        int     nTempHeight = m_bmp.getHeight();
        int     nTempX, nTempY;
        int     nTempColor;

        // Visits every pixel through getPixel and setPixel, so the cost grows with bitmap area; a
        // 1000 by 500 bitmap takes 500000 color comparisons.
        for(nTempX = 0; nTempX < nTempWidth; nTempX++) {
            for(nTempY = 0; nTempY < nTempHeight; nTempY++) {
                nTempColor = m_bmp.getPixel(nTempX, nTempY);

                // Alpha is not compared, so already transparent pixels can match on RGB alone; the
                // tapped pixel itself has distance zero and is always cleared.
                if(simialrVal(nPickColor, nTempColor) < 20) {
                    // Zero is fully transparent black, which removes the pixel.
                    m_bmp.setPixel(nTempX, nTempY, 0);
                }
            }
        }

        invalidate();

    }

    /**
     * Weighted RGB distance in which the red and blue weights shift with the mean red and green
     * counts four times. For (255, 0, 0) against (245, 0, 0): the mean red is 250, the red
     * difference is 10, (512 - 250) * 100 >> 8 gives 102, and its root is about 10.1, under the
     * threshold of 20.
     */
    double simialrVal(int color1, int color2) {
        int r1 = Color.red(color1);
        int g1 = Color.green(color1);
        int b1 = Color.blue(color1);

        int r2 = Color.red(color2);
        int g2 = Color.green(color2);
        int b2 = Color.blue(color2);

        int red = (r1 + r2) / 2;
        int r = r1 - r2;
        int g = g1 - g2;
        int b = b1 - b2;
        return Math.sqrt((((512 - red) * r * r) >> 8) + 4 * g * g + (((767 - red) * b * b) >> 8));
    }
}
