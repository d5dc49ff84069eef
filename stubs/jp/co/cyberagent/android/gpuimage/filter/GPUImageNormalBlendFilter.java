/*
 * Stand-in for GPUImage's normal blend (see GPUImage and GPUImageTwoInputFilter): the second
 * picture lies over the first.
 */
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageNormalBlendFilter extends GPUImageTwoInputFilter {
}
