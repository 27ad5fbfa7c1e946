package com.belvino.batterysp.util;

import mobi.android.permissionsdk.Permission;

/**
 * Callback for a permission request. Override method
 * {@link #onPermissionsResult(Permission[])} to receive the result.
 */
public interface PermissionCallback2 extends BaseCallback {

    /**
     * @param permissions
     *            Permission array of the results.
     */

    void onPermissionsResult(Permission[] permissions);
}
