package com.belvino.batterysp.util;

import android.content.Context;

/**
 * Stand-in for the ad network's loader (the ad SDK is not rebuilt): every request answers "no fill", and no ad
 * is ever ready.
 */
public final class AdPreloader {
    private static final AdPreloader INSTANCE = new AdPreloader();

    public static AdPreloader getInstance() {
        return INSTANCE;
    }

    // no ad network: nothing to load ahead
    public void preload(Context context) {
    }

    public void preload(Context context, boolean force, String adUnitId) {
    }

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
