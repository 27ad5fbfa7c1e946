/*
 * Debounces input with two independent static timestamps, 1500 ms for clicks and 500 ms for taps.
 * Each call records its time even when refused, so clicks at 0, 1000 and 2000 ms are allowed,
 * refused, refused.
 */
package com.belvino.batterysp.util;

public class ClickThrottle {
    public static long lastClickTime = 0;
    public static long lastTapTime = 0;

    public static boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        boolean ok = currentTime - lastClickTime >= 1500;
        lastClickTime = currentTime;
        return ok;
    }

    public static boolean isTapAllowed() {
        long currentTime = System.currentTimeMillis();
        boolean ok = currentTime - lastTapTime >= 500;
        lastTapTime = currentTime;
        return ok;
    }
}
