/*
 * AppItem with timeline state: enabled, selected and visible flags, plus max time, data size and
 * last-update values, all held as plain fields with getters and setters. Items are ordered by
 * their key text.
 */
package com.belvino.batterysp.util;

import android.support.annotation.NonNull;

public class TimelineItem extends AppItem implements Comparable<TimelineItem>{

    public boolean enabled;
    public boolean selected = false;
    public long maxTime;
    public long dataSize;
    public long lastUpdated;
    public boolean visible;

    /**
     * Factory for a default item: enabled, with an empty key and every other field at its zero
     * value.
     */
    public static TimelineItem create() {
        TimelineItem ti = new TimelineItem();
        ti.setEnabled(true);
        ti.setKey("");
        return ti;
    }

    public void setIgnored(boolean ignored){

    }

    @Override
    public int compareTo(@NonNull TimelineItem o) {
        // When either key is null, the pair compares as equal; with keys "a" and "b", the result
        // is negative.
        if (getKey() != null && o.getKey() != null){
            return getKey().compareTo(o.getKey());
        } else {
            return 0;
        }
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public long getMaxTime() {
        return maxTime;
    }

    public long getDataSize() {
        return dataSize;
    }

    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setMaxTime(long maxTime) {
        this.maxTime = maxTime;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setDataSize(long dataSize) {
        this.dataSize = dataSize;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
