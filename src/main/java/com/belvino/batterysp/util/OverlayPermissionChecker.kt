/*
 * Reports whether the app may draw over other apps by asking AppOpsManager, through reflection,
 * for the mode of an operation code. From KitKat onward canDrawOverlays() passes op 24 to
 * checkOp(); on older releases it returns true. checkOp() returns true only when the reflected
 * call returns mode 0, which is AppOpsManager.MODE_ALLOWED.
 */
package com.belvino.batterysp.util

import android.annotation.TargetApi
import android.app.AppOpsManager
import android.content.Context
import android.os.Binder
import android.os.Build
import android.util.Log
import kotlin.jvm.JvmStatic

object OverlayPermissionChecker {
    @JvmStatic
    fun canDrawOverlays(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // AppOps code 24: drawing over other apps
            checkOp(context, 24)
        } else {
            true
        }
    }

    private val tag = StringResolver.decode("")

    @TargetApi(Build.VERSION_CODES.KITKAT)
    fun checkOp(context: Context, op: Int): Boolean {
        val result = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // A null service throws CastFailedException outside the try block, so the exception
            // reaches the caller instead of becoming false.
            val systemService = context.getSystemService(StringResolver.decode(""))
                ?: throw CastFailedException(StringResolver.decode(""))
            val manager = systemService as AppOpsManager

            try {
                // Looks up a declared method that takes two ints and a String, then calls it with
                // the op, the calling uid and this app's package name.
                val method = AppOpsManager::class.java.getDeclaredMethod(
                    StringResolver.decode(""),
                    Integer.TYPE,
                    Integer.TYPE,
                    java.lang.String::class.java
                )

                val mode = method.invoke(manager, op, Binder.getCallingUid(), context.packageName)
                    ?: throw CastFailedException(StringResolver.decode(""))
                // Mode 0 gives true; any other mode returns result, which is always false.
                return if ((mode as Int) == 0) true else result
            } catch (e: Exception) {
                // A failed lookup, a failed invoke or a null mode is logged here, and the method
                // then returns false.
                Log.e(tag, Log.getStackTraceString(e))
            }
        } else {
            Log.e("", StringResolver.decode(""))
        }
        return false
    }
}
