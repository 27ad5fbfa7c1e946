/*
 * Subclasses supply nextInt and hasNext, and next() always delegates to nextInt.
 */
package com.belvino.batterysp.util

abstract class IntIterator : Iterator<Int> {
    override final fun next() = this.nextInt()

    abstract fun nextInt(): Int
}
