package com.belvino.batterysp.util

/**
 * The listener entry of the config asset, kept by SessionHolder.
 */
class SessionListener
