/*
 * Float point used for the corners and handles of a FingerView.
 */
package com.zennofen.app.View.FingerView;

public class Point {
    public float x;
    public float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
