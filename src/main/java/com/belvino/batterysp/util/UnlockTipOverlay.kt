/*
 * Shows a full-window loading view while a task request is started. show inflates the view, starts
 * a timer that cycles three oval images and attaches the view to the window's decor view. It then
 * calls showRandom, which picks one of two keys and forwards to requestTask through showKeyTwo or
 * showKeySixteen. The timer cancel, the view removal and the caller notification all sit in the
 * Callback2 that show hands to showRandom.
 */
package com.belvino.batterysp.util

import android.app.Activity
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.belvino.niuniu.speed.R

/**
 * 解锁时的 Loading 动画。
 */
object UnlockTipOverlay {
    /**
     * 显示解锁 Loading 动画。
     */
    fun show(activity: Activity, taskKey: String, callback: Callback2) {
        // When this check is true, the caller's callback runs at once and no view is shown.
        if (ResourceStrings.isDisabled()) {
            callback.onComplete()
            return
        }

        val view = LayoutInflater.from(activity).inflate(R.layout.view_unlock_loading_page, null, false)

        val oval1 = view.findViewById<ImageView>(R.id.view_unlock_loading_oval1)
        val oval2 = view.findViewById<ImageView>(R.id.view_unlock_loading_oval2)
        val oval3 = view.findViewById<ImageView>(R.id.view_unlock_loading_oval3)
        val list = arrayOf(R.mipmap.app_unlock_tip_oval1, R.mipmap.app_unlock_tip_oval2, R.mipmap.app_unlock_tip_oval3)
        // Ticks every 200 ms for 5 seconds. onFinish does nothing, so the ovals stop changing once
        // the timer ends.
        val countDownTimer = object : CountDownTimer(5000, 200) {
            var t = 0

            override fun onFinish() {}

            override fun onTick(millisUntilFinished: Long) {
                ++t
                if (oval1 != null) {
                    // Each oval is one step ahead of the previous one in the cycle. At t = 1 the
                    // three ovals show list indices 2, 0 and 1. oval2 and oval3 are updated only
                    // when oval1 is present.
                    oval1.setImageResource(list[(t + 1) % list.size])
                    oval2?.setImageResource(list[(t + 2) % list.size])
                    oval3?.setImageResource(list[(t + 3) % list.size])
                }
            }
        }.start()

        // The decor view must be a FrameLayout, or this cast throws.
        val container = activity.window.decorView as FrameLayout

        showRandom(taskKey, 1, 3000, object : Callback2 {
            override fun onComplete() {
                // If the activity is already destroyed, all cleanup is skipped and the caller's
                // callback is not called.
                if (ActivityStateChecker.isDestroyed(activity)) return
                countDownTimer.cancel()
                container.removeView(view)
                callback.onComplete()
            }
        })

        container.addView(view)
    }

    fun showKeyTwo(taskKey: String, type: Int, timeoutMillis: Long, callback: Callback2) {
        requestTask(ResourceStrings.Keys.KEY_2, type, timeoutMillis, taskKey, callback)
    }

    fun showKeySixteen(taskKey: String, type: Int, timeoutMillis: Long, callback: Callback2) {
        requestTask(ResourceStrings.Keys.KEY_16, type, timeoutMillis, taskKey, callback)
    }

    fun showRandom(taskKey: String, type: Int, timeoutMillis: Long, callback: Callback2) {
        val next = RandomUtils.random.nextInt()
        DebugLog.logErrorValue(ColorStrings.decode("") + next)
        // Only positive multiples of 3 choose key 16. For example, 9 goes to key 16, while 0 and
        // -9 go to key 2.
        if (next % 3 == 0 && next > 0) {
            showKeySixteen(taskKey, type, timeoutMillis, callback)
        } else {
            showKeyTwo(taskKey, type, timeoutMillis, callback)
        }
    }

    fun requestTask(
        key: String,
        type: Int,
        timeoutMillis: Long,
        taskKey: String,
        callback: Callback2
    ) {
        TaskRequester.request(
            key,
            timeoutMillis,
            object : TaskRequester.Callback {

            }
        )
    }

    interface Callback2 {
        fun onComplete()
    }
}
