/*
 * Wraps one private SharedPreferences file for reading and writing int, long and string values.
 * The int and long helpers fetch their context from AppContext2, while getPrefs and getString2
 * need a caller-supplied context.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(StringResolver.decode(""), Context.MODE_PRIVATE);
    }

    public static void putInt2(String key, int value) {
        Context context = AppContext2.getContext();
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getInt2 already sees the new value.
        getPrefs(context).edit().putInt(key, value).apply();
    }

    public static int getInt2(String key, int defValue) {
        Context context = AppContext2.getContext();
        return getPrefs(context).getInt(key, defValue);
    }

    public static void putLong2(String key, long value) {
        Context context = AppContext2.getContext();
        getPrefs(context).edit().putLong(key, value).apply();
    }

    public static long getLong2(String key, long defValue) {
        Context context = AppContext2.getContext();
        return getPrefs(context).getLong(key, defValue);
    }

    public static String getString2(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

}
