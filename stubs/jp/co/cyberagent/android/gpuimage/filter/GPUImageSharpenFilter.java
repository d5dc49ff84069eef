/*
 * Stand-in for GPUImage's sharpen filter (see GPUImage): each colour gains sharpness times its
 * difference from its four neighbours; 0 leaves the picture.
 */
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSharpenFilter extends GPUImageFilter {
    float m_fSharpness;

    public void setSharpness(float fSharpness) {
        m_fSharpness = fSharpness;
    }

    @Override
    public int[] apply(int[] pixels, int width, int height) {
        int[] result = new int[pixels.length];
        float[] rgba = new float[4], side = new float[4];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                toColor(pixels[y * width + x], rgba);
                int[] neighbours = {y * width + Math.max(0, x - 1), y * width + Math.min(width - 1, x + 1),
                        Math.max(0, y - 1) * width + x, Math.min(height - 1, y + 1) * width + x};
                float[] sum = new float[3];
                for (int n : neighbours) {
                    toColor(pixels[n], side);
                    for (int c = 0; c < 3; c++)
                        sum[c] += side[c];
                }
                for (int c = 0; c < 3; c++)
                    rgba[c] = rgba[c] * (1 + 4 * m_fSharpness) - sum[c] * m_fSharpness;
                result[y * width + x] = toPixel(rgba);
            }
        }
        return result;
    }
}
