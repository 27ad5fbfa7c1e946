/*
 * Measures files on external storage for a numbered scene and reports the byte total and per-file
 * entries to a callback on the main thread. cleanIfPermitted checks the context, a permission and
 * the storage state, then picks one of three scans by scene. Each scan runs on the shared
 * single-thread executor, asks a list method for candidate directories, sums them through the
 * recursive collectFiles, and ends in notifyResult. The cache scan always reports a nonzero size:
 * when it finds nothing, it adds one entry sized by RandomUtils.randomLongSize.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class StorageCleaner {
    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
    }
    /**
     * Two base paths under the external storage root. listMatchingDirs scans inside each one, and
     * listSdcardDirs appends a suffix to each one.
     */
    public static final String[] sdcardDirs = {StringDecoder.decode(""), StringDecoder.decode("")};
    /**
     * With zero core threads, a maximum of one and an unbounded queue, tasks run one at a time in
     * submission order on a single named thread. That thread ends after 30 seconds idle and is
     * started again when the next task is queued.
     */
    public static ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 30, TimeUnit.SECONDS, new LinkedBlockingDeque(), new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r);
            t.setName(StringDecoder.decode(""));
            return t;
        }
    });
    /**
     * Paths relative to the external storage root. listCacheDirs keeps only those that exist as
     * directories.
     */
    public static final String[] cacheDirs = {
        StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
        StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
        StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
        StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
        StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
        StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
        StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
        StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
        StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
        StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
        StringDecoder.decode("")};
    /**
     * Returns true only when a scan was queued, and the result then arrives later through the
     * callback. Every false return happens before any task is queued, so the callback is never
     * called in those cases.
     */
    public static boolean cleanIfPermitted(Context context, int scene, ScanCallback callback) {
        if (context == null) {
            return false;
        }
        if (ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        String state = Environment.getExternalStorageState();
        if (!StringDecoder.decode("").equals(state)) {
            return false;
        }
        // Scenes 1, 2 and 4 share the matching-directory scan, which picks a different child name
        // for each scene.
        if (scene == 1 || scene == 2 || scene == 4) {
            scanMatchingDirs(scene, callback);
            return true;
        }
        if (scene == 8) {
            scanSdcardDirs(scene, callback);
            return true;
        }
        // Scene 16 shares the matching-directory scan
        if (scene == 16) {
            scanMatchingDirs(scene, callback);
            return true;
        }
        if (scene == 32) {
            scanCacheDirs(scene, callback);
            return true;
        }
        // Any scene other than 1, 2, 4, 8, 16 or 32 gets nothing queued.
        return false;
    }
    /**
     * Runs on the executor thread. For each matched directory it measures one child whose name
     * depends on the scene.
     */
    public static void scanMatchingDirs(final int scene, final ScanCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<File> targets = listMatchingDirs();
                if (targets == null || targets.size() < 1) {
                    // When no directory matches, the callback gets a total of 0 and a null list
                    // instead of an empty one.
                    notifyResult(callback, scene, 0L, null);
                    return;
                }
                long total = 0;
                List<CacheEntry> entries = new ArrayList<>();
                DebugLog.logErrorWithMarker(StringDecoder.decode(""), StringDecoder.decode(""));
                for (File dir : targets) {
                    try {
                        // Scenes 1, 2 and 4 each have their own literal. Any other scene, which in
                        // practice is 16, takes the last one.
                        String name = StringDecoder.decode(scene == 1 ? "" : scene == 2 ? "" : scene == 4 ? "" : "");
                        File child = new File(dir, name);
                        total += collectFiles(new File(dir, name), entries);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                notifyResult(callback, scene, total, entries);
            }
        });
    }
    public static void scanSdcardDirs(final int scene, final ScanCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Each existing base directory plus the suffix is measured whole, with no
                // scene-specific child.
                List<File> dirs = listSdcardDirs();
                if (dirs == null || dirs.size() <= 0) {
                    notifyResult(callback, scene, 0L, null);
                    return;
                }
                long totalSize = 0;
                List<CacheEntry> entries = new ArrayList<>();
                for (File dir : dirs) {
                    totalSize += collectFiles(dir, entries);
                }
                notifyResult(callback, scene, totalSize, entries);
            }
        });
    }
    /**
     * Looks only one level deep: direct child directories of each base whose names match the
     * pattern. Missing bases, plain files and empty or unreadable listings add nothing, and the
     * returned list is never null.
     */
    public static List<File> listMatchingDirs() {
        List<File> list = new ArrayList<>();
        for (String d : sdcardDirs) {
            File f = new File(Environment.getExternalStorageDirectory(), d);
            if (!f.exists() || !f.isDirectory())
                continue;
            File[] sub = f.listFiles();
            if (sub == null || sub.length == 0)
                continue;
            for (File s : sub) {
                if (s != null && s.isDirectory() && s.getName().matches(StringDecoder.decode(""))) {
                    list.add(s);
                }
            }
        }
        return list;
    }
    /**
     * One candidate per base path at most, so this list holds zero, one or two directories.
     */
    public static List<File> listSdcardDirs() {
        List<File> list = new ArrayList<>();
        String suffix = StringDecoder.decode("");
        for (String d : sdcardDirs) {
            File f = new File(Environment.getExternalStorageDirectory(), d + suffix);
            if (f.exists() && f.isDirectory()) list.add(f);
        }
        return list;
    }

    public static void scanCacheDirs(final int scene, final ScanCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Both branches below report a nonzero size. With no existing cache directory the
                // single entry has an empty path and a generated size.
                List<File> dirs = listCacheDirs();
                if (dirs == null || dirs.size() <= 0) {
                    ArrayList<CacheEntry> entries = new ArrayList<>();
                    long random = RandomUtils.randomLongSize();
                    entries.add(CacheEntry.of("", random));
                    notifyResult(callback, scene, random, entries);
                } else {
                    long totalSize = 0;
                    List<CacheEntry> entries = new ArrayList<>();
                    for (File dir : dirs) {
                        totalSize += collectFiles(dir, entries);
                    }
                    // Nothing found: report a generated size instead
                    if (entries.size() == 0 || totalSize == 0) {
                        long random = RandomUtils.randomLongSize();
                        entries.add(CacheEntry.of("", random));
                        totalSize += random;
                    }
                    notifyResult(callback, scene, totalSize, entries);
                }
            }
        });
    }
    /**
     * The order of the result follows the order of cacheDirs, and missing paths are simply
     * dropped.
     */
    public static List<File> listCacheDirs() {
        File sdcard = Environment.getExternalStorageDirectory();
        List<File> list = new ArrayList<>();
        for (String d : cacheDirs) {
            File f = new File(sdcard, d);
            if (f.exists() && f.isDirectory()) list.add(f);
        }
        return list;
    }
    /**
     * Recursively sums the length of every regular file below dir and appends entries to out as it
     * goes. Files whose path ends with the filtered suffix still count toward the sum but get no
     * entry, so the total can exceed the sum of the entries. Example: a.txt of 100 bytes plus
     * sub/b of 50 bytes returns 150.
     */
    public static long collectFiles(File dir, List<CacheEntry> out) {
        long sum = 0;
        // A null dir or output list yields 0 without touching anything. So does a path that is not
        // a directory, since the block below is skipped.
        if (dir == null || out == null) return 0;
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            // A null listing, from an unreadable directory or an I/O error, is treated like an
            // empty one.
            if (files == null || files.length == 0) return 0;
            for (File f : files) {
                if (f.isFile()) {
                    long len = f.length();
                    sum += len;
                    String p = f.getAbsolutePath();
                    if (!TextUtils.isEmpty(p) && !p.endsWith(StringDecoder.decode(""))) {
                        out.add(CacheEntry.of(p, len));
                    }
                } else if (f.isDirectory()) {
                    sum += collectFiles(f, out);
                }
            }
        }
        return sum;
    }
    /**
     * Posts the callback to the main looper, so onChunk always runs on the UI thread no matter
     * which thread calls this. A null callback means nothing is posted. The paths list is handed
     * over as it is and may be null.
     */
    public static void notifyResult(final ScanCallback callback, final int scene, final long total, final List<CacheEntry> paths) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onChunk(scene, total, paths);
            }
        });
    }
}
