/*
 * Reports whether the app may draw overlays, choosing the check by platform level. From API 23 it
 * asks Settings.canDrawOverlays, on API 19 to 22 it calls an AppOpsManager method found by
 * reflection, and below API 19 it returns true.
 */
package com.belvino.batterysp.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

/**
 * 权限工具
 */

public class PermissionUtils {
    public static boolean checkOverlayPermission(Context context) {
        final Context applicationContext = context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                try {
                    // The service name and method name come from the resolver; the method is then
                    // called with a fixed op code, the calling uid and this package name.
                    AppOpsManager manager = (AppOpsManager) applicationContext.getSystemService(StringResolver.decode(""));
                    Class clazz = AppOpsManager.class;
                    Method method = clazz.getMethod(StringResolver.decode(""), int.class, int.class, String.class);
                    method.setAccessible(true);
                    int result = (int) method.invoke(manager, 24, Binder.getCallingUid(), applicationContext.getPackageName());
                    // Only MODE_ALLOWED counts as granted; any other returned mode gives false.
                    return result == AppOpsManager.MODE_ALLOWED;

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any failure in the lookup or the reflective call falls through to true.
                return true; // 出现异常时返回 true
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                return Settings.canDrawOverlays(applicationContext);
            }
        }
        // Reached only below API 19, since the inner branches return for every level from 19 up.
        return true;

    }



}
