/*
 * Each unlock is one boolean preference, and a key never unlocked reads false. For key "x" the
 * preference is named "unlocked_x", so these entries stay apart from other preference keys.
 */
package com.util

import com.belvino.batterysp.util.PrefsUtils

/**
 * The charging animations the user has unlocked, by their cache key, kept in the app's preferences.
 */
object UnlockRecords {
    private const val KEY_PREFIX = "unlocked_"

    @JvmStatic
    fun isUnlocked(key: String): Boolean = PrefsUtils.getBoolean2(KEY_PREFIX + key, false)

    @JvmStatic
    fun unlock(key: String) {
        PrefsUtils.putBoolean(KEY_PREFIX + key, true)
    }
}
