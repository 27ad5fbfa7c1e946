/*
 * Logger2 implementation that writes each message and throwable to logcat at debug level.
 */
package com.belvino.batterysp.util;

import android.util.Log;

public interface Logger2 {

    public static class LogcatLogger implements Logger2 {
        public void log(String str, String str2, Throwable th) {
            Log.d(str, str2, th);
        }
    }
}
