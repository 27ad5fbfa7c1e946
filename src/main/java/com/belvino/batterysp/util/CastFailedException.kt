/*
 * Declares an open ClassCastException subtype with an optional message, thrown by
 * OverlayPermissionChecker.
 */
package com.belvino.batterysp.util

open class CastFailedException(msg: String?) : ClassCastException(msg) {

}
