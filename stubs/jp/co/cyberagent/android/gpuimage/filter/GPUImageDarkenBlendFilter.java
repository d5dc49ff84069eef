/*
 * Stand-in for GPUImage's darken blend (see GPUImage and GPUImageTwoInputFilter).
 */
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageDarkenBlendFilter extends GPUImageTwoInputFilter {

    @Override
    protected float blendColor(float fBase, float fOver) {
        return Math.min(fBase, fOver);
    }
}
