package com.belvino.batterysp.util;

/**
 * What AdLoader tells its caller of an ad request: loaded, or failed (no fill).
 */
public interface BannerAdListener {
    default void onLoaded() {
    }

    default void onFailed() {
    }
}
