/*
 * Queries the system usage stats for the past day and keeps the latest result in a shared holder
 * that other threads read.
 */
package com.belvino.batterysp.util;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * The apps' usage over the last day, as the system's usage stats give it (needs usage access).
 */
public final class UsageStatsHelper {
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, the width of the query window that ends now.
     */
    public static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public static final class Holder {
        public static final Holder INSTANCE = new Holder();
        /**
         * Volatile so a reader on another thread sees the list a refresh stored; it starts empty
         * and a null query result is replaced by an empty list, so it is never null.
         */
        public volatile List<UsageStats> stats = Collections.emptyList();
    }

    public static void refresh(Context context) {
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (manager == null) {
            return;
        }
        long now = System.currentTimeMillis();
        List<UsageStats> stats = manager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - DAY_MILLIS, now);
        Holder.INSTANCE.stats = stats == null ? Collections.<UsageStats>emptyList() : stats;
    }

    public static boolean hasUsage(Context context) {
        return UsageAccessUtils.hasUsageAccess(context);
    }
}
