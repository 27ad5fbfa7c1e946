package com.belvino.batterysp.util

/**
 * 公共基类
 */
internal open class DefaultBase : OverlayHelper()
