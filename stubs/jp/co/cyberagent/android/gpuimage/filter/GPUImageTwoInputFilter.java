/*
 * Stand-in for GPUImage's two-input filter (see GPUImage): the second picture, stretched over the
 * first, is blended into it by blendColor, weighted by the second picture's alpha.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

public class GPUImageTwoInputFilter extends GPUImageFilter {
    Bitmap m_bitmap;

    public void setBitmap(Bitmap bitmap) {
        m_bitmap = bitmap;
    }

    protected float blendColor(float fBase, float fOver) {
        return fOver;
    }

    @Override
    public int[] apply(int[] pixels, int width, int height) {
        if (m_bitmap == null)
            return pixels;

        int[] result = new int[pixels.length];
        float[] base = new float[4], over = new float[4];
        int nOverW = m_bitmap.getWidth(), nOverH = m_bitmap.getHeight();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                toColor(pixels[y * width + x], base);
                toColor(m_bitmap.getPixel(x * nOverW / width, y * nOverH / height), over);
                for (int c = 0; c < 3; c++)
                    base[c] = base[c] * (1 - over[3]) + blendColor(base[c], over[c]) * over[3];
                result[y * width + x] = toPixel(base);
            }
        }
        return result;
    }
}
