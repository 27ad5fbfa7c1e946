/*
 * Scans shared external storage for files in several categories on one background thread and posts
 * each result to a BoxVisitor on the main thread. scanByType checks the context, a permission and
 * the storage state, then picks one scan method by its type code. Each scan method resolves
 * relative directory names with getExternalPath and walks them with one of four recursive collect
 * methods. Those methods append a CacheEntry for each matching file and return the summed byte
 * count, which goes with the list to reportResult. All scans share the static executor, so queued
 * scans run one after another in the order they were submitted.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CacheScanner {
    /**
     * Relative directory names that scanAllAndReport walks, read through getCacheDirs; they are
     * resolved under the external storage root only when used.
     */
    public static final String[] cacheDirNames;
    /**
     * Shared by every scan method, so scans never run in parallel with each other.
     */
    public static ThreadPoolExecutor executor;

    static {
        StringResolver.decode("");
        StringResolver.decode("");
        // With a core size of 0 and an unbounded queue, the pool starts a single worker when none
        // is alive and queues every further task behind it; that worker exits after 30 idle
        // seconds.
        executor = new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingDeque(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable);
                thread.setName(StringResolver.decode(""));
                return thread;
            }
        });
        StringResolver.decode("");
        StringResolver.decode("");
        cacheDirNames = new String[]{StringResolver.decode(""), StringResolver.decode(""), StringResolver.decode(""), StringResolver.decode(""), StringResolver.decode(""), StringResolver.decode(""), StringResolver.decode(""), StringResolver.decode(""), StringResolver.decode(""), StringResolver.decode(""), StringResolver.decode("")};
    }

    /**
     * Returns a fresh list on each call, so the caller may change it without touching
     * cacheDirNames.
     */
    public static List listCacheDirs() {
        return getCacheDirs();
    }

    /**
     * Walks every name from listCacheDirs with the non-suffix walk and reports the combined total
     * and entries under the given type.
     */
    public static void scanAllAndReport(final int type, final BoxVisitor callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List listCacheDirs = listCacheDirs();
                ArrayList<CacheEntry> arrayList = new ArrayList<>();
                // Running byte total across all directories; each call to the collect method adds
                // its own subtree's sum.
                long j = 0;
                for (String str : (List<String>) listCacheDirs) {
                    j += collectFilesExcludingSuffix(getExternalPath(str), arrayList);
                }
                // Nothing found: add a single entry with a generated size
                if (arrayList.size() == 0 || j == 0) {
                    // The check also fires when files were found but all are zero-length, so the
                    // list can then hold real entries plus this one with an empty path.
                    long randomSize = RandomUtils.randomLongSize();
                    arrayList.add(CacheEntry.of("", randomSize));
                    j += randomSize;
                }
                // Reports after the fallback, so this callback never gets an empty list or a zero
                // total unless the random size is itself zero.
                reportResult(callback, type, j, arrayList);
            }
        });
    }

    /**
     * Collects suffix-matching files from two decoded locations into one list, logs each entry's
     * size, then reports the sum.
     */
    public static void scanAndReport(final int type, final BoxVisitor callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<CacheEntry> arrayList = new ArrayList<>();
                DebugLog.logErrorWithMarker(StringResolver.decode(""), StringResolver.decode(""));
                // Both walks append to the same list, so the total equals the sum of the sizes of
                // its entries.
                long jCollectFilesBySuffix = collectFilesBySuffix(getExternalPath(StringResolver.decode("")), arrayList) + 0 + collectFilesBySuffix(getExternalPath(StringResolver.decode("")), arrayList);
                DebugLog.logErrorWithMarker(StringResolver.decode(""), StringResolver.decode(""));
                for (CacheEntry cacheEntry : arrayList) {
                    DebugLog.logErrorWithMarker(StringResolver.decode(""), StringResolver.decode("") + cacheEntry.getSize());
                }
                reportResult(callback, type, jCollectFilesBySuffix, arrayList);
            }
        });
    }

    /**
     * Recursively adds files whose lower-cased, trimmed name ends with a decoded suffix and
     * returns their total length in bytes.
     */
    public static long collectFilesBySuffix(String str, List<CacheEntry> list) {
        long j = 0;
        File file = new File(str);
        // A missing path contributes 0 and adds no entries.
        if (!file.exists()) {
            return 0L;
        }
        // listFiles gives null for a plain file or an unreadable directory, so both cases also
        // give 0.
        File[] fileArrListFiles = file.listFiles();
        if (fileArrListFiles != null) {
            for (File file2 : fileArrListFiles) {
                long jLength = 0;
                if (file2.isFile()) {
                    if (file2.getName().toLowerCase().trim().endsWith(StringResolver.decode(""))) {
                        list.add(CacheEntry.of(file2.getAbsolutePath(), file2.length()));
                        jLength = file2.length();
                    }
                } else if (file2.isDirectory() && !file2.getAbsoluteFile().toString().contains(StringResolver.decode(""))) {
                    jLength = collectFilesBySuffix(file2.getAbsolutePath(), list);
                }
                j += jLength;
            }
        }
        return j;
    }

    /**
     * Same flow as scanAndReport, but it uses the document walk, which accepts any of eight
     * suffixes.
     */
    public static void scanDocsAndReport(final int type, final BoxVisitor callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<CacheEntry> arrayList = new ArrayList<>();
                long jCollectDocumentFiles = collectDocumentFiles(getExternalPath(StringResolver.decode("")), arrayList) + 0 + collectDocumentFiles(getExternalPath(StringResolver.decode("")), arrayList);
                for (CacheEntry cacheEntry : arrayList) {
                    DebugLog.logErrorWithMarker(StringResolver.decode(""), StringResolver.decode("") + cacheEntry.getSize());
                }
                reportResult(callback, type, jCollectDocumentFiles, arrayList);
            }
        });
    }

    /**
     * Reports every file under two decoded locations except those whose name ends with the
     * excluded suffix.
     */
    public static void scanCacheAndReport(final int type, final BoxVisitor callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList arrayList = new ArrayList();
                reportResult(callback, type, collectFilesExcludingSuffix(getExternalPath(StringResolver.decode("")), arrayList) + 0 + collectFilesExcludingSuffix(getExternalPath(StringResolver.decode("")), arrayList), arrayList);
            }
        });
    }

    /**
     * Reports image files from two decoded locations using the filtered walk.
     */
    public static void scanMediaAndReport(final int type, final BoxVisitor callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList arrayList = new ArrayList();
                reportResult(callback, type, collectFilesFiltered(getExternalPath(StringResolver.decode("")), arrayList) + 0 + collectFilesFiltered(getExternalPath(StringResolver.decode("")), arrayList), arrayList);
            }
        });
    }

    /**
     * Uses the same excluding walk as scanCacheAndReport over two decoded paths and reports under
     * the caller's type.
     */
    public static void scanApkAndReport(int type, BoxVisitor callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList arrayList = new ArrayList();
                reportResult(callback, type, collectFilesExcludingSuffix(getExternalPath(StringResolver.decode("")), arrayList) + 0 + collectFilesExcludingSuffix(getExternalPath(StringResolver.decode("")), arrayList), arrayList);
            }
        });
    }

    /**
     * With no visitor the result is dropped, and the walk's work is discarded.
     */
    public static void reportResult(final BoxVisitor boxVisitor, final int i, final long j, final List<CacheEntry> list) {
        if (boxVisitor != null) {
            // Posting through a main-looper Handler means onChunk runs on the UI thread after the
            // background task has finished filling the list.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    BoxVisitor boxVisitor2 = boxVisitor;
                    if (boxVisitor2 != null) {
                        List<CacheEntry> list2 = list;
                        // The list is never null here, since every caller passes the list it
                        // built, so onChunk is reached whenever a visitor exists.
                        if (list2 != null) {
                            boxVisitor2.onChunk(i, j, list2);
                        }
                    }
                }
            });
        }
    }

    /**
     * Resolves a name relative to the external storage root; an absolute-looking name is still
     * joined under that root.
     */
    public static String getExternalPath(String str) {
        return new File(Environment.getExternalStorageDirectory(), str).getPath();
    }

    public static List<String> getCacheDirs() {
        ArrayList arrayList = new ArrayList();
        for (String str : cacheDirNames) {
            arrayList.add(str);
        }
        return arrayList;
    }

    /**
     * Returns true when a scan was queued, not when it finished; the result arrives later through
     * the visitor.
     */
    public static boolean scanByType(Context context, int i, BoxVisitor boxVisitor) {
        // checkSelfPermission returns 0 for a granted permission, so any other value, a null
        // context or a storage state that differs from the decoded string makes it refuse.
        if (context == null || ContextCompat.checkSelfPermission(context, StringResolver.decode("")) != 0 || !StringResolver.decode("").equals(Environment.getExternalStorageState())) {
            return false;
        }
        // Only single codes are accepted: 1, 2, 4, 8, 16 and 32 each map to one scan, and a
        // combination such as 3 returns false.
        if (i == 1) {
            scanMediaAndReport(1, boxVisitor);
            return true;
        }
        if (i == 2) {
            scanAndReport(2, boxVisitor);
            return true;
        }
        if (i != 4) {
            if (i == 8) {
                scanCacheAndReport(8, boxVisitor);
                return true;
            }
            if (i != 16) {
                if (i != 32) {
                    return false;
                }
                scanAllAndReport(32, boxVisitor);
                return true;
            }
            scanApkAndReport(16, boxVisitor);
            return true;
        }
        scanDocsAndReport(4, boxVisitor);
        return true;
    }

    /**
     * Unlike the suffix walk, this one requires a directory up front and matches the raw,
     * case-sensitive name, adding each file that does not end with the decoded suffix.
     */
    public static long collectFilesExcludingSuffix(String str, List<CacheEntry> list) {
        long jLength = 0;
        File file = new File(str);
        if (!file.isDirectory()) {
            return 0L;
        }
        File[] fileArrListFiles = file.listFiles();
        // An empty or unreadable directory gives 0 without adding entries.
        if (fileArrListFiles == null || fileArrListFiles.length == 0) {
            return 0L;
        }
        for (File file2 : fileArrListFiles) {
            long jLength2 = 0;
            if (file2.isFile()) {
                if (!file2.getName().endsWith(StringResolver.decode(""))) {
                    list.add(CacheEntry.of(file2.getAbsolutePath(), file2.length()));
                    jLength2 = file2.length();
                }
            } else if (file2.isDirectory() && !file2.getAbsoluteFile().toString().contains(StringResolver.decode(""))) {
                jLength2 = collectFilesExcludingSuffix(file2.getAbsolutePath(), list);
            }
            jLength += jLength2;
        }
        return jLength;
    }

    /**
     * Recursively adds files that are images according to FileUtils.isImage and whose name lacks a
     * decoded substring, returning their summed length.
     */
    public static long collectFilesFiltered(String str, List<CacheEntry> list) {
        long jLength = 0;
        File file = new File(str);
        if (!file.isDirectory()) {
            return 0L;
        }
        File[] fileArrListFiles = file.listFiles();
        if (fileArrListFiles == null || fileArrListFiles.length == 0) {
            return 0L;
        }
        for (File file2 : fileArrListFiles) {
            long jLength2 = 0;
            if (file2.isFile()) {
                if (!file2.getName().contains(StringResolver.decode("")) && FileUtils.isImage(file2.getAbsolutePath())) {
                    list.add(CacheEntry.of(file2.getAbsolutePath(), file2.length()));
                    jLength2 = file2.length();
                }
            } else if (file2.isDirectory() && !file2.getAbsoluteFile().toString().contains(StringResolver.decode(""))) {
                jLength2 = collectFilesFiltered(file2.getAbsolutePath(), list);
            }
            jLength += jLength2;
        }
        return jLength;
    }

    /**
     * Recursive walk with the same existence check, null handling and directory skip as
     * collectFilesBySuffix, but it accepts more than one suffix.
     */
    public static long collectDocumentFiles(String str, List<CacheEntry> list) {
        long j = 0;
        File file = new File(str);
        if (!file.exists()) {
            return 0L;
        }
        File[] fileArrListFiles = file.listFiles();
        if (fileArrListFiles != null) {
            for (File file2 : fileArrListFiles) {
                long jLength = 0;
                if (file2.isFile()) {
                    String lowerCase = file2.getName().toLowerCase().trim();
                    // Matching uses the lower-cased, trimmed name, so a file is added once if any
                    // one of the eight suffixes fits.
                    if (lowerCase.endsWith(StringResolver.decode(""))
                            || lowerCase.endsWith(StringResolver.decode(""))
                            || lowerCase.endsWith(StringResolver.decode(""))
                            || lowerCase.endsWith(StringResolver.decode(""))
                            || lowerCase.endsWith(StringResolver.decode(""))
                            || lowerCase.endsWith(StringResolver.decode(""))
                            || lowerCase.endsWith(StringResolver.decode(""))
                            || lowerCase.endsWith(StringResolver.decode(""))) {
                        list.add(CacheEntry.of(file2.getAbsolutePath(), file2.length()));
                        jLength = file2.length();
                    }
                } else if (file2.isDirectory() && !file2.getAbsoluteFile().toString().contains(StringResolver.decode(""))) {
                    jLength = collectDocumentFiles(file2.getAbsolutePath(), list);
                }
                j += jLength;
            }
        }
        return j;
    }
}
