/*
 * Static helpers over one private preferences file named by PREFS_NAME, reopened from AppContext2
 * on every call, so no handle is kept. Typed getters take a key and a default, and shorter
 * overloads fix the default: -1 for int and long, null for String, false for boolean. Writers use
 * apply, which stores the value in the background, except remove, which commits synchronously.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {
    /**
     * Decoded once at class load; every method here uses this file, and AppPrefs.getDayState reads
     * its date from it.
     */
    public static final String PREFS_NAME = StringDecoder.decode("");

    public static int getInt5(String key, int defaultValue) {
        SharedPreferences sharedPreferences = AppContext2.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, defaultValue);
    }

    public static long getLong4(String key, long defaultValue) {
        SharedPreferences sharedPreferences = AppContext2.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getLong(key, defaultValue);
    }

    public static void putInt(String key, int defaultValue) {
        SharedPreferences.Editor sharedPreferences = AppContext2.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        sharedPreferences.putInt(key, defaultValue);
        sharedPreferences.apply();
    }

    public static void putLong(String key, long defaultValue) {
        SharedPreferences.Editor sharedPreferences = AppContext2.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        sharedPreferences.putLong(key, defaultValue);
        sharedPreferences.apply();
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor sharedPreferences = AppContext2.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        sharedPreferences.putString(key, value);
        sharedPreferences.apply();
    }

    public static String getString4(String key) {
        // Returns null when the key is absent.
        return getString5(key, null);
    }

    public static long getLong3(String key) {
        return getLong4(key, -1);
    }

    public static String getString5(String key, String defaultValue) {
        SharedPreferences sharedPreferences = AppContext2.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = AppContext2.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }


    /**
     * The only reader that takes the caller's Context; getBoolean2 passes the one from
     * AppContext2.
     */
    public static boolean getBoolean4(Context c, String name, boolean bDefault) {
        SharedPreferences preference = c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return preference.getBoolean(name, bDefault);
    }

    public static boolean getBoolean2(String name, boolean bDefaultValue) {
        return getBoolean4(AppContext2.getInstance(), name, bDefaultValue);
    }


    public static int getInt4(String key) {
        return getInt5(key, -1);
    }


    public static boolean getBoolean3(String key) {
        return getBoolean2(key, false);
    }

    public static void remove(String key) {
        SharedPreferences.Editor editor = AppContext2.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.remove(key);
        // commit blocks until the removal is written; its success result is ignored.
        editor.commit();
    }
}
