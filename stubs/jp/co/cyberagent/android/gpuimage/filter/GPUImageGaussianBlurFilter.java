/*
 * Stand-in for GPUImage's Gaussian blur (see GPUImage): a blur size of 1 reaches 4 pixels to each
 * side, first across and then down; 0 leaves the picture.
 */
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageGaussianBlurFilter extends GPUImageFilter {
    float m_fBlurSize = 1;

    public void setBlurSize(float fBlurSize) {
        m_fBlurSize = fBlurSize;
    }

    @Override
    public int[] apply(int[] pixels, int width, int height) {
        // Unlike GPUImage's blur, which always takes nine samples and spreads them further apart
        // as the blur size grows, here the blur size sets how many neighbouring pixels are taken,
        // each one pixel apart.
        int nRadius = Math.round(m_fBlurSize * 4);
        if (nRadius < 1)
            return pixels;

        float[] weights = new float[nRadius * 2 + 1];
        float fSigma = nRadius / 2f, fSum = 0;
        for (int i = -nRadius; i <= nRadius; i++)
            fSum += weights[i + nRadius] = (float) Math.exp(-i * i / (2 * fSigma * fSigma));
        for (int i = 0; i < weights.length; i++)
            weights[i] /= fSum;

        return blur(blur(pixels, width, height, weights, 1, 0), width, height, weights, 0, 1);
    }

    static int[] blur(int[] pixels, int width, int height, float[] weights, int dx, int dy) {
        int nRadius = weights.length / 2;
        int[] result = new int[pixels.length];
        float[] rgba = new float[4], sum = new float[4];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                sum[0] = sum[1] = sum[2] = sum[3] = 0;
                for (int i = -nRadius; i <= nRadius; i++) {
                    int sx = Math.max(0, Math.min(width - 1, x + i * dx));
                    int sy = Math.max(0, Math.min(height - 1, y + i * dy));
                    toColor(pixels[sy * width + sx], rgba);
                    for (int c = 0; c < 4; c++)
                        sum[c] += rgba[c] * weights[i + nRadius];
                }
                result[y * width + x] = toPixel(sum);
            }
        }
        return result;
    }
}
