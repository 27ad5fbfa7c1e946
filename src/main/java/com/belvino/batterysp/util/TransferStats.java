/*
 * Serializable data holder for one transfer run: start, end and interval times, several counters,
 * and six CacheEntry lists. There is no constructor, so numbers start at 0 and lists at null until
 * a setter runs. Accessors store and return the list objects themselves without copying.
 * Serializing needs every CacheEntry in a non-null list to be serializable.
 */
package com.belvino.batterysp.util;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes all of these fields, the six lists included, since none is transient.
 */
public class TransferStats implements  Serializable {

    //访问时间
    public long startTime;

    //结束时间
    public long endTime;

    //执行时间
    public long interval;

    public long offset;

    //大小
    public long size;

    public long count;

    /**
     * Only setLastTime writes this field; getLimit reads it.
     */
    public long limit;

    public long total;

    //跳过文件
    public List<CacheEntry> skipped;

    //待下载项
    public List<CacheEntry> queued;

    //下载失败的列表
    public List<CacheEntry> failed;

    //待上用的文件
    public List<CacheEntry> pending;

    //活动列表
    public List<CacheEntry> active;

    //完成的列表
    public List<CacheEntry> completed;

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getTotal() {
        return total;
    }

    public long getOffset() {
        return offset;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public List<CacheEntry> getSkipped() {
        return skipped;
    }

    public long getSize() {
        return size;
    }

    public List<CacheEntry> getActive() {
        return active;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public List<CacheEntry> getQueued() {
        return queued;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public long getCount() {
        return count;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getLimit() {
        return limit;
    }

    public long getStartTime() {
        return startTime;
    }

    public List<CacheEntry> getFailedItems() {
        return completed;
    }

    public void setSkipped(List<CacheEntry> skipped) {
        this.skipped = skipped;
    }

    public List<CacheEntry> getSentItems() {
        return pending;
    }

    /**
     * The elapsed value is stored in interval and read back through getInterval.
     */
    public void setElapsed(long elapsed) {
        this.interval = elapsed;
    }

    public void setQueued(List<CacheEntry> queued) {
        this.queued = queued;
    }

    public void setLastTime(long lastTime) {
        this.limit = lastTime;
    }

    public void setActive(List<CacheEntry> active) {
        this.active = active;
    }

    public void setCompleted(List<CacheEntry> completed) {
        this.completed = completed;
    }

    public long getInterval() {
        return interval;
    }

    public void setFailed(List<CacheEntry> failed) {
        this.failed = failed;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setPending(List<CacheEntry> pending) {
        this.pending = pending;
    }

    public List<CacheEntry> getFailed() {
        return failed;
    }
}
