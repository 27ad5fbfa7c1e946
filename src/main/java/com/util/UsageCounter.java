/*
 * Reads the stored count, adds one and writes it back, so a key never used returns 1 on its first
 * increment.
 */
package com.util;

import com.belvino.batterysp.util.PrefsUtils;

/**
 * Counts in the preferences how often something was used, by key.
 */
public final class UsageCounter {
    private UsageCounter() {
    }

    public static int increment(String key) {
        int count = PrefsUtils.getInt5(key, 0) + 1;
        PrefsUtils.putInt(key, count);
        return count;
    }
}
