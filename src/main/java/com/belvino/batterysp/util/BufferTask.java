/*
 * A reward task that needs the network; its work is config.execute, and it always reports success.
 * getIntervalMillis gives 60 000 ms and getIntervals gives RetryIntervals.DEFAULT.
 */
package com.belvino.batterysp.util;

// Started when the engine's config has a token: asks the worker to flush the buffered records (execute).
public class BufferTask extends BaseRewardTask {
    public BufferTask(TaskDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    public boolean requiresNetwork() {
        return true;
    }

    @Override
    public boolean doWork() {
        config.execute();
        // Returns true whatever execute did; an exception from execute reaches the caller instead.
        return true;
    }

    @Override
    public String getTag() {
        return StringDecoder.decode("");
    }

    @Override
    public long getIntervalMillis() {
        return 60 * 1000L;
    }

    @Override
    public long[] getIntervals() {
        return RetryIntervals.DEFAULT;
    }
}
