/*
 * Writes every message at debug level to the Android log, under the tag given to the constructor.
 */
package com.belvino.batterysp.util;

import android.util.Log;

/** Logs to the Android log under the class's name. */
public class ConsoleLogger extends Logger4 {

    public final String tag;

    public ConsoleLogger(String tag) {
        this.tag = tag;
    }

    @Override
    public void log(String msg) {
        Log.d(tag, msg);
    }
}
