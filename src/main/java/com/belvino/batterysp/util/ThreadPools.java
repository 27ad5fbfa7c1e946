/*
 * Keeps a registry of single-thread scheduled executors and runs one background scheduler that
 * regularly purges cancelled tasks from them. The on/off switch and the interval in seconds come
 * from Java system properties, read once in the static initializer, which then starts the purge
 * scheduler. newTrackedScheduler creates and registers an executor. PurgeTask, run by the purge
 * scheduler, drops shut-down executors from the registry and calls purge on the others.
 */
package com.belvino.batterysp.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.internal.schedulers.RxThreadFactory;

/**
 * <b>工具类：</b>线程池工具类
 * <p>描述：线程池工具类,用于创建受管理的定时线程池,并定期清理其中已取消的任务
 */
public final class ThreadPools {

    public static final AtomicReference<ScheduledExecutorService> PURGE_EXECUTOR;
    /**
     * Used as a concurrent set: each key is an executor and its value is the same object.
     */
    public static final Map<ScheduledThreadPoolExecutor, Object> TRACKED_EXECUTORS;
    public static final boolean ENABLE_PURGE;
    public static final int PURGE_INTERVAL;

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        PURGE_EXECUTOR = new AtomicReference<>();
        TRACKED_EXECUTORS = new ConcurrentHashMap<>();
        SystemPropertyReader reader = new SystemPropertyReader();
        ENABLE_PURGE = readBooleanProperty(true, StringDecoder.decode(""), true, true, reader);
        // The interval is read only when purging is on; otherwise the fallback of 1 is used. A
        // missing or non-numeric property also gives 1.
        PURGE_INTERVAL = readIntProperty(ENABLE_PURGE, StringDecoder.decode(""), 1, 1, reader);
        // Must come last: the purge scheduler uses PURGE_EXECUTOR and PURGE_INTERVAL, which would
        // still be null and 0 if it started earlier.
        startPurgeTask();
    }

    /**
     * 启动定期清理的定时任务
     */
    public static void startPurgeTask() {
        ensurePurgeRunning(ENABLE_PURGE);
    }

    public static void ensurePurgeRunning(boolean enablePurge) {
        if (!enablePurge) {
            return;
        }
        // Compare-and-set loop: each racing caller builds its own scheduler, but only the one that
        // installs it in PURGE_EXECUTOR schedules the task. A caller that loses shuts its
        // scheduler down, loops, finds the installed one and returns.
        while (true) {
            ScheduledExecutorService existing = PURGE_EXECUTOR.get();
            if (existing != null) {
                return;
            }
            ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1, new RxThreadFactory(StringDecoder.decode("")));
            if (PURGE_EXECUTOR.compareAndSet(null, scheduler)) {
                // The first run comes after one interval, then one every interval; with the
                // default of 1 the purge runs each second.
                scheduler.scheduleAtFixedRate(new PurgeTask(), PURGE_INTERVAL, PURGE_INTERVAL, TimeUnit.SECONDS);
                return;
            }
            scheduler.shutdownNow();
        }
    }

    public static int readIntProperty(boolean condition,
                                       String key,
                                       int defaultValue,
                                       int fallback,
                                       Mapper<String, String> reader) {
        // A false condition skips the lookup and gives fallback. A null value gives defaultValue,
        // as does any exception from the reader or from parsing.
        if (!condition) {
            return fallback;
        }
        try {
            String value = reader.apply(key);
            return value == null ? defaultValue : Integer.parseInt(value);
        } catch (Throwable ignored) {
            return defaultValue;
        }
    }

    public static boolean readBooleanProperty(boolean condition,
                                               String key,
                                               boolean defaultValue,
                                               boolean fallback,
                                               Mapper<String, String> reader) {
        if (!condition) {
            return fallback;
        }
        try {
            String value = reader.apply(key);
            // Only a value equal to the decoded constant counts as true; any other present value
            // is false, and an absent one gives defaultValue.
            return value == null ? defaultValue : StringDecoder.decode("").equals(value);
        } catch (Throwable ignored) {
            return defaultValue;
        }
    }

    /**
     * 创建单线程的ScheduledExecutorService并登记以便定期清理.
     *
     * @param threadFactory 线程工厂
     * @return ScheduledExecutorService
     */
    public static ScheduledExecutorService newTrackedScheduler(ThreadFactory threadFactory) {
        ScheduledExecutorService executor = Executors.newScheduledThreadPool(1, threadFactory);
        registerExecutor(ENABLE_PURGE, executor);
        return executor;
    }

    /**
     * 注册线程池
     *
     * @param executor 线程池
     */
    public static void registerExecutor(boolean enableRegister, ScheduledExecutorService executor) {
        if (!enableRegister) {
            return;
        }
        // Executors.newScheduledThreadPool returns a ScheduledThreadPoolExecutor, so executors
        // from newTrackedScheduler pass this check; other implementations are not tracked.
        if (executor instanceof ScheduledThreadPoolExecutor) {
            ScheduledThreadPoolExecutor pool = (ScheduledThreadPoolExecutor) executor;
            TRACKED_EXECUTORS.put(pool, executor);
        }
    }

    public static final class PurgeTask implements Runnable {
        @Override
        public void run() {
            // Copying the keys first lets the loop remove entries from the map while it iterates.
            List<ScheduledThreadPoolExecutor> snapshot = new ArrayList<>(TRACKED_EXECUTORS.keySet());
            for (ScheduledThreadPoolExecutor executor : snapshot) {
                if (executor.isShutdown()) {
                    TRACKED_EXECUTORS.remove(executor);
                    continue;
                }
                // purge drops cancelled tasks from the executor's queue, so they don't wait there
                // until their delay runs out.
                executor.purge();
            }
        }
    }

    public static final class SystemPropertyReader implements Mapper<String, String> {
        @Override
        public String apply(String value) throws Exception {
            // Returns null for an unset property, which the read methods turn into their default.
            return System.getProperty(value);
        }
    }
}
