/*
 * Forwards fling gestures detected by a GestureDetector to the WheelView it was constructed with.
 */
package com.belvino.batterysp.util;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.contrarywind.view.WheelView;

/**
 * Passes the vertical fling velocity on to the wheel.
 */
public final class WheelFlingListener extends GestureDetector.SimpleOnGestureListener {
    public final WheelView wheelView;

    public WheelFlingListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only velocityY is used, and the horizontal component is dropped. Returning true marks
        // the fling as consumed.
        wheelView.O8〇oO8〇88(velocityY);
        return true;
    }
}
