package com.belvino.batterysp.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * Facts about the device the scans adapt to.
 */
public final class AppHelper {

    public static boolean isLowEndDevice() {
        ActivityManager am = (ActivityManager) AppContext2.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }

    // the folder that holds every app's own folder on shared storage
    public static String getExternalRootPath(Context context) {
        File own = context.getExternalFilesDir(null);
        if (own == null || own.getParentFile() == null || own.getParentFile().getParentFile() == null) {
            return "";
        }
        return own.getParentFile().getParentFile().getAbsolutePath();
    }

    // whether the app runs under the device's first ABI
    @SuppressWarnings("deprecation")
    public static boolean isPrimaryAbiMatch() {
        return Build.SUPPORTED_ABIS.length > 0 && Build.SUPPORTED_ABIS[0].equals(Build.CPU_ABI);
    }
}
