/*
 * Shortcut over PreferenceStore that always passes the app context and one fixed file name, so
 * callers give only a key and a value or default.
 */
package com.belvino.batterysp.util

/**
 * Values kept by key in the app's settings file; the default's type decides what is read.
 */
object PreferenceAccess {
    private val prefName: String = StringResolver.decode("")

    fun <T> getValue(key: String, defaultValue: T): T {
        return PreferenceStore.getInstance().getValue(AppContext2.getContext(), prefName, key, defaultValue)
    }

    fun putValue(key: String, value: Any) {
        PreferenceStore.getInstance().putValue(AppContext2.getContext(), prefName, key, value)
    }
}
