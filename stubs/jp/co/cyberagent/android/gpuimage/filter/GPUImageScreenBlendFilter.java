/*
 * Stand-in for GPUImage's screen blend (see GPUImage and GPUImageTwoInputFilter).
 */
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageScreenBlendFilter extends GPUImageTwoInputFilter {

    @Override
    protected float blendColor(float fBase, float fOver) {
        return 1 - (1 - fBase) * (1 - fOver);
    }
}
