package com.belvino.batterysp.util;

// The page on screen as a JsonRecord (name, start time), or null when none; the report engine copies it.
public final class ActivityTracker {
    public static volatile JsonRecord current;

    public static JsonRecord current() {
        return current;
    }
}
