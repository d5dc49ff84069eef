/*
 * Mutable float width and height pair; the no-argument constructor leaves both at zero.
 */
package com.zennofen.app.Utils;

public class CGSize
{
    public float width = 0.0f;
    public float height = 0.0f;

    public
    CGSize()
    {}

    public
    CGSize(float inW, float inH)
    {
        width = inW;
        height = inH;
    }
}
