package com.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvino.batterysp.util.AppContext2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * How often a day something may be offered: allow(n) says yes the first n times a day and counts each yes.
 */
public final class ClickLimiter {

    public static boolean allow(int timesPerDay) {
        return allowFor("click_limiter", timesPerDay);
    }

    /** The daily count kept under its own name, so that each offer has its own. */
    public static synchronized boolean allowFor(String name, int timesPerDay) {
        SharedPreferences prefs = AppContext2.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        int count = today.equals(prefs.getString("day", null)) ? prefs.getInt("count", 0) : 0;
        if (count >= timesPerDay) {
            return false;
        }
        prefs.edit().putString("day", today).putInt("count", count + 1).apply();
        return true;
    }
}
