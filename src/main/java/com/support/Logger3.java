/*
 * Singleton that writes sign-in debug lines to logcat under the PhoneSign tag and forwards named
 * events with a value to EventTracker.
 */
package com.support;

import android.util.Log;

import com.belvino.batterysp.util.EventTracker;

/**
 * The phone sign-in's log: its debug lines and the events it reports.
 */
public final class Logger3 {
    public static final Logger3 INSTANCE = new Logger3();
    public static final String TAG = "PhoneSign";

    private Logger3() {
    }

    public void log(String message) {
        Log.d(TAG, message);
    }

    public void logEvent(String event, String value) {
        EventTracker.recordEvent(event, value);
    }
}
