/*
 * A Lazy that already holds its value, so it reports itself as initialized.
 */
package com.belvino.batterysp.util

import java.io.Serializable

internal class InitializedLazy<T>(override val value: T) : Lazy<T>, Serializable {
    override fun toString() = value.toString()
    override fun isInitialized() = true
}
