/*
 * Stand-in for GPUImage's multiply blend (see GPUImage and GPUImageTwoInputFilter).
 */
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageMultiplyBlendFilter extends GPUImageTwoInputFilter {

    @Override
    protected float blendColor(float fBase, float fOver) {
        return fBase * fOver;
    }
}
