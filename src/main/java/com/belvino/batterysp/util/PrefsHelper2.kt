/*
 * Reads and writes a few settings through PreferenceAccess, each under a key resolved at call
 * time; the getters give the defaults used when nothing is stored.
 */
package com.belvino.batterysp.util

object PrefsHelper2 {
    fun getString(): String? {
        return PreferenceAccess.getValue(StringResolver.decode(""), "")
    }

    fun getInt(): Int {
        // Returns 1 when nothing is stored under this key.
        return PreferenceAccess.getValue(StringResolver.decode(""), 1)
    }

    fun getDefaultString(): String? {
        // Unlike getString, the default here is a resolved string, not "".
        return PreferenceAccess.getValue(
            StringResolver.decode(""),
            StringResolver.decode("")
        )
    }

    fun getBoolean(): Boolean {
        return PreferenceAccess.getValue(
            StringResolver.decode(""),
            false
        )
    }

    /**
     * Each value is written by its own put call, in order v, u, i.
     */
    fun putValues(v: String, u: String, i: Int) {
        PreferenceAccess.putValue(StringResolver.decode(""), v)
        PreferenceAccess.putValue(StringResolver.decode(""), u)
        PreferenceAccess.putValue(StringResolver.decode(""), i)
    }

    fun putBoolean(b: Boolean) {
        PreferenceAccess.putValue(StringResolver.decode(""), b)
    }
}
