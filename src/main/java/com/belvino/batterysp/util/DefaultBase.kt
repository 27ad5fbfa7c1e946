package com.belvino.batterysp.util

/**
 * 公共基类
 */
open class DefaultBase : OverlayHelper()
