/*
 * A static facade with no state of its own: each companion call forwards straight to EventStore or
 * TaskRecorder.
 */
package com.belvino.batterysp.util

class EventRegistry {

    companion object EventRegistrar {
        val registry: ResultRegistry
            get() = TaskRecorder.registry

        /**
         * The operator form lets callers write EventRegistry[name] to look up a TaskStatus.
         */
        operator fun get(name: String): TaskStatus =
            EventStore.get(name)

        fun register(name: String, callback: ResultCallback2<*, *, *, *, *, *>) {
            EventStore.register(name, callback)
        }

        /**
         * Calls the same EventStore.register as register, but for callbacks with seven type
         * parameters instead of six.
         */
        fun registerAll(name: String, callback: ResultCallback3<*, *, *, *, *, *, *>) {
            EventStore.register(name, callback)
        }

        fun isEnabled(flag: Int): Boolean =
            EventStore.isEnabled(flag)

        fun setCallback(callback: CallbackHolder) {
            TaskRecorder.setCallback(callback)
        }
    }

}
