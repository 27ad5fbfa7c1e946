package com.belvino.batterysp.util;

import android.annotation.SuppressLint;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import java.util.List;

/**
 * Utilities for checking and managing Usage Access permission.
 */
public abstract class UsageAccessUtils {

    static {
        StringResolver.decode("");
    }

    /**
     * Returns true if Usage Access is not supported here or is already granted.
     *
     * @param context application context
     * @return true if we should not prompt for Usage Access
     */
    public static boolean needsUsageAccess(Context context) {
        if (!isUsageAccessSupported(context)) {
            return true;
        }
        return hasUsageAccess(context);
    }

    /**
     * Checks whether an enabled, exported activity handles the settings intent.
     *
     * @param context application context
     * @return true if settings activity exists and is enabled
     */
    public static boolean isSettingsActivityAvailable(Context context) {
        Intent intent = new Intent(StringResolver.decode(""));
        List<ResolveInfo> activities = context
                .getPackageManager()
                .queryIntentActivities(intent, PackageManager.GET_SIGNATURES);
        return activities != null
                && activities.size() > 0
                && activities.get(0).activityInfo.enabled
                && activities.get(0).activityInfo.exported;
    }

    /**
     * Checks the current Usage Access state.
     *
     * @param context application context
     * @return true if app has permission to access usage statistics
     */
    @SuppressLint("NewApi")
    public static boolean hasUsageAccess(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        long now = System.currentTimeMillis();
        try {
            UsageStatsManager usageManager =
                    (UsageStatsManager) context.getSystemService(StringResolver.decode(""));
            List<UsageStats> stats =
                    usageManager.queryUsageStats(
                            UsageStatsManager.INTERVAL_BEST,
                            now - 5000L,
                            now);
            return stats != null && !stats.isEmpty();
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    /**
     * Determines if Usage Access is supported on this device.
     *
     * @param context application context
     * @return true if the settings activity exists and the OS is Lollipop or later
     */
    public static boolean isUsageAccessSupported(Context context) {
        return isSettingsActivityAvailable(context) && isLollipopOrLater();
    }

    /**
     * Launches the settings activity.
     *
     * @param context application context
     */
    public static void openUsageSettings(Context context) {
        context.startActivity(new Intent(StringResolver.decode("")));
    }

    /**
     * Returns true if device runs Lollipop (API 21) or later.
     */
    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
