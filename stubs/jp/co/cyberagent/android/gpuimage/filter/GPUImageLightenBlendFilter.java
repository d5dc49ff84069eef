/*
 * Stand-in for GPUImage's lighten blend (see GPUImage and GPUImageTwoInputFilter).
 */
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageLightenBlendFilter extends GPUImageTwoInputFilter {

    @Override
    protected float blendColor(float fBase, float fOver) {
        return Math.max(fBase, fOver);
    }
}
