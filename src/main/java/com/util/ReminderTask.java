/*
 * Abstract base for reminders. Subclasses supply what a reminder offers and when it may run. The
 * three mutable fields hold its run history, which the scheduling code reads and writes through
 * the getters and setters. The natural ordering uses priority alone, so a sorted list puts the
 * lowest priority number first.
 */
package com.util;

import android.content.Intent;

import com.belvino.batterysp.util.FlippableType;

import java.util.List;

/**
 * A reminder the service may post as a notification: which feature it offers (kind, text, button, icon, the
 * screen it opens), how often it may come (interval, times per interval), its place among the others
 * (priority: lower first) and the group it shares a daily turn with. The service keeps when it last ran and
 * was shown, and how often it ran.
 */
public abstract class ReminderTask implements Comparable<ReminderTask> {
    /**
     * All three history fields start at 0 until the service sets them.
     */
    public long lastRunTime;
    public long lastShownTime;
    public int runCount;

    public abstract int getId();

    public abstract int getPriority();

    public abstract boolean isEnabled();

    public abstract boolean isReady();

    public abstract long getIntervalMillis();

    public abstract int getMaxRunCount();

    public abstract boolean isGrouped();

    public abstract List<Integer> getGroupIds();

    public abstract FlippableType getKind();

    public abstract String getTag();

    public abstract String getText();

    public abstract String getButtonText();

    public abstract int getIconRes();

    public abstract Intent createIntent();

    public long getLastRunTime() {
        return lastRunTime;
    }

    public void setLastRunTime(long lastRunTime) {
        this.lastRunTime = lastRunTime;
    }

    public long getLastShownTime() {
        return lastShownTime;
    }

    public void setLastShownTime(long lastShownTime) {
        this.lastShownTime = lastShownTime;
    }

    public int getRunCount() {
        return runCount;
    }

    public void setRunCount(int runCount) {
        this.runCount = runCount;
    }

    /**
     * Integer.compare avoids the overflow that subtracting priorities could hit. Priorities 1 and
     * 3 give -1, so 1 sorts first. Equal priorities compare as 0 even when the tasks differ, so a
     * sort leaves their order as it was.
     */
    @Override
    public int compareTo(ReminderTask other) {
        return Integer.compare(getPriority(), other.getPriority());
    }
}
