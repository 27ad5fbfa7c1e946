/*
 * Holds seven values for one local notification (page description, title, content, icon id, show
 * hour and minute, notification id) as a Serializable value, with its own text, equality and hash
 * rules.
 */
package com.belvino.batterysp.bean

import android.support.annotation.Keep
import com.belvino.batterysp.util.StringResolver
import java.io.Serializable

@Keep
data class LocalNotifyActionBean(
    val pageDesc: String,
    val title: String,
    val content: String,
    val iconId: Int,
    val showTimeHours: Int,
    val showTimeMinute: Int,
    val notifyId: Int,
) : Serializable {
    override fun toString(): String {
        // Interleaves labels returned by StringResolver.decode with each field in declaration
        // order, and closes with a literal ")".
        return "${StringResolver.decode("")}$pageDesc${StringResolver.decode("")}$title${
            StringResolver.decode(
                ""
            )
        }$content${StringResolver.decode("")}$iconId${StringResolver.decode("")}$showTimeHours${
            StringResolver.decode("")
        }$showTimeMinute${StringResolver.decode("")}$notifyId)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is LocalNotifyActionBean) {
            // Equal only when all seven fields match; any other type gives false.
            return this.pageDesc == other.pageDesc
                    && this.title == other.title
                    && this.content == other.content
                    && this.iconId == other.iconId
                    && this.showTimeHours == other.showTimeHours
                    && this.showTimeMinute == other.showTimeMinute
                    && this.notifyId == other.notifyId
        }
        return false
    }

    override fun hashCode(): Int {
        // Folds the same seven fields as equals, in the same order, so equal beans hash alike. Int
        // fields hash to their own value, and overflow wraps silently.
        var result = pageDesc.hashCode()
        result = result * 31 + this.title.hashCode()
        result = result * 31 + this.content.hashCode()
        result = result * 31 + this.iconId.hashCode()
        result = result * 31 + this.showTimeHours.hashCode()
        result = result * 31 + this.showTimeMinute.hashCode()
        result = result * 31 + this.notifyId.hashCode()
        return result
    }
}
