/*
 * Converts between local layout units and real on-screen units by multiplying by per-axis scale
 * factors, and divides by them to go back. Each public capitalized method only calls a
 * package-private lower-case one, so the math lives in the lower-case versions. The factors start
 * at 1.0, which makes every conversion return its input until they change. The integer constants
 * are distinct codes for alignment, shown panels, channel kinds and aspect ratios.
 */
package com.zennofen.app.Utils;

public class Macros
{
    /**
     * Shared by all conversions: x positions use m_fScaleX and y positions use m_fScaleY, while
     * sizes take an axis that depends on the method.
     */
    static float  m_fScaleX = 1.0f;
    static float  m_fScaleY = 1.0f;
    public static int MAX_IMG_SIZE = 1024;

    public static int ALIGNMENT_LEFT = 2;
    public static int ALIGNMENT_RIGHT = 3;
    public static int ALIGNMENT_CENTER = 4;

    public static int SHOW_NONE = 199;
    public static int SHOW_TOOL = 200;
    public static int SHOW_TEXT = 201;
    public static int SHOW_STICKER = 202;
    public static int SHOW_PHOTO = 203;
    public static int SHOW_BLEND = 204;
    public static int SHOW_FILTER = 205;
    public static int SHOW_ENHANCE = 206;
    public static int SHOW_SIZE = 207;

    public static int CH_IMAGE = 400;
    public static int CH_TEXT = 401;

    public static int VD_FREE = 300;
    public static int VD_SQUARE = 301;
    public static int VD_6_4 = 302;
    public static int VD_4_6 = 303;
    public static int VD_16_9 = 304;

    /**
     * The four values go to the CGRect constructor in x, y, w, h order.
     */
    public static CGRect MakeFrame(float x, float y, float w, float h)
    {
        return makeFrame(x, y, w, h);
    }

    public static CGRect MakeFrameX(float x, float y, float w, float h)
    {
        return makeFrameX(x, y, w, h);
    }

    public static CGSize MakeSize(float w, float h)
    {
        return makeSize(w, h);
    }

    public static CGPoint MakePoint(float x, float y)
    {
        return makePoint(x, y);
    }

    public static float MakeRealX(float f)
    {
        return makeRealX(f);
    }

    public static float MakeRealY(float f)
    {
        return makeRealY(f);
    }

    public static float MakeLocalX(float f)
    {
        return makeLocalX(f);
    }

    public static float MakeLocalY(float f)
    {
        return makeLocalY(f);
    }

    public static CGRect MakeFrameCX(float x, float y, float w, float h)
    {
        return makeFrameCX(x, y, w, h);
    }

    public static CGRect MakeFrameCY(float x, float y, float w, float h)
    {
        return makeFrameCY(x, y, w, h);
    }

    static CGRect makeFrame(float x, float y, float w, float h)
    {
        return new CGRect(x * m_fScaleX, y * m_fScaleY, w * m_fScaleX, h * m_fScaleY);
    }

    /**
     * Unlike makeFrame, the height is scaled by the x factor, so the frame keeps its aspect ratio
     * when the axes scale differently; with x scale 2 and y scale 1, a 10 by 10 frame becomes 20
     * by 20.
     */
    static CGRect makeFrameX(float x, float y, float w, float h)
    {
        return new CGRect(x * m_fScaleX, y * m_fScaleY, w * m_fScaleX, h * m_fScaleX);
    }

    /**
     * Treats (x, y) as the centre: both sides scale by the x factor and the origin moves back by
     * half of each. With x scale 2 and y scale 1, (10, 10, 4, 4) gives an 8 by 8 size at origin
     * (16, 6).
     */
    static CGRect makeFrameCX(float x, float y, float w, float h)
    {
        float   fSize1 = w * m_fScaleX;
        float   fSize2 = h * m_fScaleX;

        return new CGRect(x * m_fScaleX - fSize1 / 2, y * m_fScaleY - fSize2 / 2, fSize1, fSize2);
    }

    /**
     * Centres the same way as makeFrameCX, but both sides scale by the y factor while the centre
     * still scales per axis.
     */
    static CGRect makeFrameCY(float x, float y, float w, float h)
    {
        float   fSize1 = w * m_fScaleY;
        float   fSize2 = h * m_fScaleY;

        return new CGRect(x * m_fScaleX - fSize1 / 2, y * m_fScaleY - fSize2 / 2, fSize1, fSize2);
    }

    static
    CGSize    makeSize(float w, float h) {
        return new CGSize(w * m_fScaleX, h * m_fScaleY);
    }

    static
    CGPoint     makePoint(float x, float y) {
        return new CGPoint(x * m_fScaleX, y * m_fScaleY);
    }

    /**
     * Undoes makeRealX; a zero scale gives an infinite or NaN float, not an exception.
     */
    static float     makeLocalX(float x)
    {
        return x / m_fScaleX;
    }

    static float     makeLocalY(float y)
    {
        return y / m_fScaleY;
    }

    static float     makeRealX(float x)
    {
        return x * m_fScaleX;
    }

    static float     makeRealY(float y)
    {
        return y * m_fScaleY;
    }

    public static void initSizeScale() {

    }
}
