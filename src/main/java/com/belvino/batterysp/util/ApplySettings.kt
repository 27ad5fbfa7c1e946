package com.belvino.batterysp.util

/**
 * How long (ms) a computed battery time estimate is kept before it is worked out again.
 */
class ApplySettings(val applyTimeInterval: Long = 0L)
