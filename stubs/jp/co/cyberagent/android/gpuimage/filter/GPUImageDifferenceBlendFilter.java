/*
 * Stand-in for GPUImage's difference blend (see GPUImage and GPUImageTwoInputFilter).
 */
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageDifferenceBlendFilter extends GPUImageTwoInputFilter {

    @Override
    protected float blendColor(float fBase, float fOver) {
        return Math.abs(fBase - fOver);
    }
}
