/*
 * A single shared instance writes and reads typed values in a private preferences file, which each
 * call chooses by name.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept under a key in a named preferences file.
 */
public final class PreferenceStore {
    private static final PreferenceStore INSTANCE = new PreferenceStore();

    public static PreferenceStore getInstance() {
        return INSTANCE;
    }

    public void putValue(Context context, String name, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Strings and any other object are stored as toString text; a null value goes in as a
            // null string, which SharedPreferences treats as removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply saves in the background, and a read that comes right after already sees the new
        // value in memory.
        editor.apply();
    }

    // the stored value when it has the default's type, else the default
    @SuppressWarnings("unchecked")
    public <T> T getValue(Context context, String name, String key, T defaultValue) {
        // getAll hands back the raw stored object, so the type check happens below and not in a
        // typed getter.
        Object value = context.getSharedPreferences(name, Context.MODE_PRIVATE).getAll().get(key);
        // A null default lets any stored type through; a stored Integer 5 read with default 0L
        // fails the Long check and returns 0L.
        if (value != null && (defaultValue == null || defaultValue.getClass().isInstance(value))) {
            return (T) value;
        }
        return defaultValue;
    }
}
