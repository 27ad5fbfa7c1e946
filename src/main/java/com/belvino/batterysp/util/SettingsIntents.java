/*
 * Builds intents for system settings screens and starts them for a result through one shared start
 * method, which swallows launch failures so a missing settings screen does not crash the caller.
 * Auto start always uses the app-details page. Notifications use the app's own notification page
 * from Android 8 (O) on, and the app-details page before that.
 */
package com.belvino.batterysp.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the system pages where the user grants the app what it asks for, for a result.
 */
public final class SettingsIntents {
    /**
     * No instances; only the static helpers are used.
     */
    private SettingsIntents() {
    }

    // auto start is granted on the app's own settings page
    public static void openAutoStartSettings(Activity activity, int requestCode) {
        // The package: scheme URI points the details page at this app rather than at the list of
        // all apps.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        start(activity, intent, requestCode);
    }

    public static void openNotificationSettings(Activity activity, int requestCode) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
        }
        start(activity, intent, requestCode);
    }

    public static void start(Activity activity, Intent intent, int requestCode) {
        try {
            // If no activity handles the intent or the launch throws, the exception is only
            // printed, and the caller gets no result callback for requestCode.
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
