/*
 * The key defaults when the constructor gets none; key() returns it.
 */
package com.belvino.batterysp.util

/**
 * One entry of the config asset's action list, kept by SessionHolder under its key.
 */
class HandlerEntry(val key: String = "") {
    fun key(): String = key
}
