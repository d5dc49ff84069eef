/*
 * Holds the angle of a two-finger rotation and names the listener that is told of it.
 */
package com.zennofen.app.View.FingerView;

public class RotationGestureDetector {

    public interface OnRotationGestureListener {
        void onRotation(RotationGestureDetector rotationDetector);
    }

    float m_fAngle;

    public float getAngle() {
        return m_fAngle;
    }
}
