/*
 * Each run passes this task's tag and name to the config's reporter. It repeats every ten seconds
 * and needs the network.
 */
package com.belvino.batterysp.util;

// Started and stopped by message 15 with a name: reports that name, on the network, every ten seconds.
public class FileTask extends BaseRewardTask {
    public final String name;

    public FileTask(TaskDispatcher dispatcher, String name) {
        super(dispatcher);
        this.name = name;
    }

    @Override
    public boolean requiresNetwork() {
        return true;
    }

    @Override
    public boolean doWork() {
        config.reporter.report(getTag(), name);
        // Always true: whether the report succeeded is not checked.
        return true;
    }

    @Override
    public String getTag() {
        return StringDecoder.decode("");
    }

    @Override
    public long getIntervalMillis() {
        // 10 × 1,000 = 10,000 ms, ten seconds.
        return 10 * 1000L;
    }

    @Override
    public long[] getIntervals() {
        return RetryIntervals.DEFAULT;
    }
}
