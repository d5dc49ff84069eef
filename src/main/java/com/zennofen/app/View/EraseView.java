/*
 * Shows the selected channel's image scaled to the view width and lets the user erase parts of it
 * with a circular brush. Touches only record the brush position and its outline; the clearing
 * itself happens in onDraw, which stamps a transparent circle into the working bitmap at that
 * position once for each touch. saveEraseResult gives the edited bitmap back to the channel and
 * drops it, so the next draw reloads the image from the channel.
 */
package com.zennofen.app.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zennofen.app.Model.ChannelInfo;
import com.zennofen.app.Model.ProjectInfo;
import com.zennofen.app.Model.ProjectMgr;
import com.zennofen.app.View.Crop.TouchEventDetector;

public class EraseView extends View implements TouchEventDetector.TouchEventListener {

    ProjectInfo m_projectInfo;
    ChannelInfo m_selChannelInfo;

    int     m_bmpWidth;
    int     m_bmpHeight;

    float m_posX, m_posY;
    Path m_circlePath;
    Paint m_paint, m_erasePaint;
    Bitmap m_bmp;
    Canvas m_bmpCanvas;
    Paint m_circlePaint;

    /**
     * Brush radius in pixels, used for both the clearing circle and the blue outline.
     */
    int m_nEraseSize = 20;

    /**
     * Set by a touch down or move, and cleared once onDraw has stamped that position.
     */
    boolean m_bErase = false;

    int m_nOffsetX = 0;
    int m_nOffsetY = 0;

    private TouchEventDetector mTouchEventDetector = new TouchEventDetector();

    public EraseView(Context context) {
        super(context);

        initEraseView();

    }

    public EraseView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initEraseView();
    }

    /**
     * Vertical distance in pixels between finger and brush, so the circle appears above the touch
     * point rather than under it.
     */
    int SHOW_OFFSET = 100;
    void initEraseView() {
        m_projectInfo = ProjectMgr.Singleton().m_workProject;
        m_selChannelInfo = m_projectInfo.m_selChannelInfo;

        m_erasePaint = new Paint();
        m_paint = new Paint();

        mTouchEventDetector.setTouchEventListener(this);

        m_circlePath = new Path();
        m_circlePaint = new Paint();

        m_circlePaint.setAntiAlias(true);
        m_circlePaint.setColor(Color.BLUE);
        m_circlePaint.setStyle(Paint.Style.STROKE);
        m_circlePaint.setStrokeJoin(Paint.Join.MITER);
        m_circlePaint.setStrokeWidth(4f);

        m_erasePaint.setAlpha(0);
        m_erasePaint.setStrokeJoin(Paint.Join.ROUND);
        m_erasePaint.setStrokeCap(Paint.Cap.ROUND);
        // CLEAR mode makes every covered pixel fully transparent whatever the paint color, which
        // is why drawCircle erases.
        m_erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        m_erasePaint.setAntiAlias(true);

    }

    /**
     * Fits the source's longer side to nWidth and scales the other side to match, truncating to an
     * integer. A 2000 by 1000 source at width 1000 gives 1000 by 500; a 1000 by 2000 source gives
     * 500 by 1000, so the height is capped by the view width, not the view height.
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

        // ARGB_8888 keeps an alpha channel, so erased pixels stay transparent.
        m_bmp = Bitmap.createBitmap(m_bmpWidth, m_bmpHeight, Bitmap.Config.ARGB_8888);
        m_bmpCanvas = new Canvas(m_bmp);

        m_bmpCanvas.drawColor(Color.TRANSPARENT);
        m_bmpCanvas.drawBitmap(bmp, m, null);

        invalidate();
    }

    public void setEraseSize(int nSize) {
        m_nEraseSize = nSize;
    }

    public void saveEraseResult() {
        // The channel drops its old bitmap before storing the new one; nulling m_bmp makes the
        // next onDraw reload the saved image.
        m_selChannelInfo.destroyBitmap();
        m_selChannelInfo.saveImage(m_bmp);
        m_bmp = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        canvas.save();

        // The first pass only builds the bitmap from the canvas width and asks for a redraw;
        // nothing shows until the next pass.
        if(m_bmp == null) {
            loadBitmap(canvas.getWidth());
        } else {
            // These offsets centre the bitmap, and subtracting them from the brush position turns
            // view coordinates into bitmap coordinates.
            m_nOffsetX = (canvas.getWidth() - m_bmpWidth) / 2;
            m_nOffsetY = (canvas.getHeight() - m_bmpHeight) / 2;

            canvas.drawBitmap(m_bmp, m_nOffsetX, m_nOffsetY, m_paint);
            // The erase circle is stamped once for each touch position, so a redraw after the
            // finger is lifted, or after a new brush size, erases nothing more.
            if (m_bErase)
                m_bmpCanvas.drawCircle(m_posX - m_nOffsetX, m_posY - m_nOffsetY, m_nEraseSize, m_erasePaint);
            m_bErase = false;

            canvas.drawPath(m_circlePath, m_circlePaint);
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
        m_posX = x;
        m_posY = y - SHOW_OFFSET;
        m_bErase = true;

        m_circlePath.reset();
        m_circlePath.addCircle(m_posX, m_posY, m_nEraseSize, Path.Direction.CW);

        invalidate();

    }

    @Override
    public void onTouchMoved(float a_fX, float a_fY, float a_fDeltaX, float a_fDeltaY) {
        m_posX = a_fX;
        m_posY = a_fY - SHOW_OFFSET;
        m_bErase = true;

        m_circlePath.reset();
        m_circlePath.addCircle(m_posX, m_posY, m_nEraseSize, Path.Direction.CW);


        invalidate();
    }

    @Override
    public void onTouchUp(float x, float y) {
        // Only the outline is cleared; m_posX and m_posY keep their last values.
        m_circlePath.reset();

        invalidate();
    }
}
