/*
 * Defines package-level Int range and clamping helpers; inside this package they take priority
 * over the default-imported standard library versions.
 */
package com.belvino.batterysp.util

public infix fun Int.until(to: Int): IntRange {
    // Stops to - 1 from wrapping around, so until(Int.MIN_VALUE) gives an empty range.
    if (to <= Int.MIN_VALUE) return IntRange.EMPTY
    return this .. (to - 1)
}

public infix fun Int.downTo(to: Int): IntProgression {
    return IntProgression.fromClosedRange(this, to, -1)
}

public fun Int.coerceAtLeast(minimumValue: Int): Int {
    return if (this < minimumValue) minimumValue else this
}

public fun Int.coerceAtMost(maximumValue: Int): Int {
    return if (this > maximumValue) maximumValue else this
}
