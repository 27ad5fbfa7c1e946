/*
 * Reports whether the shared MyApp.appContext holds both runtime permissions, asking ContextCompat
 * for each and requiring PackageManager.PERMISSION_GRANTED from both.
 */
package com.belvino.batterysp.util;

import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.belvino.batterysp.MyApp;

public class PermissionChecker {

    public static boolean hasRequiredPermissions() {
        // The && short-circuits, so the second permission is checked only when the first is
        // granted.
        return ContextCompat.checkSelfPermission(MyApp.appContext, StringResolver.decode(""))
                == PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(MyApp.appContext, StringResolver.decode(""))
                        == PackageManager.PERMISSION_GRANTED;
    }
}
