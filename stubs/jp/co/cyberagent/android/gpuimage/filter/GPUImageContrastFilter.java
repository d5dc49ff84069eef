/*
 * Stand-in for GPUImage's contrast filter (see GPUImage): moves each colour away from the middle
 * grey by the contrast factor; 1 leaves it.
 */
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageContrastFilter extends GPUImageFilter {
    float m_fContrast = 1;

    public void setContrast(float fContrast) {
        m_fContrast = fContrast;
    }

    @Override
    protected void filterColor(float[] rgba) {
        for (int c = 0; c < 3; c++)
            rgba[c] = (rgba[c] - 0.5f) * m_fContrast + 0.5f;
    }
}
