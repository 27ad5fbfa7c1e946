package com.belvino.batterysp.util;

import android.content.Context;

/**
 * The user's white list of apps the boost leaves running, as the white-list screen keeps it (a text of package
 * names in the app's preferences).
 */
public class Scheduler2 {

    public static String getExcludedPackages() {
        return AppContext2.getContext().getSharedPreferences(PrefsUtils.PREFS_NAME, Context.MODE_PRIVATE)
                .getString(StringDecoder.decode(""), "");
    }
}
