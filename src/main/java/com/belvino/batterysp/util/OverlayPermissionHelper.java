/*
 * Singleton that answers permission questions by delegating to PermissionUtils,
 * OverlayPermissionChecker, NotificationManagerCompat and NotificationAccessHelper. It also opens
 * the notification-access settings page.
 */
package com.belvino.batterysp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Whether the app may draw over other apps, and may open its pages from the background (pop-ups), as the
 * system's app-ops say; whether its notifications are shown, and whether it may read the notifications of other
 * apps (notification access, asked for on the system's settings page).
 */
public final class OverlayPermissionHelper {
    // app-op of starting activities from the background on the ROMs that have one
    public static final int OP_BACKGROUND_START = 10021;
    public static final OverlayPermissionHelper INSTANCE = new OverlayPermissionHelper();

    public static OverlayPermissionHelper getInstance() {
        return INSTANCE;
    }

    public boolean canDrawOverlays(Context context) {
        return PermissionUtils.checkOverlayPermission(context);
    }

    public boolean canShowPopups(Context context) {
        // Devices not matched by isVendorA always report true. On matched devices the answer is
        // the app-op check for OP_BACKGROUND_START.
        return !DeviceRomUtils.INSTANCE.isVendorA()
                || OverlayPermissionChecker.INSTANCE.checkOp(context, OP_BACKGROUND_START);
    }

    public boolean hasPermission(Context context) {
        // Whether this app's own notifications are shown, not whether it can read other apps'
        // notifications.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public boolean checkPermission(Context context) {
        return NotificationAccessHelper.getLazyInstance().isNotificationAccessEnabled(context);
    }

    public void requestPermission(Context context, int requestCode) {
        Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        // With an Activity, the page opens through SettingsIntents with requestCode for a result.
        // Any other context needs NEW_TASK, and there requestCode is not used.
        if (context instanceof Activity) {
            SettingsIntents.start((Activity) context, intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
