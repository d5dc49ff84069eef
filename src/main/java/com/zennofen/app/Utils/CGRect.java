/*
 * Mutable rectangle made of an origin point and a size, both in floats.
 */
package com.zennofen.app.Utils;

public class CGRect
{
    public CGPoint origin;
    public CGSize size;

    public
    CGRect(float x, float y, float w, float h)
    {
        origin = new CGPoint(x, y);
        size = new CGSize(w, h);
    }
}
