/*
 * Static helpers store any value in the default preferences, picking the typed setter by the
 * value's class, and read it back, picking the typed getter by the default's class. The other put,
 * getValue and Boolean methods only forward to these two; the put without a context takes it from
 * AppContext2.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** Values kept in the app's default shared preferences; the type of the default value decides the type read. */
public class PrefsStore {

    public static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other object, null included, is saved as String.valueOf text: null becomes the
            // string "null", and a Double can be read back only as a String.
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences prefs = prefs(context);
        // The default must have the type the key was written with; reading a key stored as an
        // Integer with a Long default makes SharedPreferences throw ClassCastException.
        if (defaultValue instanceof String) {
            return prefs.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        }
        // A null default, or one of a type not listed, falls back to reading a String, with the
        // default's text or null as the fallback.
        return prefs.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }

    public static void put(String key, Object value) {
        put(AppContext2.getContext(), key, value);
    }

    public static void putValue(Context context, String key, Object value) {
        put(context, key, value);
    }

    public static Object getValue(Context context, String key, Object defaultValue) {
        return get(context, key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        put(context, key, value);
    }

    /**
     * Returns Object, not boolean, so callers cast the Boolean themselves.
     */
    public static Object getBoolean(Context context, String key, boolean defaultValue) {
        return get(context, key, defaultValue);
    }
}
