/*
 * Gson-mapped task totals: money, plus completed and total counts that default to 0.
 */
package com.belvino.batterysp.util

import com.google.gson.annotations.SerializedName

internal class TaskStats(
    @field:SerializedName(
        "money"
    ) val money: Int, @field:SerializedName(
        "complete_count"
    ) val completeCount: Int = 0,
    @field:SerializedName("all_count") val allCount: Int = 0
)
