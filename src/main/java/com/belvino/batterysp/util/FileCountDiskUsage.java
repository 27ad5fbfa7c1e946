/*
 * Removes least recently used files only by how many files there are.
 */
package com.belvino.batterysp.util;

/** Least recently used cache files are deleted once the folder holds more than maxCount files. */
public class FileCountDiskUsage extends LruDiskUsage {

    public final int maxCount;

    public FileCountDiskUsage(int maxCount) {
        // Long.MAX_VALUE as the size limit leaves the file count as the only limit.
        super(Long.MAX_VALUE);
        this.maxCount = maxCount;
    }

    @Override
    public boolean accept(long totalSize, int totalCount) {
        // For example, with maxCount 100 a folder of 101 files is not accepted.
        return totalCount <= maxCount;
    }
}
