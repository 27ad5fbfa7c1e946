package com.belvino.batterysp.util;

/**
 * Stand-in for the ad network's ad tasks (not rebuilt): every request is answered with no fill.
 */
public final class TaskRequester {

    public interface Callback {
        default void onLoaded() {
        }

        default void onFailed() {
        }
    }

    public static void request(String key, long timeoutMillis, Callback callback) {
        callback.onFailed();
    }
}
