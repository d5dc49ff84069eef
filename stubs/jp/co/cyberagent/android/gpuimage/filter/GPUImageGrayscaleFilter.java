/*
 * Stand-in for GPUImage's grayscale filter (see GPUImage): each colour becomes its luminance.
 */
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageGrayscaleFilter extends GPUImageFilter {

    @Override
    protected void filterColor(float[] rgba) {
        float fGrey = luminance(rgba);
        rgba[0] = rgba[1] = rgba[2] = fGrey;
    }
}
