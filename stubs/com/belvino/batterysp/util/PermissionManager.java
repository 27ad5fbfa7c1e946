package com.belvino.batterysp.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import mobi.android.permissionsdk.Permission;

/**
 * Stand-in for the permission-guide SDK's request manager (the SDK is not served): checks runtime permissions,
 * asks the system for the missing ones when the context is an activity, and reports the states it can see now.
 */
public final class PermissionManager {
    public static final int REQUEST_CODE = 0x5d;
    public static final PermissionManager INSTANCE = new PermissionManager();

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public PermissionDataHolder request(Context context, String[] permissions) {
        return new PermissionDataHolder(context, permissions);
    }

    public void requestPermissions(Context context, String[] permissions, PermissionResultListener listener) {
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, permissions, REQUEST_CODE);
        }
        Permission[] states = new Permission[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            states[i] = new Permission(permissions[i], isGranted(context, permissions[i]));
        }
        if (listener != null) {
            listener.onPermissionsResult(states);
        }
    }

    public static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
