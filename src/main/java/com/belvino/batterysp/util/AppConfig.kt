package com.belvino.batterysp.util

class AppConfig(val value: String = ColorStrings.decode("")) {
    // from the cached remote config: 0 lets the app manager show its uninstall tab
    var permissionState: Int = 0

    override fun equals(other: Any?): Boolean = other is AppConfig && value == other.value
    override fun hashCode(): Int = value.hashCode()
    override fun toString(): String = "${ColorStrings.decode("")}$value${ColorStrings.decode("")}"

    // the report engine's (TaskDispatcher) server and key; left empty, its DnsTask / BufferTask are not started
    var endpoint: String = ""
    var token: String = ""
}
