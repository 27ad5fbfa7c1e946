package com.belvino.batterysp.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import com.belvino.batterysp.modules.main.view.anim.FloatingWindow
import com.util.ChargeUtils

class OverlayController {
    private var window: FloatingWindow? = null
    private var state: SessionRecord? = null
    var packageName: String? = null
        private set
    private var wasShown = false
    var active = false
    lateinit var context: Context

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (StringResolver.decode("") == intent.action) {
                state = SessionRecord(intent)
            }
            refresh()
        }
    }

    companion object {
        private val lazyInstance: OverlayController by lazy(LazyThreadSafetyMode.SYNCHRONIZED, OverlayControllerFactory)
        fun getInstance(): OverlayController = lazyInstance
    }


    private fun refresh() {
        if (!PrefsHelper2.getBoolean()) return

        val record = state
        // A session state of 2 counts as charging on its own
        val stateCharging = record?.getDuration() == 2
        val charging = stateCharging || ChargeUtils.isCharging()

        if (!charging) wasShown = false
 
        DebugLog.logDebugAll("${StringResolver.decode("")}$charging,${StringResolver.decode("")}${active}${StringResolver.decode("")}${wasShown}")

        if (charging && !active && !wasShown) {
            active = true
            wasShown = true
            showWindow()
        } else if (!charging) {
            active = false
            hideWindow()
        }
    }

    fun register(context: Context) {
        this.context = context
        val filter = IntentFilter().apply {
            addAction(StringResolver.decode(""))
            addAction(StringResolver.decode(""))
            addAction(StringResolver.decode(""))
            addAction(StringResolver.decode(""))
            addAction(StringResolver.decode(""))
        }
        context.registerReceiver(receiver, filter)
    }

    private fun showWindow() {
        try {
            if (window == null) {
                packageName = PrefsHelper2.getDefaultString()
                if (TextUtils.isEmpty(packageName)) return

                DebugLog.logDebugAll("${StringResolver.decode("")}${packageName}")
                AppContext2.handler.postDelayed({
                    window = FloatingWindow(context, packageName!!)
                    window?.showOverlay()
                    window?.setBatteryInfo(state)
                    DebugLog.logDebugAll(StringResolver.decode(""))
                }, 500)
            } else {
                window?.showOverlay()
                window?.setBatteryInfo(state)
            }
        } catch (e: Exception) {
            DebugLog.logDebugAll(StringResolver.decode(""))
        }
    }

    private fun hideWindow() {
        try {
            window?.hideOverlay()
            window = null
            DebugLog.logDebugAll(StringResolver.decode(""))
        } catch (e: Exception) {
            DebugLog.logDebugAll("${StringResolver.decode("")}${e.message}")
        }
    }
}
