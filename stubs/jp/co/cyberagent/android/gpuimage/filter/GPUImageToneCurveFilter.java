/*
 * Stand-in for GPUImage's tone curve filter (see GPUImage). It reads a Photoshop .acv file: a
 * version and a curve count, then for each curve its point count and (output, input) pairs, all
 * 16-bit big-endian from 0 to 255. The curves are the composite one, then red, green and blue;
 * each colour goes through its own curve and then the composite, straight between the points.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GPUImageToneCurveFilter extends GPUImageFilter {
    float[][] m_curves = new float[4][];

    public void setFromCurveFileInputStream(InputStream input) {
        try {
            DataInputStream stream = new DataInputStream(input);
            stream.readShort();
            int nCount = stream.readShort();
            for (int i = 0; i < nCount; i++) {
                int nPoints = stream.readShort();
                int[] xs = new int[nPoints], ys = new int[nPoints];
                for (int p = 0; p < nPoints; p++) {
                    ys[p] = stream.readShort();
                    xs[p] = stream.readShort();
                }
                if (i < 4)
                    m_curves[i] = makeTable(xs, ys);
            }
        } catch (IOException e) {}
    }

    static float[] makeTable(int[] xs, int[] ys) {
        float[] table = new float[256];
        for (int v = 0; v < 256; v++) {
            int p = 0;
            while (p < xs.length - 1 && xs[p + 1] < v)
                p++;
            float fOut;
            if (v <= xs[0] || p == xs.length - 1)
                fOut = v <= xs[0] ? ys[0] : ys[xs.length - 1];
            else
                fOut = ys[p] + (ys[p + 1] - ys[p]) * (float) (v - xs[p]) / (xs[p + 1] - xs[p]);
            table[v] = fOut / 255f;
        }
        return table;
    }

    static float lookup(float[] table, float fValue) {
        return table == null ? fValue : table[Math.round(Math.max(0, Math.min(1, fValue)) * 255)];
    }

    @Override
    protected void filterColor(float[] rgba) {
        for (int c = 0; c < 3; c++)
            rgba[c] = lookup(m_curves[0], lookup(m_curves[c + 1], rgba[c]));
    }
}
