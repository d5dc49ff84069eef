/*
 * Stand-in for GPUImage's filter base (see GPUImage): the plain filter leaves the picture as it
 * is. A colour filter overrides filterColor, which maps one pixel's red, green, blue and alpha,
 * each from 0 to 1; a filter that reads neighbours or a second picture overrides apply.
 */
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageFilter {

    public int[] apply(int[] pixels, int width, int height) {
        int[] result = new int[pixels.length];
        float[] rgba = new float[4];
        for (int i = 0; i < pixels.length; i++) {
            toColor(pixels[i], rgba);
            filterColor(rgba);
            result[i] = toPixel(rgba);
        }
        return result;
    }

    protected void filterColor(float[] rgba) {}

    static void toColor(int pixel, float[] rgba) {
        rgba[0] = ((pixel >> 16) & 0xff) / 255f;
        rgba[1] = ((pixel >> 8) & 0xff) / 255f;
        rgba[2] = (pixel & 0xff) / 255f;
        rgba[3] = (pixel >>> 24) / 255f;
    }

    static int toPixel(float[] rgba) {
        int pixel = 0;
        for (int c = 3; c >= 0; c--) {
            int value = Math.round(Math.max(0, Math.min(1, rgba[c])) * 255);
            pixel |= value << (c == 3 ? 24 : 16 - 8 * c);
        }
        return pixel;
    }

    static float luminance(float[] rgba) {
        return rgba[0] * 0.2125f + rgba[1] * 0.7154f + rgba[2] * 0.0721f;
    }
}
