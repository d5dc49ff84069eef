/*
 * Shows a bitmap fitted into the view with a crop frame over it. A finger inside the frame moves
 * it; a finger near a corner drags that corner while the opposite one stays, keeping the ratio of
 * CropParam when one is set (0 means free). crop() cuts the framed part out of the bitmap's own
 * pixels into a new bitmap, and getCropBitmap() returns that piece.
 */
package com.zennofen.app.View.Crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {

    public static class CropParam {
        public int mAspectX;
        public int mAspectY;
    }

    static final float CORNER_TOUCH = 60;
    static final float MIN_SIZE = 40;

    Bitmap m_bitmap;
    Bitmap m_cropBitmap;
    CropParam m_param;
    RectF m_imageRect = new RectF();
    RectF m_cropRect = new RectF();
    // The corner being dragged (0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left), 4 for a
    // move, -1 for none.
    int m_nDrag = -1;
    float m_fLastX, m_fLastY;
    Paint m_paint = new Paint();

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(Bitmap bitmap, CropParam param) {
        m_bitmap = bitmap;
        m_param = param;
        layoutFrames(getWidth(), getHeight());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutFrames(w, h);
    }

    /**
     * Fits the bitmap into the view and sets the largest frame of the wanted ratio in its middle.
     * Before the view has a size, the bitmap is taken at its own size.
     */
    void layoutFrames(int nWidth, int nHeight) {
        if (m_bitmap == null)
            return;
        float fBmpW = m_bitmap.getWidth(), fBmpH = m_bitmap.getHeight();
        float fScale = (nWidth <= 0 || nHeight <= 0) ? 1 : Math.min(nWidth / fBmpW, nHeight / fBmpH);
        float fW = fBmpW * fScale, fH = fBmpH * fScale;
        float fLeft = nWidth <= 0 ? 0 : (nWidth - fW) / 2, fTop = nHeight <= 0 ? 0 : (nHeight - fH) / 2;
        m_imageRect.set(fLeft, fTop, fLeft + fW, fTop + fH);

        float fCropW = fW, fCropH = fH;
        if (isFixedAspect()) {
            fCropH = fCropW * m_param.mAspectY / m_param.mAspectX;
            if (fCropH > fH) {
                fCropH = fH;
                fCropW = fCropH * m_param.mAspectX / m_param.mAspectY;
            }
        }
        m_cropRect.set(m_imageRect.centerX() - fCropW / 2, m_imageRect.centerY() - fCropH / 2,
                m_imageRect.centerX() + fCropW / 2, m_imageRect.centerY() + fCropH / 2);
    }

    boolean isFixedAspect() {
        return m_param != null && m_param.mAspectX > 0 && m_param.mAspectY > 0;
    }

    public Bitmap crop() {
        float fScale = m_bitmap.getWidth() / m_imageRect.width();
        int x = Math.max(0, Math.round((m_cropRect.left - m_imageRect.left) * fScale));
        int y = Math.max(0, Math.round((m_cropRect.top - m_imageRect.top) * fScale));
        int w = Math.min(m_bitmap.getWidth() - x, Math.round(m_cropRect.width() * fScale));
        int h = Math.min(m_bitmap.getHeight() - y, Math.round(m_cropRect.height() * fScale));

        m_cropBitmap = Bitmap.createBitmap(m_bitmap, x, y, Math.max(1, w), Math.max(1, h));
        // The whole of an immutable bitmap comes back as that bitmap, which the callers recycle.
        if (m_cropBitmap == m_bitmap)
            m_cropBitmap = m_bitmap.copy(m_bitmap.getConfig(), false);
        return m_cropBitmap;
    }

    public Bitmap getCropBitmap() {
        return m_cropBitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                m_nDrag = findCorner(x, y);
                if (m_nDrag < 0 && m_cropRect.contains(x, y))
                    m_nDrag = 4;
                break;
            case MotionEvent.ACTION_MOVE:
                if (m_nDrag == 4)
                    moveFrame(x - m_fLastX, y - m_fLastY);
                else if (m_nDrag >= 0)
                    dragCorner(x, y);
                invalidate();
                break;
            default:
                m_nDrag = -1;
                break;
        }
        m_fLastX = x;
        m_fLastY = y;
        return true;
    }

    int findCorner(float x, float y) {
        float[] xs = {m_cropRect.left, m_cropRect.right, m_cropRect.right, m_cropRect.left};
        float[] ys = {m_cropRect.top, m_cropRect.top, m_cropRect.bottom, m_cropRect.bottom};
        for (int i = 0; i < 4; i++) {
            if (Math.abs(x - xs[i]) < CORNER_TOUCH && Math.abs(y - ys[i]) < CORNER_TOUCH)
                return i;
        }
        return -1;
    }

    void moveFrame(float dx, float dy) {
        dx = Math.max(m_imageRect.left - m_cropRect.left, Math.min(m_imageRect.right - m_cropRect.right, dx));
        dy = Math.max(m_imageRect.top - m_cropRect.top, Math.min(m_imageRect.bottom - m_cropRect.bottom, dy));
        m_cropRect.offset(dx, dy);
    }

    /**
     * The corner follows the finger inside the picture; with a fixed ratio the height follows the
     * width.
     */
    void dragCorner(float x, float y) {
        boolean bLeft = m_nDrag == 0 || m_nDrag == 3, bTop = m_nDrag == 0 || m_nDrag == 1;
        float fFixX = bLeft ? m_cropRect.right : m_cropRect.left;
        float fFixY = bTop ? m_cropRect.bottom : m_cropRect.top;
        x = Math.max(m_imageRect.left, Math.min(m_imageRect.right, x));
        y = Math.max(m_imageRect.top, Math.min(m_imageRect.bottom, y));

        float fW = Math.max(MIN_SIZE, Math.abs(x - fFixX)), fH = Math.max(MIN_SIZE, Math.abs(y - fFixY));
        if (isFixedAspect()) {
            fH = fW * m_param.mAspectY / m_param.mAspectX;
            float fRoomH = bTop ? fFixY - m_imageRect.top : m_imageRect.bottom - fFixY;
            if (fH > fRoomH) {
                fH = fRoomH;
                fW = fH * m_param.mAspectX / m_param.mAspectY;
            }
        }
        m_cropRect.set(bLeft ? fFixX - fW : fFixX, bTop ? fFixY - fH : fFixY,
                bLeft ? fFixX : fFixX + fW, bTop ? fFixY : fFixY + fH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (m_bitmap == null || m_bitmap.isRecycled())
            return;
        canvas.drawBitmap(m_bitmap, null, m_imageRect, null);

        m_paint.setStyle(Paint.Style.STROKE);
        m_paint.setStrokeWidth(4);
        m_paint.setColor(Color.WHITE);
        canvas.drawRect(m_cropRect, m_paint);
    }
}
