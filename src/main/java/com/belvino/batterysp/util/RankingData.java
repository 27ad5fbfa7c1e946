/*
 * Serializable holder for one set of ranking data: begin, end and start times, total, install,
 * update and launch counts, a score, and six separately named lists of CacheEntry values, each
 * field with a plain getter and setter.
 */
package com.belvino.batterysp.util;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it and stops previously serialized objects from being read back.
 */
public class RankingData implements Serializable {
    /**
     * The fields are public, so they can also be read and written without the accessors below.
     */
    public long beginTime;
    public long endTime;
    public long totalCount;
    public long installCount;
    public long updateCount;
    public long launchCount;
    public long startTime;
    public long score;
    /**
     * Serializing an instance also serializes these lists, which succeeds only if the list
     * implementation and every CacheEntry in it are serializable.
     */
    public List<CacheEntry> searchKeywords;
    public List<CacheEntry> titleKeywords;
    public List<CacheEntry> tagKeywords;
    public List<CacheEntry> descKeywords;
    public List<CacheEntry> categoryKeywords;
    public List<CacheEntry> installedKeywords;

    /**
     * Leaves every count and time at zero and every list null, so callers reading a list must
     * handle null until its setter has been called.
     */
    public RankingData() {
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getBeginTime() {
        return this.beginTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public long getTotalCount() {
        return this.totalCount;
    }

    public void setInstallCount(long installCount) {
        this.installCount = installCount;
    }

    public long getInstallCount() {
        return this.installCount;
    }

    public void setUpdateCount(long updateCount) {
        this.updateCount = updateCount;
    }

    public long getUpdateCount() {
        return this.updateCount;
    }

    public void setLaunchCount(long launchCount) {
        this.launchCount = launchCount;
    }

    public long getLaunchCount() {
        return this.launchCount;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public long getScore() {
        return this.score;
    }

    public void setScore(long score) {
        this.score = score;
    }

    /**
     * The list setters keep the caller's list reference, so later changes to that list show
     * through the matching getter.
     */
    public void setSearchKeywords(List<CacheEntry> searchKeywords) {
        this.searchKeywords = searchKeywords;
    }

    public List<CacheEntry> getSearchKeywords() {
        return this.searchKeywords;
    }

    public void setTitleKeywords(List<CacheEntry> titleKeywords) {
        this.titleKeywords = titleKeywords;
    }

    public List<CacheEntry> getTitleKeywords() {
        return this.titleKeywords;
    }

    public void setTagKeywords(List<CacheEntry> tagKeywords) {
        this.tagKeywords = tagKeywords;
    }

    public List<CacheEntry> getTagKeywords() {
        return this.tagKeywords;
    }

    public void setDescKeywords(List<CacheEntry> descKeywords) {
        this.descKeywords = descKeywords;
    }

    public List<CacheEntry> getDescKeywords() {
        return this.descKeywords;
    }

    public void setCategoryKeywords(List<CacheEntry> categoryKeywords) {
        this.categoryKeywords = categoryKeywords;
    }

    public List<CacheEntry> getCategoryKeywords() {
        return this.categoryKeywords;
    }

    public void setInstalledKeywords(List<CacheEntry> installedKeywords) {
        this.installedKeywords = installedKeywords;
    }

    public List<CacheEntry> getInstalledKeywords() {
        return this.installedKeywords;
    }
}
