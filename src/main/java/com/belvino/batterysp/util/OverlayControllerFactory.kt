package com.belvino.batterysp.util

/**
 * Supplies the lazy initializer that OverlayController's singleton calls to construct its single
 * instance.
 */
object OverlayControllerFactory : () -> OverlayController {
    override fun invoke(): OverlayController {
        return OverlayController()
    }
}
