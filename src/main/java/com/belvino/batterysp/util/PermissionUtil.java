/*
 * Wraps the support library's runtime permission calls: hasPermission checks one permission from
 * any context, and requestPermissions asks for several at once but only from an Activity.
 */
package com.belvino.batterysp.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Whether a runtime permission is granted, and asking for some from a screen.
 */
public final class PermissionUtil {
    private PermissionUtil() {
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(Context context, String[] permissions, int requestCode) {
        // A context that is not an Activity, such as an application or service context, is passed
        // over without an error, so no permission result ever comes back.
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
        }
    }
}
