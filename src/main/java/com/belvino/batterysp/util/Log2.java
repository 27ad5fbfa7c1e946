/*
 * Routes error messages either to a configured Logger3 or, failing that, to Android debug logging.
 */
package com.belvino.batterysp.util;

import android.util.Log;

public class Log2 {
    public static Logger3 logger;
    public static boolean debugEnabled;

    static {
        String.valueOf(5050390).charAt(0);
    }

    /**
     * A set logger always wins; with no logger the message goes to Log.d only if debugEnabled is
     * true, and is otherwise dropped.
     */
    public static void log(final String msg, final Throwable t) {
        if (logger != null) {
            logger.error(msg, t);
        } else {
            if (debugEnabled) {
                Log.d(StringDecoder.decode(""), msg, t);
            }
        }
    }
}
