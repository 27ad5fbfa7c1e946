/*
 * Keeps a few strings and integers under fixed keys in one private preferences file. The file is
 * opened from the application context when a lazily built singleton is created, and static getters
 * and setters go through that instance. getDayState instead reads a numeric date through
 * PrefsUtils, which uses a different file, and compares it with today's formatted date. Text
 * setters commit synchronously, while integer setters apply in the background.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belvino.batterysp.MyApp;

public class AppPrefs {

    static {
        // decoded once, the result is not kept
        StringDecoder.decode("");
    }

    public static final String KEY_TEXT = StringDecoder.decode("");
    public static final String KEY_TEXT_ALT = StringDecoder.decode("");
    public static final String KEY_COUNT = StringDecoder.decode("");
    public static final String KEY_STATE = StringDecoder.decode("");
    public static final String KEY_LAST = StringDecoder.decode("");
    /**
     * Opened when the singleton is built, so MyApp.appContext must already be set before the first
     * getInstance call.
     */
    public SharedPreferences preferences = MyApp.appContext.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);

    /**
     * The JVM initializes this holder class only on its first use, so the instance is created
     * exactly once and only when first requested.
     */
    public static class AppPrefsHolder {
        public static final AppPrefs instance = new AppPrefs();

        public static AppPrefs getInstance() {
            return instance;
        }
    }

    public static AppPrefs getInstance() {
        return AppPrefsHolder.getInstance();
    }


    public static String getCachedString() {
        return getInstance().preferences.getString(KEY_TEXT, "");
    }

    public static String getStringValue() {
        return getInstance().preferences.getString(KEY_TEXT_ALT, "");
    }

    /**
     * Reads the value that setLastState stores under KEY_LAST, not KEY_COUNT; returns -1 when it
     * was never set.
     */
    public static int getCount() {
        return getInstance().preferences.getInt(KEY_LAST, -1);
    }


    /**
     * Reads the value that setCount writes; returns 3 when nothing is stored.
     */
    public static int getCountInt() {
        return getInstance().preferences.getInt(KEY_COUNT, 3);
    }


    public static int getStateInt() {
        return getInstance().preferences.getInt(KEY_STATE, -1);
    }


    // difference between today's date value and the stored one: 0 when not positive, 1, 2, otherwise 3
    public static int getDayState() {
        // Both the stored value and the formatted date are parsed with Long.valueOf, so a
        // non-numeric value throws NumberFormatException.
        String value = PrefsUtils.getString5(StringDecoder.decode(""), null);
        if (TextUtils.isEmpty(value)) {
            // A missing or empty stored value is treated as the largest gap.
            return 3;
        }

        Long valueLong = Long.valueOf(value);
        long endTime = Long.valueOf(DateFormats.formatNow(DateFormats.dateFormat));
        // Plain numeric subtraction: a stored 100 and a current 102 give 2, which returns 2, while
        // a gap of 5 returns 3 and a stored value in the future returns 0.
        long data = endTime - valueLong;
        if (data <= 0) {
            return 0;
        } else if (data == 1) {
            return 1;
        } else if (data == 2) {
            return 2;
        } else {
            return 3;
        }
    }

    public static void setCachedState(int i) {
        getInstance().preferences.edit().putInt(KEY_STATE, i).apply();
    }

    public static void setCachedText(String text) {
        // commit blocks until the text is written, unlike the apply calls used for the integer
        // keys.
        getInstance().preferences.edit().putString(KEY_TEXT, text).commit();
    }

    public static void setStringValue(String text) {
        getInstance().preferences.edit().putString(KEY_TEXT_ALT, text).commit();
    }

    public static void setCount(int i) {
        getInstance().preferences.edit().putInt(KEY_COUNT, i).apply();
    }


    public static void setLastState(int i) {
        getInstance().preferences.edit().putInt(KEY_LAST, i).apply();
    }


}
