/*
 * A process-wide singleton holding the user record, session configuration, listener and a map of
 * handlers. The user record is loaded from JsonRecordStore once, when the instance is created.
 * report fetches a fresh DrawReport on every call.
 */
package com.belvino.batterysp.util

/**
 * 以单例方式持有用户数据、配置与监听器。
 */
class SessionHolder private constructor() {

    /**
     * 持久化的用户数据
     */
    val store: UserInfo = JsonRecordStore.load()

    // 只写入持久化存储，不更新 store 字段
    fun setStore(newStore: UserInfo) {
        JsonRecordStore.save(newStore)
    }

    /**
     * 会话配置。
     */
    var config: SessionConfig? = null

    /**
     * 会话监听器。
     */
    private var listener: SessionListener? = null

    fun getListener(): SessionListener? = listener

    fun setListener(newListener: SessionListener) {
        listener = newListener
    }

    /** The coin server's draw report (settings and status). */
    fun report(): DrawReport = DrawReport.latest()

    var handlers = HashMap<String, HandlerEntry>()

    companion object {
        // Built on first access under a lock, so concurrent first callers share one instance.
        val instance: SessionHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SessionHolder() }
    }
}
