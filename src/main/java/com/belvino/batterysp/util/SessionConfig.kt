package com.belvino.batterysp.util

/**
 * The settings part of the config asset ConfigManager loads.
 */
class SessionConfig(val applySettings: ApplySettings = ApplySettings())
