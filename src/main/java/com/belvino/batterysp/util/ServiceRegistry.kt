/*
 * Holds four global service references, with static setters for Java callers. Reading one before
 * it is set throws UninitializedPropertyAccessException.
 */
package com.belvino.batterysp.util

object ServiceRegistry {
    lateinit var network: NetworkClient
        @JvmStatic set
    lateinit var storage: StorageBackend
        @JvmStatic set
    lateinit var logger: LogSink
        @JvmStatic set
    lateinit var instance: Adapter
        @JvmStatic set

    @JvmStatic
    fun setHandler(handler: EventHandler) {
        // 只接收参数，不保存
    }
}
