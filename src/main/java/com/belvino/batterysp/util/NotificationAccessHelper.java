/*
 * Singleton that checks and requests this app's notification-listener permission. The check
 * compares the package name against the system's list of enabled listeners.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Notification access: whether the app may read the notifications of other apps, and the system page where the
 * user grants it.
 */
public final class NotificationAccessHelper {
    public static final NotificationAccessHelper instance = new NotificationAccessHelper();

    public static NotificationAccessHelper getLazyInstance() {
        return instance;
    }

    /** Whether the app has notification access (the charging animation needs it to know when to show). */
    public boolean ensureNotificationAccess() {
        return isNotificationAccessEnabled(AppContext2.getContext());
    }

    public boolean isNotificationAccessEnabled(Context context) {
        // True only if the exact package name appears among the enabled listener packages, so
        // access granted to another package does not count.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    public void openNotificationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        // NEW_TASK lets this start from a non-activity context such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
