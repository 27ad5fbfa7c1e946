/*
 * Reads one integer preference through PreferenceStore. The store name and key are resolved once,
 * when the object loads.
 */
package com.belvino.batterysp.util

import android.content.Context

object IntConfigReader {

    private val prefName: String

    private val prefKey: String

    init {
        prefName = StringResolver.decode("")
        prefKey = StringResolver.decode("")
    }

    fun readInt(context: Context): Int{
        // Falls back to 0 when the value is absent, and converts any Number to Int.
        return (PreferenceStore.getInstance().getValue(context,prefName,prefKey,0) as Number).toInt()
    }

}
