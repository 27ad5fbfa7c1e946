/*
 * Checks whether an app-op is allowed for the calling uid and this package by finding a method on
 * AppOpsManager through reflection and comparing its integer result with MODE_ALLOWED.
 * canDrawOverlays sends a fixed op number through checkOp on KitKat and above, and answers true on
 * older releases without checking.
 */
package com.belvino.batterysp.util

import android.annotation.TargetApi
import android.app.AppOpsManager
import android.content.Context
import android.os.Binder
import android.os.Build
import android.util.Log

object AppOpsChecker2 {
    @JvmField
    val TAG = StringResolver.decode("")

    @JvmStatic
    fun canDrawOverlays(context: Context): Boolean {
        // Below API 19 this returns true without asking AppOpsManager.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) checkOp(context, 24) else true
    }

    @TargetApi(19)
    fun checkOp(context: Context, op: Int): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val manager: AppOpsManager
            val service = context.getSystemService(StringResolver.decode(""))
            if (service != null) {
                manager = service as AppOpsManager
                try {
                    // The method is looked up by name with (int, int, String) parameters; any
                    // reflection or cast failure lands in the catch below, is logged, and the
                    // result is false.
                    val invoke = AppOpsManager::class.java.getDeclaredMethod(
                        StringResolver.decode(""),
                        java.lang.Integer.TYPE,
                        Integer.TYPE,
                        String::class.java
                    ).invoke(manager, op, Binder.getCallingUid(), context.packageName)
                    if (invoke != null) {
                        return ((invoke as Int) == AppOpsManager.MODE_ALLOWED)
                    }
                    // A null result is thrown inside the try, so it is caught at once and also
                    // ends in false.
                    throw CastFailedException(StringResolver.decode(""))
                } catch (e: Exception) {
                    Log.e(TAG, Log.getStackTraceString(e))
                }
            } else {
                // This throw sits outside the try, so a missing system service reaches the caller
                // instead of returning false.
                throw CastFailedException(StringResolver.decode(""))
            }
        } else {
            // canDrawOverlays never reaches this branch, because it makes its own version check
            // first.
            Log.e(TAG, StringResolver.decode(""))
        }
        return false
    }
}
