/*
 * Network-gated reward task that calls requestReward() an hour after its last attempt, and after
 * failures waits by the shared RetryIntervals.DEFAULT table instead.
 */
package com.belvino.batterysp.util;

public class HourlyRewardTask extends BaseRewardTask {
    public HourlyRewardTask(TaskDispatcher taskConfig) {
        super(taskConfig);
    }

    @Override
    public String getTag() {
        return StringResolver.decode("");
    }

    @Override
    public boolean requiresNetwork() {
        return true;
    }

    @Override
    public boolean doWork() {
        return config.rewardService.requestReward();
    }

    @Override
    public long getIntervalMillis() {
        return 3600 * 1000L;
    }

    @Override
    public long[] getIntervals() {
        return RetryIntervals.DEFAULT;
    }
}
