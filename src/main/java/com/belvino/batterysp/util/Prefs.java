/*
 * Static string and int access to one private SharedPreferences file named PREFS_NAME.
 * AppHolder.appContext must be set before any call.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {

    public static final String PREFS_NAME = KeyProvider.decode("");

    public static String getString3(String key, String defaultValue) {
        SharedPreferences prefs = AppHolder.appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        SharedPreferences prefs = AppHolder.appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getString3 sees the new value.
        editor.apply();
    }

    public static int getInt3(String key, int defaultValue) {
        SharedPreferences prefs = AppHolder.appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getInt(key, defaultValue);
    }

}
