/*
 * One shared instance answers two questions: whether the app may write system settings
 * (Settings.System.canWrite) and whether it may draw over other apps (delegated to
 * PermissionUtils). It also opens the overlay-permission page. From an Activity, that page opens
 * for a result through SettingsIntents.start; from any other context, it opens as a new task with
 * no result.
 */
package com.belvino.batterysp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Whether the app may change system settings (screen brightness, timeout), and may show its floating window over
 * other apps (asked for on the system's settings page).
 */
public final class SettingsPermissionHelper {
    public static final SettingsPermissionHelper INSTANCE = new SettingsPermissionHelper();

    public static SettingsPermissionHelper getInstance() {
        return INSTANCE;
    }

    public boolean isGranted(Context context) {
        return Settings.System.canWrite(context);
    }

    public boolean hasPermission(Context context) {
        return PermissionUtils.checkOverlayPermission(context);
    }

    public void requestPermission(Context context, int requestCode) {
        // The package: URI opens the overlay switch for this app directly, not the list of all
        // apps.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.fromParts("package", context.getPackageName(), null));
        if (context instanceof Activity) {
            SettingsIntents.start((Activity) context, intent, requestCode);
        } else {
            // A context that is not an Activity can only start an activity in a new task, so the
            // flag is required here; requestCode is not used on this path.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
