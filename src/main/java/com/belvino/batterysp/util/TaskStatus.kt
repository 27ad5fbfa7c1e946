/*
 * Gson-mapped task status record. The JSON fields status, task_key, all_complete_count and
 * daily_complete_count fill its four properties.
 */
package com.belvino.batterysp.util

import com.google.gson.annotations.SerializedName

/**
 * 任务状态。
 */
data class TaskStatus(
    @SerializedName("status")
    val status: Int,
    @SerializedName("task_key")
    val taskKey: String,
    @SerializedName("all_complete_count")
    val allCompleteCount: Int,
    @SerializedName("daily_complete_count")
    val dailyCompleteCount: Int
) {
    /**
     * Joins decoded label strings with each property, in declaration order.
     */
    override fun toString(): String {
        return StringDecoder.decode("") + status +
                StringDecoder.decode("") + taskKey +
                StringDecoder.decode("") + allCompleteCount +
                StringDecoder.decode("") + dailyCompleteCount +
                StringDecoder.decode("")
    }
}
