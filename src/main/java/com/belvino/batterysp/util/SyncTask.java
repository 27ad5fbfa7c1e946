/*
 * Runs a periodic task that needs network access. It takes its interval from preferences and
 * either hands the work to the recorder or executes the config and reports.
 */
package com.belvino.batterysp.util;

public class SyncTask extends BaseRewardTask {
  /**
   * Holds a single entry of 10 seconds, which is 10000 ms.
   */
  public static final long[] DEFAULT_INTERVALS = {10 * 1000L};
  public ThrottleCache store;

  public SyncTask(TaskDispatcher config) {
    super(config);
    store = new ThrottleCache(StringDecoder.decode(""), config.prefs);
  }

  @Override
  public String getTag() {
    return StringDecoder.decode("");
  }

  @Override
  public long[] getIntervals() {
    return DEFAULT_INTERVALS;
  }

  @Override
  public boolean requiresNetwork() {
    return true;
  }

  @Override
  public long getIntervalMillis() {
    // Falls back to 30 seconds when no value is stored.
    return config.prefs.prefs.getLong(StringDecoder.decode(""), 1000L * 30);
  }

  @Override
  public boolean doWork() {
    long now = System.currentTimeMillis();

    // When a recorder is present, it receives the current time and 50000, and the execute and
    // report steps are skipped; both paths return true.
    if (config.recorder != null) {
      config.recorder.toBundle(now, 50000L);
      return true;
    }

    config.execute();

    config.reporter.report();
    return true;
  }
}
