/*
 * A reward task that always needs the network, runs every 60,000 ms, and uses the default retry
 * intervals.
 */
package com.belvino.batterysp.util;

// Reports to the engine's Reporter, on the network, once a minute.
public class NetworkTask extends BaseRewardTask {
    public NetworkTask(TaskDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    public boolean requiresNetwork() {
        return true;
    }

    @Override
    public boolean doWork() {
        // Passes this task's tag to the reporter held by the dispatcher-supplied config, then
        // always reports success.
        config.reporter.report(getTag());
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
