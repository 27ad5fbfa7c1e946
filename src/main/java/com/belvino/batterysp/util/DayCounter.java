/*
 * Keeps named day counts in the preferences, read with a default of 0.
 */
package com.belvino.batterysp.util;

/**
 * Day counts kept in the preferences by key (the days signed in).
 */
public final class DayCounter {
    public static final String KEY_SIGNED_DAYS = "signed_days";

    private DayCounter() {
    }

    public static int getCount(String key) {
        return PrefsUtils.getInt5(key, 0);
    }

    public static void increment(String key) {
        // Reads and then writes: a missing key counts as 0, so the first call stores 1, and a
        // stored 4 becomes 5.
        PrefsUtils.putInt(key, getCount(key) + 1);
    }
}
