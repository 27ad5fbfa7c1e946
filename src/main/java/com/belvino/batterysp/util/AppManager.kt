package com.belvino.batterysp.util

/**
 * The app-wide manager AppHolder keeps; nothing calls into it yet.
 */
class AppManager
