/*
 * Reports memory usage and answers throttling checks. snapshotTimes pairs total memory with used
 * memory. Each isWithin…Limit method reads an interval from the limits configuration held by
 * VersionHolder. It then reads a stored timestamp from preferences, defaulting to 0. It returns
 * true while less than that interval has passed since the timestamp.
 */
package com.belvino.batterysp.util;

import android.util.Log;

public class UsageChecker {

    public static String tag = StringResolver.decode("");

    public static ProgressInfo snapshotTimes() {
        long allmemory = SystemInfo.getTotalMemory();
        long availmemory = SystemInfo.getAvailableMemory(AppContextHolder.getAppContext());
        // Used memory is derived, not read. With 8000 total and 3000 available, ProgressInfo
        // receives 8000 and 5000.
        long usedmemory = allmemory - availmemory;

        ProgressInfo progressInfo = new ProgressInfo(allmemory, usedmemory);
        return progressInfo;
    }

    public static boolean isWithinDailyLimit() {
        long allowedMs = VersionHolder.getInfo().getLimits().getDailyLimit().getIntervalMillis();
        Log.d(tag, StringResolver.decode("") + allowedMs);
        long lastAllowed = PrefsUtils.getLong4(StringResolver.decode(""), 0L);
        // Example: with an interval of 60000 and a stored time of 1000000, a current time of
        // 1030000 gives 30000 < 60000, so the result is true. With nothing stored, the default 0
        // makes the difference the whole current time. That is false for any shorter interval.
        return System.currentTimeMillis() - lastAllowed < allowedMs;
    }

    public static boolean isWithinWeeklyLimit() {
        long allowedMs = VersionHolder.getInfo().getLimits().getWeeklyLimit().getIntervalMillis();
        long lastAllowed = PrefsUtils.getLong4(StringResolver.decode(""), 0L);
        return System.currentTimeMillis() - lastAllowed < allowedMs;
    }

    public static boolean isWithinHourlyLimit() {
        // Unlike the other checks, this one takes its interval from getLimitMillis rather than
        // getIntervalMillis.
        long allowedMs = VersionHolder.getInfo().getLimits().getHourlyLimit().getLimitMillis();
        long lastAllowed = PrefsUtils.getLong4(StringResolver.decode(""), 0L);
        return System.currentTimeMillis() - lastAllowed < allowedMs;
    }

    public static boolean isWithinMinuteLimit() {
        long allowedMs = VersionHolder.getInfo().getLimits().getMinuteLimit().getIntervalMillis();
        long lastAllowed = PrefsUtils.getLong4(StringResolver.decode(""), 0L);
        return System.currentTimeMillis() - lastAllowed < allowedMs;
    }

    public static boolean isWithinSessionLimit() {
        long allowedMs = VersionHolder.getInfo().getLimits().getSessionLimit().getIntervalMillis();
        long lastAllowed = PrefsUtils.getLong4(StringResolver.decode(""), 0L);
        return System.currentTimeMillis() - lastAllowed < allowedMs;
    }

    public static boolean isWithinPeriodLimit() {
        long allowedMs = VersionHolder.getInfo().getLimits().getPeriodLimit().getIntervalMillis();
        Log.d(tag, StringResolver.decode("") + allowedMs);
        long lastAllowed = PrefsUtils.getLong4(StringResolver.decode(""), 0L);
        return System.currentTimeMillis() - lastAllowed < allowedMs;
    }

    public static boolean isWithinCustomLimit() {
        long allowedMs = VersionHolder.getInfo().getLimits().getCustomLimit().getIntervalMillis();
        long lastAllowed = PrefsUtils.getLong4(StringResolver.decode(""), 0L);
        return System.currentTimeMillis() - lastAllowed < allowedMs;
    }
}
