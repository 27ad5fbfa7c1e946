/*
 * Wraps a Throwable so it can be logged later; report writes it at error level, tagged with the
 * class's simple name.
 */
package com.belvino.batterysp.util;

import android.util.Log;

/**
 * A fault met while reading a coin record: report() writes it to the log.
 */
public class AuditsReportParser {
    private final Throwable cause;

    public AuditsReportParser(Throwable cause) {
        this.cause = cause;
    }

    public void report() {
        // String.valueOf turns a null message into the text "null".
        Log.e(AuditsReportParser.class.getSimpleName(), String.valueOf(cause.getMessage()), cause);
    }
}
