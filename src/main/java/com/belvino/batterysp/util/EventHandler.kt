package com.belvino.batterysp.util

/**
 * A service ServiceRegistry keeps; nothing calls into it yet.
 */
interface EventHandler
