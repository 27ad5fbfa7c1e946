/*
 * Logs the milliseconds since AppContext2.launchTime, tagged with the page's simple class name and
 * a step label; traceStart and traceResume both just call mark.
 */
package com.belvino.batterysp.util;

import android.util.Log;

/**
 * Start-up timing: each mark logs how long after the app's launch a screen reached a step.
 */
public final class TraceTimer {
    public static final String TAG = "TraceTimer";
    public static final TraceTimer tracer = new TraceTimer();

    public long mark(Object page, String step) {
        // Wall-clock difference: a launch at 1000 ms and a mark at 1450 ms log "Page step +450ms"
        // and return 450.
        long elapsed = System.currentTimeMillis() - AppContext2.launchTime;
        Log.d(TAG, page.getClass().getSimpleName() + " " + step + " +" + elapsed + "ms");
        return elapsed;
    }

    public long traceStart(Object page, String step) {
        return mark(page, step);
    }

    public long traceResume(Object page, String step) {
        return mark(page, step);
    }
}
