/*
 * Closed integer range with step 1. Any range whose first is greater than its last is empty, and
 * all empty ranges are equal to each other.
 */
package com.belvino.batterysp.util

class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1) {
    companion object {
        /**
         * With first 1 and last 0, first is greater than last, so this range is empty.
         */
        private val EMPTY: IntRange = IntRange(1, 0)
        val Empty: IntRange
            get() = IntRange.EMPTY
    }

    override fun equals(other: Any?): Boolean {
        return other is IntRange && (this.isEmpty() && other.isEmpty() || this.first == other.first && this.last == other.last)
    }

    /**
     * For example, 2..5 hashes to 31*2+5 = 67.
     */
    override fun hashCode() = if (this.isEmpty()) -1 else 31 * this.first + this.last

    override fun isEmpty() = this.first > this.last

    override fun toString() = "${this.first}${ColorStrings.decode("QSk=")}${this.last}"
}
