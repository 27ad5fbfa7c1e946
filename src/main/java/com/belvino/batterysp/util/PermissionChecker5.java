/*
 * Reports whether a runtime permission is granted. Before Android M permissions are granted at
 * install, so it answers true; from M on it asks ContextCompat.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

public class PermissionChecker5 {


    public boolean checkPermission(@NonNull Context context, @NonNull String s) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
		return ContextCompat.checkSelfPermission(context, s) == PackageManager.PERMISSION_GRANTED;
	}
}
