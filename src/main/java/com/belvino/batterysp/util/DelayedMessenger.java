/*
 * Sends an empty Handler message after a delay, on a Timer thread created for each call. The Timer
 * is stored in a static map keyed by handler and message code, so cancelMessage can stop a message
 * that has not fired yet. Scheduling the same pair twice overwrites the map entry, so a later
 * cancel stops only the newest timer and the earlier one still fires. Map entries stay until
 * cancelMessage removes them.
 */
package com.belvino.batterysp.util;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class DelayedMessenger {
    /**
     * Shared HashMap with no synchronization, read and written by both static methods.
     */
    public static Map<DelayedMessenger.MessageKey, Timer> timers = new HashMap<>();

    public DelayedMessenger() {
    }

    /**
     * The delay is in milliseconds and is passed unchanged to Timer.schedule. A null handler is
     * accepted: the task simply sends nothing.
     */
    public static void scheduleMessage(final Handler handler, final int what, long delay) {
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Handler target = handler;
                if (target != null) {
                    target.sendEmptyMessage(what);
                }
                // the message is sent: end the timer's thread
                timer.cancel();

            }
        };
        timer.schedule(task, delay);
        // Registered after scheduling, so a very short delay can fire before the key is in the
        // map.
        DelayedMessenger.MessageKey key = new DelayedMessenger.MessageKey(handler, what);
        timers.put(key, timer);
    }

    /**
     * Cancelling a timer that has already fired or been cancelled has no effect. The key is
     * removed in either case, and a null handler is ignored entirely.
     */
    public static void cancelMessage(Handler handler, int what) {
        if (handler != null) {
            DelayedMessenger.MessageKey key = new DelayedMessenger.MessageKey(handler, what);
            Timer timer = timers.get(key);
            if (timer != null) {
                timer.cancel();
            }

            timers.remove(key);
        }

    }

    public static class MessageKey {
        private final Handler handler;
        private final int what;

        public MessageKey(Handler handler, int what) {
            this.handler = handler;
            this.what = what;
        }

        // Keys built from the same handler and message code must match in the timer map.
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof MessageKey)) {
                return false;
            }
            MessageKey other = (MessageKey) o;
            return handler == other.handler && what == other.what;
        }

        @Override
        public int hashCode() {
            // A null handler hashes as 0. For example, a handler hash of 10 and a code of 2 give
            // 10 * 31 + 2 = 312.
            return (handler == null ? 0 : handler.hashCode()) * 31 + what;
        }
    }
}
