/*
 * Reports whether packages are installed by asking PackageManager for a launch intent. The named
 * helpers pass fixed package names through isInstalled, which uses the application context held by
 * MyApp.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.belvino.batterysp.MyApp;

public class PackageChecker {

    public static boolean isAppInstalled(Context context, String pckName) {
        boolean installOk = false;
        // A null context or empty package name returns false without querying.
        if (context == null || TextUtils.isEmpty(pckName)) {
            return installOk;
        }
        PackageManager pckManager = context.getPackageManager();
        // Only packages with a launchable activity count, so an installed app without a launcher
        // entry reports false.
        if (pckManager.getLaunchIntentForPackage(pckName) != null) {
            installOk = true;
        }
        return installOk;
    }

    public static boolean isInstalledOne() {
        return isInstalled(StringResolver.decode(""));
    }

    public static boolean isInstalledTwo() {
        return isInstalled(StringResolver.decode(""));
    }

    public static boolean isInstalledThree() {
        return isInstalled(StringResolver.decode(""));
    }

    public static boolean isInstalled(String pkg) {
        // If MyApp.appContext is null, the guard in isAppInstalled returns false.
        return isAppInstalled(MyApp.appContext, pkg);
    }

    public static boolean isInstalledDefault() {
        return isInstalled(StringResolver.decode(""));
    }
}
