/*
 * Reads the user's white list of package names from the app's private preferences and lists the
 * apps a boost would scan. queryApps picks its source by platform level: user apps from AppScanner
 * on Android 8 (O) and later, running apps before.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.os.Build;

/**
 * The user's white list of apps the boost leaves running, as the white-list screen keeps it (a text of package
 * names in the app's preferences), and the apps the boost would stop, which may be added to it.
 */
public class Scheduler2 {
    public final Context context;

    public Scheduler2(Context context) {
        this.context = context;
    }

    public static Scheduler2 getInstance(Context context) {
        // Each call builds a new instance around the application context rather than the caller's
        // context.
        return new Scheduler2(context.getApplicationContext());
    }

    public static String getExcludedPackages() {
        // Reads through AppContext2 rather than an instance's context, so no instance is needed;
        // an unset key gives the empty string.
        return AppContext2.getContext().getSharedPreferences(PrefsUtils.PREFS_NAME, Context.MODE_PRIVATE)
                .getString(StringDecoder.decode(""), "");
    }

    // the apps the boost scans, as it scans them: the user apps from Android 8 on, the running ones before
    public AppLists queryApps() {
        AppLists lists = new AppLists();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            lists.setApps(AppScanner.create().getUserApps(context, 0));
        } else {
            lists.setApps(AppScanner.create().getRunningApps());
        }
        return lists;
    }
}
