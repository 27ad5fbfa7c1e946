/*
 * Singleton over one private preferences file holding the phone sign-in state: booleans under keys
 * the caller picks, the current day, and one integer state per day. Each call opens the
 * preferences through AppContext2's context, and writes use apply, so they return before the data
 * reaches disk.
 */
package com.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvino.batterysp.util.AppContext2;

/**
 * The phone sign-in's saved state: its switches, the day of the sign-in period it is on, and which days were
 * signed (1) or not (0).
 */
public final class Logger2 {
    public static final Logger2 INSTANCE = new Logger2();
    public static final String PREFS_NAME = "phone_sign";
    public static final String KEY_CURRENT_DAY = "current_day";
    /**
     * Prefix joined with the day number: day 3 is stored under sign_state_3, and a day never
     * written reads back as 0, unsigned.
     */
    public static final String KEY_SIGN_STATE = "sign_state_";

    private Logger2() {
    }

    public SharedPreferences prefs() {
        return AppContext2.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public int getCurrentDay() {
        // 0 until a day is first saved.
        return prefs().getInt(KEY_CURRENT_DAY, 0);
    }

    public void setCurrentDay(int day) {
        prefs().edit().putInt(KEY_CURRENT_DAY, day).apply();
    }

    public int getSignState(int day) {
        return prefs().getInt(KEY_SIGN_STATE + day, 0);
    }

    public void setSignState(int day, int state) {
        prefs().edit().putInt(KEY_SIGN_STATE + day, state).apply();
    }

    // the name the sign-in reminder in the calendar goes by: the app's own
    public String getTipsName(Context context) {
        // loadLabel gives the application's label resolved for the current language.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
