/*
 * Declares an empty open subclass of OverlayBase that adds nothing to what it inherits.
 */
package com.belvino.batterysp.util

open class OverlayHelper :OverlayBase() {


}
