package com.belvino.batterysp.util;

import android.app.Activity;
import android.content.Context;

import com.util.UsageAccessHelper;

/**
 * Whether a screen can still be worked on (its activity is neither finishing nor destroyed), and whether the
 * user let the app read usage statistics (the permission the app manager and the home tiles ask for).
 */
public final class ActivityStateChecker {

    public static boolean isAlive(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }

    public static boolean isActivityAlive(Context context) {
        return isAlive(context);
    }

    public static boolean isActive(Context context) {
        return isAlive(context);
    }

    public static boolean isSafe(Context context) {
        return isAlive(context);
    }

    public static boolean isInactive(Context context) {
        return !isAlive(context);
    }

    public static boolean isDestroyed(Context context) {
        return !isAlive(context);
    }

    public static boolean isActivityUnavailable(Context context) {
        return !isAlive(context);
    }

    public static boolean isBlocked(Context context) {
        return !isAlive(context);
    }

    public static boolean isGranted(Context context) {
        return UsageAccessHelper.getInstance().isGranted(context);
    }

    public static boolean isGranted() {
        return isGranted(AppContext2.getContext());
    }

    public static boolean check() {
        return isGranted();
    }

    public static boolean isActive() {
        return isGranted();
    }

    public static boolean isInForeground() {
        return isGranted();
    }
}
