/*
 * Holds process-wide shared state in a companion object: appContext, manager and config are
 * lateinit and must be assigned before they are read, while session may stay null.
 */
package com.belvino.batterysp.util

import android.annotation.SuppressLint
import android.content.Context

class AppHolder {

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var appContext: Context
        lateinit var manager: AppManager
        lateinit var config: AppConfig
        var session: SessionRecord? = null

        fun isSessionActive(): Boolean {
            // A null session or a getCount() of zero or less gives false.
            return session != null && session!!.getCount() > 0
        }

        // a paying (VIP) user sees no ads
        fun isAdFree(): Boolean {
            return VipManager.INSTANCE.isVip()
        }
    }


}
