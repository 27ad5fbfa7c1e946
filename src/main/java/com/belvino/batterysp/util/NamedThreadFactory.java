package com.belvino.batterysp.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Makes daemon threads named by a prefix and a running number.
 */
public final class NamedThreadFactory extends AtomicLong implements ThreadFactory {
    public final String prefix;

    public NamedThreadFactory(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, prefix + '-' + incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
