package com.belvino.batterysp.util

import android.content.Context
import android.os.Build

object PermissionChecker3 {

    fun checkPermission(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (BuildConfig5.hasOtherProp()) {
                return checkRomFive(context)
            } else if (BuildConfig5.isRomPropMatch()) {
                return checkRomFour(context)
            } else if (BuildConfig5.isVendorA()) {
                return checkRomThree(context)
            } else if (BuildConfig5.isVendorC()) {
                return checkRomTwo(context)
            } else if (BuildConfig5.isVendorB()) {
                return checkRomOne(context)
            } else if (BuildConfig5.hasProp()) {
                return checkRomSix(context)
            } else {
                return checkDefault(context)
            }

        } else {
            return checkDefault(context)
        }

    }

    fun checkDefault(context: Context?): Boolean {
        if (BuildConfig5.isRomPropMatch()) {
            return checkRomFour(context)
        } else if (BuildConfig5.hasProp()) {
            return RomSixChecker.check(context)
        } else {
            return RomSixChecker.checkAlt(context)
        }
    }

    fun checkRomSix(context: Context?): Boolean {
        return RomSixChecker.check(context)
    }

    fun checkRomFive(context: Context?): Boolean {
        return RomFiveChecker.check(context)
    }

    fun checkRomFour(context: Context?): Boolean {
        return AppOpsChecker.isAllowed(context)
    }

    fun checkRomThree(context: Context?): Boolean {
        return AppOpsChecker2.canDrawOverlays(context)
    }

    fun checkRomTwo(context: Context?): Boolean {
        return OverlayPermissionChecker.canDrawOverlays(context)

    }


    fun checkRomOne(context: Context?): Boolean {
        return OpsPermissionChecker.canDrawOverlays(context)
    }
}
