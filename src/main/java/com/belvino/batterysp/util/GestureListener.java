/*
 * Scale arrives as a factor around a focus point, drags as deltas, and flings as a start point
 * with velocities.
 */
package com.belvino.batterysp.util;

/**
 * What TouchGestureDetector reports: pinch scale, drag and fling.
 */
public interface GestureListener {
    void onScale(float scaleFactor, float focusX, float focusY);

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);
}
