/*
 * Stand-in for GPUImage's saturation filter (see GPUImage): mixes each colour with its grey; 0
 * gives grey, 1 leaves it, 2 doubles its distance from grey.
 */
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSaturationFilter extends GPUImageFilter {
    float m_fSaturation = 1;

    public void setSaturation(float fSaturation) {
        m_fSaturation = fSaturation;
    }

    @Override
    protected void filterColor(float[] rgba) {
        float fGrey = luminance(rgba);
        for (int c = 0; c < 3; c++)
            rgba[c] = fGrey + (rgba[c] - fGrey) * m_fSaturation;
    }
}
