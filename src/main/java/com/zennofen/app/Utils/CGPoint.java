/*
 * Mutable float pair for a point, set to the origin when built without arguments.
 */
package com.zennofen.app.Utils;

public class CGPoint
{
    public float	x = 0.0f;
    public float	y = 0.0f;

    public
    CGPoint()
    {
        x = 0;
        y = 0;
    }

    public
    CGPoint(float inX, float inY)
    {
        x = inX;
        y = inY;
    }
}
