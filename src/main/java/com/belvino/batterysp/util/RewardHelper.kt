/*
 * Decides when to show a reward ad and reports the outcome through EventTracker, keeping a show
 * count, a last-show time and a reward flag in PrefsUtils. tryShowDailyReward shows the ad and
 * raises the count, and showRewardTips then shows a tips page and picks its event from that count.
 */
package com.belvino.batterysp.util

import android.app.Activity
import android.content.Context
import android.util.Pair
import ddd.androidx.support.ui.widget.WallPaperTipsPage
import java.util.concurrent.TimeUnit

class RewardHelper {
    companion object {

    /**
     * Reports one of two events: a count of 0 or 1 takes the first branch and a count of 2 or more
     * takes the second. Only a true reward is saved, so false leaves any stored value as it was.
     */
    fun showRewardTips(context: Context, reward: Boolean) {
        WallPaperTipsPage.show(context)
        val reward1VCount = PrefsUtils.getInt5(TextDecoder.decode(""), 0)
        DebugLog.logDebugAll(TextDecoder.decode("") + reward + TextDecoder.decode("") + reward1VCount)
        if (reward1VCount <= 1) {
            EventTracker.reportEvent(
                TextDecoder.decode(""), Pair.create(
                    TextDecoder.decode(""),
                    if (reward) TextDecoder.decode("") else TextDecoder.decode("")
                )
            )
        } else {
            EventTracker.reportEvent(
                TextDecoder.decode(""), Pair.create(
                    TextDecoder.decode(""),
                    if (reward) TextDecoder.decode("") else TextDecoder.decode("")
                )
            )
        }
        if (reward) {
            PrefsUtils.putBoolean(TextDecoder.decode(""), reward)
        }
    }

    /**
     * Shows the reward ad at most once per day; returns true when it was shown.
     */
    fun tryShowDailyReward(context: Context, requestCode: Int): Boolean {
        // Returns false without touching prefs unless ResourceStrings.isDebugMode() is true.
        if (!ResourceStrings.isDebugMode()) {
            return false
        }
        DebugLog.logDebugAll(TextDecoder.decode(""))
        val lastShowTime = PrefsUtils.getLong4(TextDecoder.decode(""), 0L)
        // More than 24 hours must have passed. A last-show time of 0 (never stored) always passes,
        // but exactly 86,400,000 ms later does not. The time is saved before the readiness check,
        // so a false isReady still uses up the day.
        if (System.currentTimeMillis() - lastShowTime > TimeUnit.DAYS.toMillis(1)) {
            PrefsUtils.putLong(TextDecoder.decode(""), System.currentTimeMillis())
            val reward1VCount = PrefsUtils.getInt5(TextDecoder.decode(""), 0)
            val showNotReward = PrefsUtils.getBoolean2(TextDecoder.decode(""), false)
            DebugLog.logDebugAll(
                TextDecoder.decode("") + reward1VCount + TextDecoder.decode("") + showNotReward
            )
            // With a count of 0 the ad is shown without checking RewardAd.isReady, and from 1 on
            // only when it is ready. Both paths raise the count by one and cast context to
            // Activity, so a non-Activity context throws ClassCastException.
            return if (reward1VCount >= 1) {
                if (RewardAd.isReady(context)) {
                    DebugLog.logDebugAll(TextDecoder.decode(""))
                    EventTracker.reportEvent(
                        TextDecoder.decode(""), Pair.create(
                            TextDecoder.decode(""),
                            TextDecoder.decode("")
                        )
                    )
                    PrefsUtils.putInt(TextDecoder.decode(""), reward1VCount + 1)
                    RewardAd.show(context as Activity, requestCode)
                    true
                } else {
                    false
                }
            } else {
                EventTracker.reportEvent(
                    TextDecoder.decode(""), Pair.create(
                        TextDecoder.decode(""),
                        TextDecoder.decode("")
                    )
                )
                PrefsUtils.putInt(TextDecoder.decode(""), reward1VCount + 1)
                RewardAd.show(context as Activity, requestCode)
                true
            }
        } else {
            return false
        }
    }

}
}
