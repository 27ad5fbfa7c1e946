/*
 * Builds a full-screen overlay window. The constructor inflates the animation layout, puts a
 * TextureView into it as the VideoPlayer's surface, adds the battery-number control and makes any
 * tap call hideOverlay(). showOverlay() adds the root to the WindowManager and plays url,
 * replaying it after each completion so it loops. setBatteryInfo() writes the percent, and
 * hideOverlay() releases the player and removes the window. The shown flag makes both show and
 * hide do nothing when repeated, so the root is never added twice or removed while absent.
 */
package com.belvino.batterysp.modules.main.view.anim

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.belvino.batterysp.util.SessionRecord
import com.belvino.niuniu.speed.R
import com.util.VideoPlayer

/**
 * The charging animation over other apps: a full-screen window that loops the chosen animation video (its
 * url) and shows the battery level; a tap closes it.
 */
class FloatingWindow(private val context: Context, private val url: String) {
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val root: View = LayoutInflater.from(context).inflate(R.layout.act_battery_anim_set, null)
    private val levelView: TextView
    private val textureView = TextureView(context)
    private val player = VideoPlayer()
    private var shown = false

    init {
        // The !! makes construction throw at once if the inflated layout lacks these ids.
        root.findViewById<FrameLayout>(R.id.act_call_pre_fl)!!.addView(textureView)
        val style = root.findViewById<RelativeLayout>(R.id.act_battery_anim_set_style)!!
        val control = LayoutInflater.from(context).inflate(R.layout.view_battery_anim_control_pre, style, false)
        style.addView(control)
        levelView = control.findViewById(R.id.view_battery_anim_number)!!
        player.setTextureView(textureView)
        player.setListener(object : VideoPlayer.Listener() {
            override fun onCompletion() {
                // Restarting on completion is what makes the animation loop until the overlay is
                // hidden.
                player.replay()
            }
        })
        root.setOnClickListener { hideOverlay() }
    }

    fun showOverlay() {
        if (shown) return
        // From API 26 (O) overlays must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_PHONE. Either type needs the draw-over-other-apps permission, without which the
        // system refuses addView.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE,
            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
            PixelFormat.TRANSLUCENT
        )
        windowManager.addView(root, params)
        shown = true
        // Playback starts after the root is attached because a TextureView only gets its surface
        // once it is in a window.
        player.play(url)
    }

    fun setBatteryInfo(record: SessionRecord?) {
        // A null record leaves the previous text in place.
        if (record == null) return
        levelView.text = "${record.percent}%"
    }

    fun hideOverlay() {
        if (!shown) return
        // The player is released before the window goes, so no frames are drawn into a detached
        // view.
        player.release()
        windowManager.removeView(root)
        shown = false
    }
}
