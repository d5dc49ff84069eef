/*
 * Stand-in for GPUImage's opacity filter (see GPUImage): multiplies each pixel's alpha.
 */
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageOpacityFilter extends GPUImageFilter {
    float m_fOpacity = 1;

    public void setOpacity(float fOpacity) {
        m_fOpacity = fOpacity;
    }

    @Override
    protected void filterColor(float[] rgba) {
        rgba[3] *= m_fOpacity;
    }
}
