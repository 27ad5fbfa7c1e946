package com.belvino.batterysp.util;

/**
 * Stand-in for the ad network's loader (the ad SDK is not rebuilt): every request answers "no fill", and no ad
 * is ever ready.
 */
public final class AdPreloader {

    public interface PreloadCallback {
        default void onLoaded() {
        }

        default void onFailed() {
        }
    }

    public static void preload(String adUnitId, PreloadCallback callback) {
        if (callback != null) {
            callback.onFailed();
        }
    }

    public static boolean isReady(String adUnitId) {
        return false;
    }
}
