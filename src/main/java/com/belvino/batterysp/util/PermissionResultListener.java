/*
 * Receives the Permission array produced by a permission request.
 */
package com.belvino.batterysp.util;

import mobi.android.permissionsdk.Permission;

/**
 * 权限请求结果回调接口
 */
public interface PermissionResultListener {
    void onPermissionsResult(Permission[] permissions);
}
