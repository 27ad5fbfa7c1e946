/*
 * Runs subclass work on a repeating schedule with retry backoff. execute() calls doWork() once the
 * due time from getNextTime() has passed, records the attempt time and a consecutive-failure
 * count, and returns the next due time. Subclasses supply the work, the normal interval and a
 * retry table indexed by failure count. forceNow() raises a flag that the next schedule
 * computation consumes to make the task due at once.
 */
package com.belvino.batterysp.util;

import android.app.Application;

public abstract class BaseRewardTask {
    public final TaskDispatcher config;

    public BaseRewardTask(TaskDispatcher config) {
        this.config = config;
    }

    public long lastTime;
    public int failCount;
    /**
     * volatile so a forceNow() call on one thread is seen by the thread that later reads and
     * clears the flag in getNextTime().
     */
    public volatile boolean forceRefresh;
    public boolean stopped;

    public abstract boolean requiresNetwork();

    public abstract boolean doWork();

    public abstract String getTag();

    public abstract long getIntervalMillis();

    public abstract long[] getIntervals();

    public final long execute() {
        // This first call may consume a pending forceRefresh, setting lastTime to 0 and returning
        // 0, so the work runs on this pass.
        long nextTime = getNextTime();
        if (nextTime <= System.currentTimeMillis()) {
            boolean result = false;
            try {
                result = doWork();
            } catch (Exception e) {
                Log2.log(StringResolver.decode(""), e);
            } finally {
                // Every attempt, including a failed one, counts toward the retry schedule
                lastTime = System.currentTimeMillis();
                if (result) {
                    failCount = 0;
                } else {
                    failCount++;
                }
                Log2.log(getTag() + StringResolver.decode("") + result, null);
            }
            // Recomputed after lastTime and failCount change, so the caller gets the normal
            // interval after a success or the retry interval after a failure.
            nextTime = getNextTime();
        }
        return nextTime;
    }

    public boolean isStopped() {
        return stopped;
    }

    public void setStop(boolean stop) {
        stopped = stop;
    }

    /**
     * Network-gated tasks return now + 5000 while usage is disabled, before forceRefresh is
     * checked, so a pending force stays set until that gate opens.
     */
    public final long getNextTime() {
        if (requiresNetwork()) {
            Application app = config.app;
            UsageMonitorReceiver receiver = UsageMonitorReceiver.FACTORY.get(app);
            receiver.refreshIfStale(receiver.context);
            if (!receiver.usageEnabled) {
                Log2.log(StringResolver.decode(""), null);
                return System.currentTimeMillis() + 5000;
            }
        }

        long interval;
        if (forceRefresh) {
            lastTime = 0;
            forceRefresh = false;
            interval = 0;
        } else if (failCount > 0) {
            long[] intervals = getIntervals();
            // getIntervals() must not be empty, or the modulo divides by zero; with failCount 3
            // and two entries the index is (3 - 1) % 2 = 0, so the table cycles.
            interval = intervals[(failCount - 1) % intervals.length];
        } else {
            interval = getIntervalMillis();
        }

        // lastTime starts at 0, so a task that has never run is due at once.
        return lastTime + interval;
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseRewardTask> T forceNow() {
        Log2.log(TextBuilders.newBuilder(StringResolver.decode("")).append(getTag()).toString(), null);
        forceRefresh = true;
        // Unchecked cast lets callers chain on their own subtype; naming the wrong T fails with
        // ClassCastException at the call site.
        return (T) this;
    }
}
