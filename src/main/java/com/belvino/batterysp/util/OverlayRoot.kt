package com.belvino.batterysp.util

/**
 * The root of the OverlayBase / OverlayHelper / DefaultBase / EmptyBase line; it adds no members.
 */
open class OverlayRoot
