/*
 * A reward task that works without the network and gives 30 s as its interval and
 * RetryIntervals.DEFAULT as its retry waits; doWork always reports success.
 */
package com.belvino.batterysp.util;

// Moves the records buffered before the engine ran (RecordBuffer) into its pending list.
public class ScanTask extends BaseRewardTask {
    public ScanTask(TaskDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    public boolean requiresNetwork() {
        return false;
    }

    @Override
    public boolean doWork() {
        // Holds the lock on config.pending while draining, so other code that locks the same list
        // never sees it half filled.
        synchronized (config.pending) {
            RecordBuffer.drainRecords(config.pending);
        }
        return true;
    }

    @Override
    public String getTag() {
        return StringDecoder.decode("");
    }

    @Override
    public long getIntervalMillis() {
        return 30 * 1000L;
    }

    @Override
    public long[] getIntervals() {
        return RetryIntervals.DEFAULT;
    }
}
