/*
 * Stand-in for GPUImage's overlay blend (see GPUImage and GPUImageTwoInputFilter).
 */
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageOverlayBlendFilter extends GPUImageTwoInputFilter {

    @Override
    protected float blendColor(float fBase, float fOver) {
        return fBase < 0.5f ? 2 * fBase * fOver : 1 - 2 * (1 - fBase) * (1 - fOver);
    }
}
