package com.belvino.batterysp.util;

import java.io.Serializable;
import java.util.List;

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

    public long limit;

    public long total;

    //跳过文件
    public List<FileEntry> skipped;

    //待下载项
    public List<FileEntry> queued;

    //下载失败的列表
    public List<FileEntry> failed;

    //待上用的文件
    public List<FileEntry> pending;

    //活动列表
    public List<FileEntry> active;

    //完成的列表
    public List<FileEntry> completed;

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

    public List<FileEntry> getSkipped() {
        return skipped;
    }

    public long getSize() {
        return size;
    }

    public List<FileEntry> getActive() {
        return active;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public List<FileEntry> getQueued() {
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

    public List<FileEntry> getFailedItems() {
        return completed;
    }

    public void setSkipped(List<FileEntry> skipped) {
        this.skipped = skipped;
    }

    public List<FileEntry> getSentItems() {
        return pending;
    }

    public void setElapsed(long elapsed) {
        this.interval = elapsed;
    }

    public void setQueued(List<FileEntry> queued) {
        this.queued = queued;
    }

    public void setLastTime(long lastTime) {
        this.limit = lastTime;
    }

    public void setActive(List<FileEntry> active) {
        this.active = active;
    }

    public void setCompleted(List<FileEntry> completed) {
        this.completed = completed;
    }

    public long getInterval() {
        return interval;
    }

    public void setFailed(List<FileEntry> failed) {
        this.failed = failed;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setPending(List<FileEntry> pending) {
        this.pending = pending;
    }

    public List<FileEntry> getFailed() {
        return failed;
    }
}
