/*
 * Declares an empty open subclass of OverlayRoot, which OverlayHelper extends.
 */
package com.belvino.batterysp.util

open class OverlayBase: OverlayRoot() {



}
