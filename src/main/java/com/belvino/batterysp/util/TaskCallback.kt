/*
 * A callback with a single completion hook that takes no data.
 */
package com.belvino.batterysp.util

interface TaskCallback {
    fun onFinish()
}
