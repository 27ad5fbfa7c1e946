package com.belvino.batterysp.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the permission-guide SDK's pending request (the SDK is not served): says whether every permission
 * is granted; if not, asks the system for the missing ones (when the context is an activity) and reports them as
 * not granted.
 */
public final class PermissionDataHolder {
    public final Context context;
    public final String[] permissions;

    public PermissionDataHolder(Context context, String[] permissions) {
        this.context = context;
        this.permissions = permissions;
    }

    public boolean checkAndRequest(StringArrayListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!PermissionManager.isGranted(context, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (listener != null) {
                listener.onLoaded(permissions);
            }
            return true;
        }
        String[] denied = missing.toArray(new String[0]);
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, denied, PermissionManager.REQUEST_CODE);
        }
        if (listener != null) {
            listener.onFailed(denied);
        }
        return false;
    }
}
