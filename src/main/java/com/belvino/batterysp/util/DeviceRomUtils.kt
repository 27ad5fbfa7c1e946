/*
 * Probes the device's ROM in two ways: execShell runs a command made from a decoded prefix plus a
 * key and returns the first line it prints, and the vendor checks look for decoded substrings in
 * Build.MANUFACTURER. hasProp, hasOtherProp and isRomPropMatch go through execShell, while the
 * vendor checks read only the manufacturer string.
 */
package com.belvino.batterysp.util

import android.os.Build
import android.text.TextUtils
import android.util.Log
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

/**
 * Rom 相关工具。
 */
object DeviceRomUtils {
    @JvmField
    val TAG = ColorStrings.decode("")

    /**
     * Keys passed to [execShell].
     */
    @JvmField
    val PROP_KEY = ColorStrings.decode("")

    @JvmField
    val OTHER_PROP = ColorStrings.decode("")

    /**
     * Returns only the first output line, or null when the process prints nothing. An IOException
     * is logged with the key and also gives null, so callers can't tell a failure from empty
     * output.
     */
    @JvmStatic
    fun execShell(key: String): String? {
        var reader: BufferedReader? = null
        try {
            val process = Runtime.getRuntime()
                .exec(ColorStrings.decode("") + key)
            val inputStreamReader = InputStreamReader(process.inputStream)
            reader = BufferedReader(inputStreamReader, 1024)
            val text: String? = reader.readLine()
            reader.close()
            return text
        } catch (e: IOException) {
            Log.e(TAG, ColorStrings.decode("") + key, e)
            return null
        } finally {
            try {
                reader?.close()
            } catch (e: IOException) {
                Log.e(TAG, ColorStrings.decode(""), e)
            }
        }
    }

    fun hasProp(): Boolean {
        // TextUtils.isEmpty treats null as empty, so a failed command counts as no property.
        return !TextUtils.isEmpty(DeviceRomUtils.execShell(DeviceRomUtils.PROP_KEY))
    }

    fun isRomPropMatch(): Boolean {
        val execShell = execShell(ColorStrings.decode(""))
        return if (TextUtils.isEmpty(execShell)) {
            false
        } else if (execShell != null) {
            // The first match is case-sensitive, while the second lowercases the output before
            // matching.
            execShell.contains(ColorStrings.decode(""))
                    || execShell.lowercase().contains(ColorStrings.decode(""))
        } else {
            throw NullPointerException()
        }
    }

    fun isVendorA(): Boolean {
        // Case-sensitive substring match on the manufacturer name.
        return Build.MANUFACTURER.contains(ColorStrings.decode(""))
    }

    fun hasOtherProp(): Boolean {
        return !TextUtils.isEmpty(DeviceRomUtils.execShell(DeviceRomUtils.OTHER_PROP))
    }

    fun isVendorB(): Boolean {
        return Build.MANUFACTURER.contains(ColorStrings.decode(""))
                || Build.MANUFACTURER.contains(ColorStrings.decode(""))
    }

    fun isVendorC(): Boolean {
        return Build.MANUFACTURER.contains(ColorStrings.decode(""))
                || Build.MANUFACTURER.contains(ColorStrings.decode(""))
    }
}
