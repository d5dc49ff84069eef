/*
 * Stand-in for GPUImage: its OpenGL renderer cannot run on this machine, so the filters are
 * computed on the CPU from the bitmap's pixels. getBitmapWithFilterApplied returns a new bitmap.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImage {
    GPUImageFilter m_filter = new GPUImageFilter();

    public GPUImage(Context context) {}

    public void setFilter(GPUImageFilter filter) {
        m_filter = filter;
    }

    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        pixels = m_filter.apply(pixels, w, h);

        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }
}
