/*
 * Bundles process and network helpers in a companion object: a network check through
 * ConnectivityManager, a SecureRandom alphanumeric string builder, and a main-process test.
 * isMainProcess caches the current process name, which getCurrentProcessName finds by matching
 * Process.myPid() against ActivityManager's running app processes. The cache is a plain companion
 * field with no synchronization.
 */
package com.belvino.batterysp.util

import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.Process
import android.text.TextUtils
import java.security.SecureRandom

class ProcessInfoHolder {

    companion object ProcessHelper {
        /**
         * Stays null until the first isMainProcess call; if the lookup returns "", it is tried
         * again on the next call.
         */
        private var processName: String? = null

        val isNetworkAvailable: Boolean
            get() {
                try {
                    val manager =
                        AppHolder.appContext.getSystemService(StringDecoder.decode(""))
                    if (manager != null) {
                        val networkInfo = (manager as ConnectivityManager).activeNetworkInfo
                        // No active network gives a null NetworkInfo, which counts as unavailable.
                        return if (networkInfo != null) networkInfo.isAvailable else false
                    }
                    // Thrown inside the try, so a missing service is caught below and reported as
                    // false, like any other exception.
                    throw NullPointerException(StringDecoder.decode(""))
                } catch (e: Exception) {
                    return false
                }
            }

        fun randomString(length: Int): String {
            val builder = StringBuilder()
            val rand = SecureRandom()
            // A negative or zero length gives "".
            if (length >= 0) {
                var i = 0
                while (i < length) {
                    // Each character first picks digit, uppercase or lowercase with equal chance,
                    // then a value: for example 1 then 3 appends 'D'.
                    when (rand.nextInt(3)) {
                        0 -> builder.append(rand.nextInt(10))
                        1 -> builder.append('A' + rand.nextInt(25))
                        2 -> builder.append('a' + rand.nextInt(25))
                    }
                    i++
                }
            }
            return builder.toString()
        }

        fun isMainProcess(context: Context): Boolean {
            if (TextUtils.isEmpty(processName)) {
                processName = this.getCurrentProcessName(context)
            }
            val packageName = context.packageName
            // An empty name counts as the main process, so a failed lookup treats every process as
            // main.
            return TextUtils.isEmpty(processName) || TextUtils.equals(processName, packageName)
        }

        fun getCurrentProcessName(context: Context): String {
            val processName = ""
            val pid = Process.myPid()
            val manager =
                context.getSystemService(StringDecoder.decode("")) as ActivityManager?
            if (manager != null) {
                try {
                    val infoList = manager.runningAppProcesses
                    if (infoList != null) {
                        // Returns the first entry whose pid matches; no match returns "".
                        for (info in infoList) {
                            if (info.pid == pid) {
                                return info.processName
                            }
                        }
                        return processName
                    }
                } catch (e: Exception) {
                    // Failures are printed and "" is returned, which isMainProcess treats as the
                    // main process.
                    e.printStackTrace()
                }
            }
            return processName
        }
    }
}
