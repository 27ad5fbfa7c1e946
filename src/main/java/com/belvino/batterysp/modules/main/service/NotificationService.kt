/*
 * Provides a notification listener whose posted and removed callbacks do nothing, so notifications
 * arrive but are neither stored nor acted on.
 */
package com.belvino.batterysp.modules.main.service

import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification

class NotificationService : NotificationListenerService() {

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        // 当通知被发送时调用
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification) {
        // 当通知被删除时调用
    }
}
