/*
 * Stand-in for GPUImage's filter group (see GPUImage): the filters run in the order they were
 * added, each on the result of the one before.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import java.util.ArrayList;

public class GPUImageFilterGroup extends GPUImageFilter {
    ArrayList<GPUImageFilter> m_filters = new ArrayList<>();

    public void addFilter(GPUImageFilter filter) {
        m_filters.add(filter);
    }

    @Override
    public int[] apply(int[] pixels, int width, int height) {
        for (GPUImageFilter filter : m_filters)
            pixels = filter.apply(pixels, width, height);
        return pixels;
    }
}
