/*
 * Declares an open NullPointerException subtype with no message, for throwing or subclassing.
 */
package com.belvino.batterysp.util

open class NullValueException : NullPointerException() {
}
