/*
 * Keeps one preference flag that reads false until enableAutoStart sets it; nothing here sets it
 * back to false.
 */
package com.util

import com.belvino.batterysp.util.PrefsUtils

/**
 * Whether the app may start by itself. The system can't be asked, so it is what the user said after coming
 * back from the auto-start settings page (kept in the app's preferences).
 */
object AutoStartHelper {
    private const val KEY_AUTO_START = "auto_start_enabled"

    @JvmStatic
    val isAutoStartEnabled: Boolean
        get() = PrefsUtils.getBoolean2(KEY_AUTO_START, false)

    @JvmStatic
    fun enableAutoStart() {
        PrefsUtils.putBoolean(KEY_AUTO_START, true)
    }
}
