package com.common;

/**
 * What AdLoader tells its caller of an ad request: loaded, or failed (no fill).
 */
public interface AdCallback {
    default void onLoaded() {
    }

    default void onFailed() {
    }
}
