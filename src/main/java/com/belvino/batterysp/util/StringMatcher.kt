/*
 * Compares a region of one string with a region of another, optionally ignoring case. For example,
 * regionMatches("Battery", 0, "bat", 0, 3, true) is true, but false when case matters.
 */
package com.belvino.batterysp.util

open class StringMatcher : EmptyBase() {
    companion object {
        @JvmStatic
        public fun regionMatches(
            text: String,
            offset: Int,
            target: String,
            startIndex: Int,
            length: Int,
            ignoreCase: Boolean
        ): Boolean {
            // Delegates to java.lang.String.regionMatches, which returns false for negative
            // offsets or regions past either string's end.
            return if (!ignoreCase) {
                (text as java.lang.String).regionMatches(offset, target, startIndex, length)
            } else {
                (text as java.lang.String).regionMatches(ignoreCase, offset, target, startIndex, length)
            }
        }
    }
}
