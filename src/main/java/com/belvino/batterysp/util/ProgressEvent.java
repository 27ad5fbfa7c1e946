/*
 * Carries one progress step as three values set together in the constructor; the fields are public
 * and can be read or changed directly as well as through the getters.
 */
package com.belvino.batterysp.util;

/**
 * How far a piece of work has come: done of total, and whether it is finished.
 */
public class ProgressEvent {
    public long current;
    public long total;
    public boolean done;

    public ProgressEvent(long current, long total, boolean done) {
        this.current = current;
        this.total = total;
        this.done = done;
    }

    public long getCurrent() {
        return current;
    }

    public long getTotal() {
        return total;
    }

    public boolean isDone() {
        return done;
    }
}
