/*
 * Editable text view whose font size is fitted so that all of its lines fill its box. Each change
 * of the text is told to its listener.
 */
package com.zennofen.app.View.FontFitTextView;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;

public class FontFitTextView extends EditText {

    public interface FontFitTextViewListener {
        void FontFitTextViewChanged(String strText);
    }

    public FontFitTextViewListener listener;

    public FontFitTextView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 0, 0, 0);
    }

    /**
     * Halves the range between the smallest and the largest size until the widest line fits the
     * width and all lines fit the height.
     */
    void refitText(String strText, int nWidth, int nHeight) {
        if (nWidth <= 0 || nHeight <= 0)
            return;

        String[] lines = strText.split("\n", -1);
        Paint paint = new Paint(getPaint());
        float fLow = 2, fHigh = nHeight;
        while (fHigh - fLow > 0.5f) {
            float fSize = (fLow + fHigh) / 2;
            paint.setTextSize(fSize);
            float fWidest = 0;
            for (String line : lines)
                fWidest = Math.max(fWidest, paint.measureText(line));
            if (fWidest <= nWidth && paint.getFontSpacing() * lines.length <= nHeight)
                fLow = fSize;
            else
                fHigh = fSize;
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, fLow);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText(text.toString(), getWidth(), getHeight());
        if (listener != null)
            listener.FontFitTextViewChanged(text.toString());
    }

    /**
     * Each layout fits the text to the box and measures the view to it, so a view drawn straight
     * after it is laid out, as into a layer's picture, has its lines and vertical place.
     */
    @Override
    public void layout(int l, int t, int r, int b) {
        refitText(getText().toString(), r - l, b - t);
        measure(MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.EXACTLY));
        super.layout(l, t, r, b);
    }
}
