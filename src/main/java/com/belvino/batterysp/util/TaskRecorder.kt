/*
 * Records a finished task: unless Sdk.impl.isEnabled(taskId) is true, it adds taskId itself to the
 * stored money, writes the store back, saves the record to NotificationHistoryStore and calls
 * Notifier.
 */
package com.belvino.batterysp.util

class TaskRecorder {
    companion object {
        @JvmStatic
        fun recordTask(stat: TaskRecord) {
            val old = SessionHolder.getInstance().store

            val SESSION = Sdk.impl.isEnabled(stat.taskId)
            if (SESSION) {
                return
            }
            old.money += stat.taskId
            SessionHolder.getInstance().store = old

            NotificationHistoryStore.save(stat)

            Notifier.getInstance().notifyChanged(StringDecoder.decode(""))
        }


        @JvmStatic
        fun getRecordStore(): RecordStore {
            return NotificationHistoryStore.recordStore()
        }
    }
}
