/*
 * touchFile marks the file as just used, lists its folder, sorts the files by modification time,
 * oldest first, and sums their sizes. It then deletes from the oldest end until accept reports
 * that the total fits, always sparing the touched file. A failed delete leaves the totals
 * unchanged and the scan moves on; the lock on the instance keeps two calls from trimming at once.
 */
package com.belvino.batterysp.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Least recently used cache files are deleted once the folder holds more than maxSize bytes. */
public class LruDiskUsage implements DiskUsage {

    public final long maxSize;

    public LruDiskUsage(long maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public synchronized void touchFile(File file) throws IOException {
        // Failing to touch an existing file throws before anything is trimmed; a file that does
        // not exist yet is not touched.
        if (file.exists() && !file.setLastModified(System.currentTimeMillis())) {
            throw new IOException(file.getAbsolutePath());
        }
        File dir = file.getParentFile();
        File[] found = dir == null ? null : dir.listFiles();
        if (found == null) {
            return;
        }
        List<File> files = new ArrayList<>(Arrays.asList(found));
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        long totalSize = 0;
        for (File f : files) {
            totalSize += f.length();
        }
        int totalCount = files.size();
        // Example: maxSize 100, files of 40 (oldest), 30 and 50 (touched) total 120; deleting the
        // 40 leaves 80, which fits, so the rest are kept.
        for (File f : files) {
            if (accept(totalSize, totalCount) || f.equals(file)) {
                continue;
            }
            long length = f.length();
            if (f.delete()) {
                totalSize -= length;
                totalCount--;
            }
        }
    }

    /**
     * totalCount is passed in so an override can also limit by file count; here only the byte
     * total decides.
     */
    public boolean accept(long totalSize, int totalCount) {
        return totalSize <= maxSize;
    }
}
