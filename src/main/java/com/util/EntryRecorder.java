/*
 * Counts and timestamps entries per source in a private preferences file, using keys built from
 * the source's name.
 */
package com.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvino.batterysp.util.AppContext2;

/**
 * Keeps, per entry source, how often and when a feature screen was last entered from it.
 */
public final class EntryRecorder {
    public static final String PREFS = "entry_records";

    private EntryRecorder() {
    }

    public static void record(EntryConfig.Source source) {
        SharedPreferences prefs = AppContext2.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // For BATTERY_ENTRY the keys are BATTERY_ENTRY_count and BATTERY_ENTRY_time. A missing
        // count reads as 0, so the first entry stores 1, and apply writes to disk in the
        // background.
        prefs.edit()
                .putInt(source.name() + "_count", prefs.getInt(source.name() + "_count", 0) + 1)
                .putLong(source.name() + "_time", System.currentTimeMillis())
                .apply();
    }
}
