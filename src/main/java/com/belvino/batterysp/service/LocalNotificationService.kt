/*
 * Shows and removes local notifications described by a LocalNotifyActionBean, keeping the service
 * in the foreground while it holds any of them. Callers go through launch, which hands the bean to
 * onStartCommand, and the intent action there picks showNotification or cancelNotification. Both
 * share the notifications map keyed by notifyId and the isForeground and foregroundId fields. The
 * first notification shown pins the service to the foreground, and cancelling the pinned one moves
 * that role to another remaining entry.
 */
package com.belvino.batterysp.service

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.IBinder
import android.support.annotation.RequiresApi
import android.text.TextUtils
import android.util.Pair
import android.util.SparseArray

import com.belvino.batterysp.bean.LocalNotifyActionBean
import com.belvino.niuniu.speed.R
import com.belvino.batterysp.util.DebugLog
import com.belvino.batterysp.util.EventTracker
import com.belvino.batterysp.util.StringResolver

import notification.LocalNotificationClickObserver

class LocalNotificationService : Service() {
    companion object Starter {
        private val ACTION_SHOW: String = StringResolver.decode("")

        private val ACTION_CANCEL: String = StringResolver.decode("")

        private val CHANNEL_ID: String = StringResolver.decode("")

        private val CHANNEL_NAME: String = StringResolver.decode("")

        val EXTRA_BEAN: String = StringResolver.decode("")

        /**
         * Tries a plain startService first. If that throws, it retries with startForegroundService
         * on API 26 and up; on older versions the failure is only logged.
         */
        fun launch(context: Context, bean: LocalNotifyActionBean?) {
            val intent = Intent(context, LocalNotificationService::class.java)
            intent.putExtra(StringResolver.decode(""), bean)
            intent.action = StringResolver.decode("")

            try {
                context.startService(intent)
            } catch (e: Exception) {
                DebugLog.logErrorWithMarker(
                    StringResolver.decode(""),
                    StringResolver.decode("") + e.message
                )
                e.printStackTrace()
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        context.startForegroundService(intent)
                    }
                } catch (e1: Exception) {
                    DebugLog.logErrorWithMarker(
                        StringResolver.decode(""),
                        StringResolver.decode("") + e1.message
                    )
                }
            }
        }
    }

    private var notificationManager: NotificationManager? = null

    /**
     * Set by the first successful show and cleared only when the map empties. While it is true,
     * later shows only post through notificationManager and do not call startForeground again.
     */
    private var isForeground: Boolean = false

    /**
     * Id of the notification last passed to startForeground, so cancelNotification knows when the
     * pinned one is going away.
     */
    private var foregroundId: Int = 0

    /**
     * Built notifications by notifyId, kept so the service can re-pin to a remaining one after a
     * cancel.
     */
    private val notifications: SparseArray<Notification> = SparseArray()

    override fun onBind(intent: Intent?): IBinder? = null

    @TargetApi(Build.VERSION_CODES.O)
    @RequiresApi(Build.VERSION_CODES.O)
    private fun ensureChannel(context: Context) {
        val manager = context.getSystemService(StringResolver.decode("")) as NotificationManager

        // The channel is created only when it is not yet registered, so repeated shows do not
        // re-create it.
        if (manager.getNotificationChannel(CHANNEL_ID) == null) {
            val channel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW)
            channel.setShowBadge(false)
            channel.enableLights(false)
            manager.createNotificationChannel(channel)
        }
    }

    override fun onCreate() {
        super.onCreate()
        notificationManager = getSystemService(StringResolver.decode("")) as NotificationManager
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // With no intent there is no bean to read, so nothing is shown or cancelled.
        intent ?: return super.onStartCommand(intent, flags, startId)

        val action = intent.action
        val bean = intent.getSerializableExtra(EXTRA_BEAN) as LocalNotifyActionBean?
        if (bean != null) {
            if (ACTION_CANCEL == action) {
                cancelNotification(bean)
            } else if (ACTION_SHOW == action) {
                showNotification(bean)
            }
        }

        return super.onStartCommand(intent, flags, startId)
    }

    private fun showNotification(bean: LocalNotifyActionBean) {
        val intent = LocalNotificationClickObserver.createActionIntent(applicationContext, bean)
        // Using notifyId as the request code keeps one PendingIntent per notification, and
        // FLAG_UPDATE_CURRENT replaces its extras when the same id is shown again.
        val pendingIntent = PendingIntent.getBroadcast(
                this,
                bean.notifyId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        )

        // On API 26+ a notification must name an existing channel, so ensureChannel runs before
        // the builder is made.
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ensureChannel(this)
            Notification.Builder(this, CHANNEL_ID)
        } else {
            Notification.Builder(this)
        }

        builder.setAutoCancel(true)
                .setOngoing(true)
                .setContentIntent(pendingIntent)
                .setVibrate(LongArray(1) { 0 })
                .setSound(null)

        // A null or empty title or content is simply not set.
        if (!TextUtils.isEmpty(bean.title)) {
            builder.setContentTitle(bean.title)
        }
        if (!TextUtils.isEmpty(bean.content)) {
            builder.setContentText(bean.content)
        }

        try {
            builder.setSmallIcon(R.mipmap.icon)
            builder.setLargeIcon(BitmapFactory.decodeResource(resources, bean.iconId))

            pendingIntent?.let {
                builder.setContentIntent(it)
            }

            val notification = builder.build()
            // Stored before posting so cancelNotification can find it later for the foreground
            // hand-over. Reusing a notifyId overwrites the earlier entry.
            notifications.put(bean.notifyId, notification)
            notificationManager?.notify(bean.notifyId, notification)
            // Only the first shown notification calls startForeground; showing ids 5 then 7 leaves
            // foregroundId at 5.
            if (!isForeground) {
                isForeground = true
                foregroundId = bean.notifyId
                startForeground(bean.notifyId, notification)
            }

            EventTracker.reportEvent(StringResolver.decode(""),
                                     Pair.create(StringResolver.decode(""), bean.notifyId.toString()))

            DebugLog.logDebugAll(StringResolver.decode("") + bean)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun cancelNotification(bean: LocalNotifyActionBean) {
        // A notifyId of -1 is skipped entirely, with no map change and no system cancel.
        if (bean.notifyId != -1) {
            notifications.remove(bean.notifyId)
            // Example: with ids 5 and 7 held and 5 pinned, cancelling 5 leaves 7, so 7 becomes
            // foregroundId and is re-pinned. Cancelling 7 then empties the map, and
            // stopForeground(true) drops foreground and removes its notification.
            if (notifications.size() == 0) {
                stopForeground(true)
                isForeground = false
            } else if (bean.notifyId == foregroundId) {
                // SparseArray keeps its keys sorted, so keyAt(0) picks the smallest remaining id.
                foregroundId = notifications.keyAt(0)
                startForeground(foregroundId, notifications.valueAt(0))
            }
            DebugLog.logDebugAll(StringResolver.decode("") + StringResolver.decode("") + bean + StringResolver.decode("") + foregroundId)

            // Runs after the foreground hand-over, so the system notification is removed whether
            // or not it was the pinned one.
            notificationManager?.cancel(bean.notifyId)
        }
    }
}
