/*
 * Single-method callback that is handed an array of Permission results.
 */
package com.belvino.batterysp.util;

import mobi.android.permissionsdk.Permission;

public interface PermissionCallback {
    void onPermissionsResult(Permission[] results);
}
