/*
 * Decides whether the app may draw overlays, choosing a checker by Android version and by the
 * DeviceRomUtils ROM tests. Below API 23 the ROM tests run in a fixed order and the first match
 * picks the checker. On API 23 and above, or when no test matches, checkDefault decides. The
 * checkRom methods only forward to one of three checker objects.
 */
package com.belvino.batterysp.util

import android.content.Context
import android.os.Build

object PermissionChecker3 {

    fun checkPermission(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Order matters: a device that passes several tests is handled by the earliest one, so
            // hasOtherProp wins over isVendorA.
            if (DeviceRomUtils.hasOtherProp()) {
                return checkRomFive(context)
            } else if (DeviceRomUtils.isRomPropMatch()) {
                return checkRomFour(context)
            } else if (DeviceRomUtils.isVendorA()) {
                return checkRomThree(context)
            } else if (DeviceRomUtils.isVendorC()) {
                return checkRomTwo(context)
            } else if (DeviceRomUtils.isVendorB()) {
                return checkRomOne(context)
            } else if (DeviceRomUtils.hasProp()) {
                return checkRomSix(context)
            } else {
                return checkDefault(context)
            }

        } else {
            return checkDefault(context)
        }

    }

    /**
     * Also used for every device on API 23+. isRomPropMatch still takes priority over hasProp, and
     * PermissionUtils handles all remaining devices.
     */
    fun checkDefault(context: Context): Boolean {
        if (DeviceRomUtils.isRomPropMatch()) {
            return checkRomFour(context)
        } else if (DeviceRomUtils.hasProp()) {
            return OverlayPermissionChecker.canDrawOverlays(context)
        } else {
            return PermissionUtils.checkOverlayPermission(context)
        }
    }

    /**
     * checkRomSix and checkRomTwo share OverlayPermissionChecker, checkRomThree and checkRomFour
     * share AppOpsChecker2, and checkRomOne and checkRomFive share OpsPermissionChecker.
     */
    fun checkRomSix(context: Context): Boolean {
        return OverlayPermissionChecker.canDrawOverlays(context)
    }

    fun checkRomFive(context: Context): Boolean {
        return OpsPermissionChecker.canDrawOverlays(context)
    }

    fun checkRomFour(context: Context): Boolean {
        return AppOpsChecker2.canDrawOverlays(context)
    }

    fun checkRomThree(context: Context): Boolean {
        return AppOpsChecker2.canDrawOverlays(context)
    }

    fun checkRomTwo(context: Context): Boolean {
        return OverlayPermissionChecker.canDrawOverlays(context)

    }


    fun checkRomOne(context: Context): Boolean {
        return OpsPermissionChecker.canDrawOverlays(context)
    }
}
