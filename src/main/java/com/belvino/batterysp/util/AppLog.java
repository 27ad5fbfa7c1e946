/*
 * Forwards log calls to the static sink, a logcat logger by default, only while logLevel is at
 * most 3.
 */
package com.belvino.batterysp.util;

/**
 * Log
 */

public final class AppLog {
    public static int logLevel = 2;
    public static Logger2 sink = new Logger2.LogcatLogger();
    public static void log(String tag, String message, Throwable e) {
        if (sink != null && logLevel <= 3) {
            ((Logger2.LogcatLogger) sink).log(tag, message, e);
        }
    }
}
