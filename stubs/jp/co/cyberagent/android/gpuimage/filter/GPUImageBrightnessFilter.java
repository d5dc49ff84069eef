/*
 * Stand-in for GPUImage's brightness filter (see GPUImage): adds the brightness, -1 to 1, to each
 * colour.
 */
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageBrightnessFilter extends GPUImageFilter {
    float m_fBrightness;

    public void setBrightness(float fBrightness) {
        m_fBrightness = fBrightness;
    }

    @Override
    protected void filterColor(float[] rgba) {
        for (int c = 0; c < 3; c++)
            rgba[c] += m_fBrightness;
    }
}
