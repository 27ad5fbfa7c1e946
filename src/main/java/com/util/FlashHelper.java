/*
 * Holds scan results in plain public fields, with getters and setters that copy nothing. A list
 * setter swaps the reference and a list getter hands out the live list, so callers share it and
 * may change it. The douyinTotal and kuaishouTotal fields don't follow their parts on their own:
 * after changing a cache, app-data or saved-video size, call refresh() before reading them. The
 * other-cache size, the other total and the module sizes are only ever set from outside.
 */
package com.util;

import com.belvino.batterysp.util.CacheEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * What the last short-video and WeChat scans found, kept for the home tiles and the clean screens.
 * Short video (scan types): Douyin cache 100, Kuaishou cache 101, Douyin app data 102, Kuaishou app data 103,
 * other apps' data 105, saved videos 106; the other cache size holds both caches together, the other total
 * everything the last scan found. refresh() sums the Douyin and Kuaishou totals from their parts.
 * WeChat: the sizes by module (total, active, pending, queued, limit, skipped, completed).
 */
public class FlashHelper {
    public long douyinCacheSize;
    public long kuaishouCacheSize;
    public long douyinSoftSize;
    public long kuaishouSoftSize;
    public long otherSoftSize;
    public long saveSize;
    /**
     * Set from outside only; refresh() neither reads nor writes this field or otherTotal.
     */
    public long otherCacheSize;
    public long otherTotal;
    public long douyinTotal;
    public long kuaishouTotal;
    /**
     * The lists start empty rather than null, but a setter given null makes the matching getter
     * return null.
     */
    public List<CacheEntry> douyinCacheEntries = new ArrayList<>();
    public List<CacheEntry> kuaishouCacheEntries = new ArrayList<>();
    public List<CacheEntry> douyinSoftEntries = new ArrayList<>();
    public List<CacheEntry> kuaishouSoftEntries = new ArrayList<>();
    public List<CacheEntry> otherSoftEntries = new ArrayList<>();
    public List<CacheEntry> saveEntries = new ArrayList<>();

    /**
     * Module sizes that are independent of the short-video fields and of refresh().
     */
    public long total;
    public long active;
    public long pending;
    public long queued;
    public long limit;
    public long skipped;
    public long completed;

    /**
     * Each total adds its cache size, its app-data size and the saved-video size. For douyin, 40 +
     * 25 + 10 gives 75; for kuaishou, 30 + 15 + 10 gives 55, so the saved size goes into both
     * totals.
     */
    public void refresh() {
        douyinTotal = douyinCacheSize + douyinSoftSize + saveSize;
        kuaishouTotal = kuaishouCacheSize + kuaishouSoftSize + saveSize;
    }

    public long getDouyinCacheSize() {
        return douyinCacheSize;
    }

    /**
     * Changing a part leaves douyinTotal stale until refresh() runs.
     */
    public void setDouyinCacheSize(long size) {
        douyinCacheSize = size;
    }

    public List<CacheEntry> getDouyinCacheEntries() {
        return douyinCacheEntries;
    }

    public void setDouyinCacheEntries(List<CacheEntry> entries) {
        douyinCacheEntries = entries;
    }

    public long getKuaishouCacheSize() {
        return kuaishouCacheSize;
    }

    public void setKuaishouCacheSize(long size) {
        kuaishouCacheSize = size;
    }

    public List<CacheEntry> getKuaishouCacheEntries() {
        return kuaishouCacheEntries;
    }

    public void setKuaishouCacheEntries(List<CacheEntry> entries) {
        kuaishouCacheEntries = entries;
    }

    public long getDouyinSoftSize() {
        return douyinSoftSize;
    }

    public void setDouyinSoftSize(long size) {
        douyinSoftSize = size;
    }

    public List<CacheEntry> getDouyinSoftEntries() {
        return douyinSoftEntries;
    }

    public void setDouyinSoftEntries(List<CacheEntry> entries) {
        douyinSoftEntries = entries;
    }

    public long getKuaishouSoftSize() {
        return kuaishouSoftSize;
    }

    public void setKuaishouSoftSize(long size) {
        kuaishouSoftSize = size;
    }

    public List<CacheEntry> getKuaishouSoftEntries() {
        return kuaishouSoftEntries;
    }

    public void setKuaishouSoftEntries(List<CacheEntry> entries) {
        kuaishouSoftEntries = entries;
    }

    public long getOtherSoftSize() {
        return otherSoftSize;
    }

    public void setOtherSoftSize(long size) {
        otherSoftSize = size;
    }

    public List<CacheEntry> getOtherSoftEntries() {
        return otherSoftEntries;
    }

    public void setOtherSoftEntries(List<CacheEntry> entries) {
        otherSoftEntries = entries;
    }

    public long getSaveSize() {
        return saveSize;
    }

    /**
     * This size feeds both totals, so a change shows up in both at the next refresh().
     */
    public void setSaveSize(long size) {
        saveSize = size;
    }

    public List<CacheEntry> getSaveEntries() {
        return saveEntries;
    }

    public void setSaveEntries(List<CacheEntry> entries) {
        saveEntries = entries;
    }

    public long getOtherCacheSize() {
        return otherCacheSize;
    }

    public void setOtherCacheSize(long size) {
        otherCacheSize = size;
    }

    public long getOtherTotal() {
        return otherTotal;
    }

    public void setOtherTotal(long size) {
        otherTotal = size;
    }

    public long getDouyinTotal() {
        return douyinTotal;
    }

    /**
     * A value set here lasts only until the next refresh(), which recomputes it from its parts.
     */
    public void setDouyinTotal(long size) {
        douyinTotal = size;
    }

    public long getKuaishouTotal() {
        return kuaishouTotal;
    }

    /**
     * The same holds for kuaishouTotal: refresh() overwrites it.
     */
    public void setKuaishouTotal(long size) {
        kuaishouTotal = size;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getActive() {
        return active;
    }

    public void setActive(long active) {
        this.active = active;
    }

    public long getPending() {
        return pending;
    }

    public void setPending(long pending) {
        this.pending = pending;
    }

    public long getQueued() {
        return queued;
    }

    public void setQueued(long queued) {
        this.queued = queued;
    }

    public long getLimit() {
        return limit;
    }

    public void setLimit(long limit) {
        this.limit = limit;
    }

    public long getSkipped() {
        return skipped;
    }

    public void setSkipped(long skipped) {
        this.skipped = skipped;
    }

    public long getCompleted() {
        return completed;
    }

    public void setCompleted(long completed) {
        this.completed = completed;
    }
}
