/*
 * A shared instance reads and writes booleans, longs and strings in the app's default preferences,
 * looking them up through AppContext2 on every call instead of keeping a reference.
 */
package com.belvino.batterysp.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default shared preferences, read and written by key.
 */
public final class Preferences {
    private static final Preferences INSTANCE = new Preferences();

    public static Preferences getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(AppContext2.getContext());
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // Each put opens its own editor and applies it, so several puts are separate background
        // writes.
        prefs().edit().putBoolean(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }
}
