/*
 * Checks app-op permissions by calling an AppOpsManager method that is looked up by reflection.
 * The call passes the op code, the calling uid and the package name. canDrawOverlays asks about op
 * 24 and returns true below KitKat, while checkOp itself returns false there.
 */
package com.belvino.batterysp.util

import android.annotation.TargetApi
import android.app.AppOpsManager
import android.content.Context
import android.os.Binder
import android.os.Build
import android.util.Log

/**
 * Ops 类型权限检查工具。
 */
object OpsPermissionChecker {
    @JvmField
    val TAG = ColorStrings.decode("")

    @JvmStatic
    fun canDrawOverlays(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            checkOp(context, 24)
        } else {
            true
        }
    }

    @TargetApi(19)
    fun checkOp(context: Context, op: Int): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Log.e(TAG, ColorStrings.decode(""))
            return false
        }

        val manager = context.getSystemService(ColorStrings.decode("")) as AppOpsManager

        try {
            val checkOp =
                AppOpsManager::class.java.getDeclaredMethod(
                    ColorStrings.decode(""),
                    Int::class.java,
                    Int::class.java,
                    String::class.java
                )
                    .invoke(manager, op, Binder.getCallingUid(), context.packageName)
            // Only a result of 0, which AppOpsManager uses for an allowed op, counts as granted.
            // Any other mode gives false.
            return (checkOp as Int) == 0
        } catch (e: Exception) {
            Log.e(TAG, Log.getStackTraceString(e))
        }

        return false
    }
}
