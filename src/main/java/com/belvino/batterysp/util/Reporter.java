/*
 * Logs only while debug is on; refresh copies it from dispatcher.prefs.mode, so a change of mode
 * takes effect only after the next refresh.
 */
package com.belvino.batterysp.util;

// Writes the report engine's events to the log while its debug flag (SettingsHolder.mode) is on.
public class Reporter {
    public final TaskDispatcher dispatcher;
    public boolean debug;

    public Reporter(TaskDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void refresh() {
        debug = dispatcher.prefs.mode == 1;
    }

    public void report() {
        report(null, null);
    }

    public void report(String event) {
        report(event, null);
    }

    public void report(String event, String detail) {
        if (debug) {
            // A null event or detail is joined into the text as the word null, which is what
            // report() with no arguments writes.
            Log2.log(event + StringDecoder.decode("") + detail, null);
        }
    }
}
