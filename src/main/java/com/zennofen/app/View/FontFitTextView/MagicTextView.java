/*
 * Fitted text with an outline, a three-colour gradient fill or a picture fill. A gradient whose
 * colours are all 0 is off, and a pattern index of -1 means no picture; the index points into the
 * "pattern" list of Utils, whose pictures lie under pattern/ in the assets.
 */
package com.zennofen.app.View.FontFitTextView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;

import com.zennofen.app.Utils.Utils;

import org.json.JSONException;

public class MagicTextView extends FontFitTextView {
    float m_fStrokeWidth;
    int m_nStrokeColor;
    int[] m_gradientColors = new int[3];
    int m_nPatternIndex = -1;
    Bitmap m_patternBitmap;

    public MagicTextView(Context context) {
        super(context);
    }

    public void setStroke(float fWidth, int nColor) {
        m_fStrokeWidth = fWidth;
        m_nStrokeColor = nColor;
        invalidate();
    }

    public void setGradient(int nColor0, int nColor1, int nColor2) {
        m_gradientColors = new int[]{nColor0, nColor1, nColor2};
        invalidate();
    }

    public void setPattern(int nIndex) {
        if (nIndex != m_nPatternIndex) {
            m_nPatternIndex = nIndex;
            m_patternBitmap = null;
            try {
                if (nIndex >= 0)
                    m_patternBitmap = Utils.getBitmapFromAsset(String.format("pattern/%s.png", Utils.getJSONArray("pattern").getJSONObject(nIndex).getString("name")), false);
            } catch (JSONException e) {}
        }
        invalidate();
    }

    /**
     * The picture fill wins over the gradient; with neither, the text colour fills.
     */
    Shader makeFillShader() {
        if (m_patternBitmap != null)
            return new BitmapShader(m_patternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        if (m_gradientColors[0] != 0 || m_gradientColors[1] != 0 || m_gradientColors[2] != 0)
            return new LinearGradient(0, 0, 0, getHeight(), m_gradientColors, null, Shader.TileMode.CLAMP);
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        if (m_fStrokeWidth > 0 && getLayout() != null) {
            canvas.save();
            canvas.translate(getCompoundPaddingLeft(), (getHeight() - getLayout().getHeight()) / 2f);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(m_fStrokeWidth);
            paint.setColor(m_nStrokeColor);
            getLayout().draw(canvas);
            paint.setStyle(Paint.Style.FILL);
            canvas.restore();
        }

        paint.setShader(makeFillShader());
        super.onDraw(canvas);
        paint.setShader(null);
    }
}
