/*
 * Each method writes one line to Android's log. debug and error join their arguments with single
 * spaces, printing null as "null": debug("size", 3) logs "size 3". An empty first part adds no
 * space. debugInfo logs under the caller's tag.
 */
package com.belvino.batterysp.util;

import android.util.Log;

public final class Logs {
    public static final String TAG = StringDecoder.decode("");

    public static void debug(Object... parts) {
        Log.d(TAG, join(parts));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(Object... parts) {
        Log.e(TAG, join(parts));
    }

    public static void debugInfo(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    private static String join(Object[] parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(part);
        }
        return sb.toString();
    }
}
