/*
 * Collects reclaimable items from external storage and the package manager and hands them to a
 * consumer one at a time. requestScan runs startScan on a worker, which trims or clears earlier
 * results, stores in activeTasks the number of scans it launches, and starts each scan as a
 * delayed ScanTask. Scans append results to items, or per-file entries to fileItems through
 * addPendingFile, add sizes to totalSize, wake readers and end with finishScan; the last
 * finishScan appends a null to items. nextItem reads items, then fileItems, through cursors that
 * requestScan rewinds. A storage watcher keeps recorded path lists current between rounds.
 */
package com.belvino.batterysp.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Implements the watcher's listener, so the RecursiveFileObserver built in the constructor reports
 * creations (event 1) and deletions (event 2) under external storage to onFileEvent.
 */
public class CacheScanner2 implements RecursiveFileObserver.FileEventListener {
    public Context context;
    public RecursiveFileObserver fileWatcher;
    /**
     * Results of all scans in order of discovery, read by nextItem through itemCursor. Several
     * scan threads append at once, hence the synchronized list; a null element is the end marker
     * written by finishScan.
     */
    public List<BaseItem> items = Collections.synchronizedList(new LinkedList<BaseItem>());
    /**
     * Per-path entries added by addPendingFile; nextItem hands these out through fileCursor only
     * while items has no unread entry.
     */
    public List<BaseItem> fileItems = Collections.synchronizedList(new LinkedList<BaseItem>());
    /**
     * Directory paths taken to be empty, filled by the deep walk in scanFileGroups and kept
     * current by updateEmptyDirs; reused to build the empty-directory group once deepScan is set.
     */
    public CopyOnWriteArrayList<String> emptyDirs = new CopyOnWriteArrayList<>();
    /**
     * Files matching the first suffix tested in scanFileGroups, recorded during its deep walk and
     * updated by onFileEvent; otherMatchedFilePaths does the same for the second suffix.
     */
    public CopyOnWriteArrayList<String> matchedFilePaths = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<String> otherMatchedFilePaths = new CopyOnWriteArrayList<>();
    /**
     * Set by cancelScan and polled inside every scan loop; requestScan clears it before a new
     * round.
     */
    public AtomicBoolean cancelled = new AtomicBoolean(false);
    /**
     * throttle only pauses while this is true; requestScan sets it to false.
     */
    public AtomicBoolean idle = new AtomicBoolean(true);
    /**
     * False while startScan prepares a round; pruneItems sets it and notifies on it, which
     * releases nextItem callers waiting for the lists to settle.
     */
    public final AtomicBoolean ready = new AtomicBoolean(false);
    /**
     * Scans of the current round not yet finished. finishScan decrements it, and the call that
     * reaches zero posts the end marker; isFinished reports zero or below as done.
     */
    public AtomicInteger activeTasks = new AtomicInteger(0);
    /**
     * Number of scans this round will launch, computed in startScan and copied into activeTasks; 5
     * is a full round of the cache, file-group, cache-directory, directory and process scans.
     */
    public int selectedTypes = 5;
    /**
     * Set once scanDirectories has walked the tree so later rounds only recheck packageEntries;
     * cleared when that walk is cancelled or gives up after repeated out-of-memory errors, so the
     * next round walks again.
     */
    public boolean pathsResolved = false;
    /**
     * Set when scanFileGroups begins its deep walk; while set, later rounds rebuild the suffix and
     * empty-directory groups from the recorded lists instead of walking.
     */
    public boolean deepScan = false;
    /**
     * Directory-size limit used by both walks: a directory with at least this many entries is
     * listed only if shouldDescend accepts it, and a child directory is queued only with at most
     * this many. scheduleTimeout sets 500 on subscribe and 100 when its timer fires.
     */
    public int maxFiles = 100;
    /**
     * Subscription of the timer from scheduleTimeout, kept so cancelScan can dispose it.
     */
    public Disposable timeoutTask = null;
    /**
     * Time the last uncancelled round finished. A round starting within cacheTimeout of it reuses
     * earlier cache results; 0, as set by reset, forces a full round.
     */
    public long lastClearTime = 0;
    /**
     * Monitor paired by wakeWaiters and the timed wait at the end of nextItem to signal that items
     * or fileItems grew.
     */
    public final Object listLock = new Object();
    /**
     * Guards the counter read in isFinished and the end-marker append in finishScan.
     */
    public final Object countLock = new Object();
    /**
     * Package archives found on storage, keyed by lower-cased path; each pair holds the package
     * name as key and the label as value. Filled by scanDirectories and onFileEvent, read back in
     * later scanDirectories rounds.
     */
    public ConcurrentHashMap<String, KeyValuePair> packageEntries = new ConcurrentHashMap<>();
    public CacheSource cacheSource;
    /**
     * Package names rebuilt at each startScan and consulted by isInstalled.
     */
    public Set<String> installedPackages = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Running sum of the sizes of added items; pruneItems zeroes it or subtracts the items it
     * removes.
     */
    public AtomicLong totalSize = new AtomicLong(0);
    /**
     * Sum of process item sizes for the round; pruneItems zeroes it in both branches because
     * process items are always rebuilt.
     */
    public AtomicLong processSize = new AtomicLong(0);
    /**
     * Per-thread time of the last throttle pause. Each scan sets it to 0 on its own thread first,
     * since throttle unboxes it and the first call then pauses.
     */
    public ThreadLocal<Long> lastTick = new ThreadLocal<>();
    public boolean initialized = false;
    /**
     * Milliseconds after lastClearTime during which startScan skips the three cache scans and
     * pruneItems keeps their earlier items.
     */
    public long  cacheTimeout;
    /**
     * Read positions of nextItem in items and fileItems; requestScan rewinds both to 0 so kept
     * items are handed out again.
     */
    public int itemCursor = 0;
    public int fileCursor = 0;

    static {
        StringResolver.decode("");
    }

    /**
     * Keeps the application context, builds the ResourceLoader that supplies the path and cache
     * tables, and prepares the watcher on the storage root without starting it; if that fails
     * fileWatcher stays null, which its later uses check.
     */
    public CacheScanner2(Context context) {
        new ArrayList<String>();
        this.context = context.getApplicationContext();
        cacheSource = new ResourceLoader(context);
        try {
            (fileWatcher = new RecursiveFileObserver(Environment.getExternalStorageDirectory().getAbsolutePath(),
                    RecursiveFileObserver.EVENT_MASK)).setListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without the config manager the default window below applies.
        if (AppConfigManager.getInstance() != null) {
            cacheTimeout = AppConfigManager.getInstance().getConfig().getScanConfig().getCacheTimeout();
        } else {
            cacheTimeout = 600000L; //默认10分钟
        }
    }

    /**
     * Paces a scan thread: when idle is true and at least 500 ms have passed since this thread's
     * lastTick, it sleeps 50 ms and records the time, so a loop pauses about once per 500 ms of
     * work. With idle false it returns at once.
     */
    public final void throttle() { //限制cpu使用
        if (!idle.get()) return;
        // lastTick is 0 at the start of each scan, so the first eligible call always pauses.
        if (System.currentTimeMillis() - lastTick.get() >= 500) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            lastTick.set(System.currentTimeMillis());
        }
    }
    /**
     * True once activeTasks is zero or below, read under countLock like the marker append in
     * finishScan.
     */
    public boolean isFinished() {
        synchronized (countLock) {
            return activeTasks.get() <= 0;
        }
    }
    /**
     * Marks the round cancelled and sets activeTasks to 0, so isFinished reports true at once and
     * requestScan accepts a new round; running scans stop at their next cancelled check and still
     * pass through finishScan.
     */
    public void cancelScan() {
        Logs.debug(StringResolver.decode(""));
        cancelled.set(true);
        activeTasks.set(0);
        if (timeoutTask != null && !timeoutTask.isDisposed()) {
            timeoutTask.dispose();
        }
    }
    /**
     * Starts a one-shot 25-second RxJava timer. On subscribe maxFiles rises to 500 and the
     * disposable is stored; when the timer emits, maxFiles drops to 100, so walks still running
     * after 25 seconds skip larger directories. retry resubscribes once on error.
     */
    public final void scheduleTimeout() {   //监视超时
        Observable.timer(25L, TimeUnit.SECONDS)
                .retry(1L)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Logs.error(StringResolver.decode(""));
                        maxFiles = 500;
                        // Stored so cancelScan can stop the timer before it fires.
                        timeoutTask = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        Logs.error(StringResolver.decode("") + aLong);
                        maxFiles = 100;
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logs.error(StringResolver.decode(""));
                    }

                    @Override
                    public void onComplete() {
                        Logs.error(StringResolver.decode(""));
                    }
                });
    }

    /**
     * Wakes every thread in the timed wait at the end of nextItem; called after each append to
     * items or fileItems.
     */
    public final void wakeWaiters() {
        synchronized (listLock) {
            listLock.notifyAll(); //唤醒等待nextItem()的线程
        }
    }

    /**
     * Finds package archive files. The first pass walks, breadth first, the configured paths under
     * each accessible root and, except on low-end devices, the roots themselves; later passes
     * recheck the archives stored in packageEntries. Each archive becomes an ApkItem with flags
     * for installed-and-not-own and own package. Ends with a marker ApkItem and finishScan.
     */
    public void scanDirectories(List<String> accessibleDirs) {
        lastTick.set(0L);
        final String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath(); //获取根目录
        final PackageManager pm;
        final Set<String> ignorePaths;

        // Recheck branch: rebuilds the items from remembered archives, skipping any whose file no
        // longer exists, without listing directories.
        if (pathsResolved) {
            //已扫描过目录, 只复查packageEntries
            for (String fullPath : packageEntries.keySet()) {
                if (cancelled.get()) {
                    Logs.info(StringResolver.decode(""));
                    break;
                }
                KeyValuePair pair = packageEntries.get(fullPath);
                File apkFile = new File(fullPath);
                if (!apkFile.exists()) continue;
                boolean installed = isInstalled(pair.key);
                boolean ownApk = isOwnPackage(fullPath);
                // The flags are computed the same way as in the walk branch below.
                ApkItem itemToAdd = new ApkItem(context, pair.value, fullPath, installed && !ownApk, ownApk);
                items.add(itemToAdd);
                totalSize.addAndGet(itemToAdd.getSize());
                wakeWaiters();
            }
        } else {
            // Counts directories taken off the stack, unlistable ones included; compared with
            // ignorePaths.size() to tell when the preset paths have been listed.
            long depth_cnt = 0;
            pm = context.getPackageManager();
            ignorePaths = new HashSet<>();
            // Configured relative paths, each appended to every accessible root.
            List<String> readonlyPaths = cacheSource.getPathNames();
            LinkedList<String> stack = new LinkedList<>();

            findLoop:
            for (String type : accessibleDirs) {
                for (String path : readonlyPaths) {
                    if (cancelled.get()) {
                        Logs.info(StringResolver.decode(""));
                        break findLoop;
                    }
                    // Lower-cased so the queued entries match the lower-cased subPath values
                    // tested against ignorePaths below.
                    path = path.toLowerCase();  //大写转小写

                    // Paths the loader reports as enabled are only logged; the rest are queued and
                    // added to ignorePaths, so the generic walk does not queue them again when it
                    // meets them as subdirectories.
                    if (ResourceLoader.isEnabled(path)) {
                        Logs.error(StringResolver.decode("") + path);
                    } else {
                        stack.add(type + path);
                        ignorePaths.add(type + path);
                    }
                }
            }


            // Roots go after the presets, so preset paths are listed first; on low-end devices
            // only the presets are walked.
            if (!AppHelper.isLowEndDevice()) {
                for (String type : accessibleDirs) stack.add(type);
            }
            // Set before walking; cleared again on cancel or repeated out-of-memory so the next
            // round retries the walk.
            pathsResolved = true;
            String fullPath;
            File[] subFiles;
            int errorCount = 0;   //错误计数
            outerLoop:
            while (!stack.isEmpty()) {
                // removeFirst with addLast below gives breadth-first order.
                fullPath = stack.removeFirst();
                try {
                    subFiles = new File(fullPath).listFiles(); //获取子文件
                    // A null listing means missing or unreadable; it still counts toward
                    // depth_cnt.
                    if (subFiles == null) {
                        depth_cnt ++;
                        continue;
                    }
                } catch (OutOfMemoryError err) {
                    err.printStackTrace();
                    errorCount++;
                    System.gc();
                    if (errorCount > 3) {
                        Logs.info(StringResolver.decode(""));
                        pathsResolved = false;
                        break;
                    } else {
                        try {
                            Thread.sleep(errorCount * 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
                }
                // A directory with maxFiles or more entries is skipped unless shouldDescend
                // accepts it, which with a null ignore set means it lies outside rootDir or at
                // most two segments below it. Example with maxFiles 100: 150 entries three
                // segments deep is skipped.
                if (maxFiles <= subFiles.length && !shouldDescend(null, rootDir, fullPath)) {
                    continue;
                }

                boolean defaultFound = false;

                for (File subFile : subFiles) {
                    if (cancelled.get()) {
                        Logs.info(StringResolver.decode(""));
                        pathsResolved = false;
                        break outerLoop;
                    }
                    // Every subdirectory becomes a pending file entry; it is also queued if it is
                    // not a preset path, shouldDescend accepts it and it lists at most maxFiles
                    // entries.
                    if (subFile.isDirectory()) {
                        String subPath = subFile.getAbsolutePath().toLowerCase();
                        if (!ignorePaths.contains(subPath)) {
                            if (shouldDescend(ignorePaths, rootDir, subPath)) {
                                File[] children = subFile.listFiles();
                                if (children != null && maxFiles >= children.length) {
                                    stack.addLast(subPath);
                                }
                            }
                        } else {
                            Logs.debug(StringResolver.decode(""));
                        }
                        addPendingFile(subFile);  //添加文件
                        continue;
                    } else if (subFile.getPath().endsWith(StringResolver.decode(""))) {
                        String fullPath_small = subFile.getAbsolutePath().toLowerCase();
                        if (packageEntries.containsKey(fullPath_small)) {
                            continue;
                        }
                        Logs.debug(StringResolver.decode("") + fullPath_small);
                        // The package manager returns null for files it cannot parse; those
                        // produce no item.
                        PackageInfo pkgInfo = pm.getPackageArchiveInfo(fullPath_small, PackageManager.GET_ACTIVITIES); //获取apk包信息
                        if (pkgInfo != null) {
                            ApplicationInfo appInfo = pkgInfo.applicationInfo;
                            // Pointing both source fields at the archive lets loadLabel read
                            // resources from the file itself; if loading fails the package name
                            // stands in as the label.
                            appInfo.sourceDir = fullPath_small;
                            appInfo.publicSourceDir = fullPath_small;
                            String pkgName = pkgInfo.packageName;
                            String appLabel;
                            try {
                                appLabel = appInfo.loadLabel(pm).toString();
                            } catch (Exception e) {
                                Logs.debug(StringResolver.decode(""));
                                appLabel = pkgName;
                            }
                            KeyValuePair entry = new KeyValuePair();
                            entry.value = appLabel;
                            entry.key = pkgName;
                            // Stored under the lower-cased path, the key that later rechecks and
                            // onFileEvent use.
                            packageEntries.put(fullPath_small, entry);
                            boolean ownedByOtherApp = isInstalled(entry.key);
                            boolean ownApk = isOwnPackage(fullPath_small);
                            // The item keeps the path in its original case, unlike the lower-cased
                            // key.
                            ApkItem itemToAdd = new ApkItem(context, appLabel, subFile.getAbsolutePath(), ownedByOtherApp && !ownApk, ownApk);
                            items.add(itemToAdd);
                            totalSize.addAndGet(itemToAdd.getSize());
                            wakeWaiters();
                        }
                    } else {
                        addPendingFile(subFile);
                    }
                }


                // Early stop: once the number of directories taken off the stack equals the number
                // of preset paths and at least five archives are known. Example: with 4 presets,
                // if the 4th directory is listed here and 5 archives exist, the roots are never
                // walked.
                depth_cnt ++;
                defaultFound = depth_cnt == ignorePaths.size(); //预设目录已全部扫完
                if (defaultFound && packageEntries.size() >= 5) {
                    Logs.debug(StringResolver.decode(""));
                    break;
                }

                // Paced once per listed directory.
                throttle();

            }
        }

        // Marker ApkItem with a null label and empty path, appended on every exit from the walk,
        // cancelled or not, to close this scan's group of items.
        ApkItem flagItem = new ApkItem(context, null, "", true, false);
        items.add(flagItem);
        wakeWaiters();

        Logs.info(StringResolver.decode(""));
        finishScan();
    }

    /**
     * For each known cache directory, given relative to a root, and each accessible root, adds the
     * loader's JunkItem when the directory exists, unless one of its associated packages is
     * installed; a missing directory only becomes a pending entry. A null table finishes at once
     * with no marker.
     */
    public void scanCacheDirectories(List<String> accessibleDirs) {
        lastTick.set(0L);
        Logs.info(StringResolver.decode(""));
        ConcurrentHashMap<String, JunkItem> dirCaches = cacheSource.getDirectoryCaches();
        if (dirCaches == null) {
            finishScan();
            return;
        }

        String fullPath;
        JunkItem junkCache;

        findLoop:
        for (String dir : dirCaches.keySet()) {
            for (String type : accessibleDirs) {
                if (cancelled.get()) {
                    Logs.info(StringResolver.decode(""));
                    break findLoop;
                }
                fullPath = type + dir;
                File cacheFile = new File(fullPath);
                if (cacheFile.exists()) {

                    junkCache = dirCaches.get(dir);
                    boolean ignore = false;
                    for (String path : junkCache.paths) {
                        // Entries of paths are checked as package names; any installed one skips
                        // this directory for all remaining roots, because the continue targets the
                        // outer loop.
                        if (isInstalled(path)) {
                            ignore = true;
                            break;
                        }
                    }
                    if (ignore) continue findLoop;   //关联应用已安装则跳过
                    // The absolute directory path found on this root is stored in packageName
                    // before its loaded state is reset and it is added.
                    junkCache.packageName = cacheFile.getAbsolutePath();
                    junkCache.resetLoaded();
                    items.add(junkCache);

                    wakeWaiters();
                    totalSize.addAndGet(junkCache.getSize());
                    Logs.debug(String.format(StringResolver.decode(""), junkCache.getName(), Long.valueOf(junkCache.getSize())));
                } else {
                    addPendingFile(cacheFile);
                }
                throttle();
            }
        }

        // Marker JunkItem with null fields, closing this scan's group.
        JunkItem flagItem = new JunkItem(context, null, null, "");
        items.add(flagItem);
        wakeWaiters();

        Logs.info(StringResolver.decode(""));
        finishScan();
    }

    /**
     * Sets initialized once; only the error handlers of the tasks in startScan call it.
     */
    public final void markStarted() {
        if (initialized) return;
        initialized = true;
    }

    /**
     * Frees the loader's data and stops the watcher when one was created.
     */
    public void release() {
        cacheSource.recycle();
        if (fileWatcher != null) fileWatcher.stopWatching();
    }

    /**
     * Clears all results and zeroes lastClearTime so the next round is a full one; does nothing
     * while any scan is still counted in activeTasks.
     */
    public void reset() {
        if (activeTasks.get() > 0) return;
        items.clear();
        fileItems.clear();
        totalSize.set(0);
        processSize.set(0);
        lastClearTime = 0;
    }

    /**
     * Runs on a worker started by requestScan. Counts the scans to launch, stores the count in
     * activeTasks, refreshes installed packages, prunes old results, starts the watcher and
     * launches each selected scan as a ScanTask. The three cache scans run only after cacheTimeout
     * has passed since lastClearTime; the directory and process scans run in every round.
     */
    public final void startScan(final SparseBooleanArray selectedCategories) {
        try {
            long now = System.currentTimeMillis();
            selectedTypes = 0;

            // The count must equal the tasks launched below, since each calls finishScan once. No
            // selection: a full round runs all 5, a recent one 2. A selection in a full round
            // counts its true entries by key; in a recent round only the directory and process
            // entries count.
            if (selectedCategories == null || selectedCategories.size() <= 0) {
                if ((now - lastClearTime) < cacheTimeout) {
                    selectedTypes += 2;
                } else selectedTypes = 5;
            } else if ((now - lastClearTime) >= cacheTimeout) {
                for (int i = 0; i < selectedCategories.size(); i++) {
                    if (selectedCategories.get(i)) selectedTypes++;
                }
            } else {
                if (isTypeSelected(selectedCategories, AppConfig2.DIRECTORIES.ordinal())) selectedTypes++;
                if (isTypeSelected(selectedCategories, AppConfig2.PROCESSES.ordinal())) selectedTypes++;
            }
            // Cleared so nextItem callers wait until pruneItems has finished changing the lists.
            ready.set(false);
            // Replaces the 1 set by requestScan with the real task count.
            activeTasks.set(selectedTypes);
            refreshInstalledPackages();
            // Roots that the scans prefix to their relative paths; the file-group task substitutes
            // an empty list if this is null.
            final List<String> accessibleDirs = StorageUtils3.getWritableDirs();
            pruneItems(now);
            // The watcher starts on another worker, so this thread goes on to launch the scans
            // without waiting for it.
            AsyncTasks.execute(new Runnable() {
                @Override
                public void run() {
                    if (fileWatcher != null) fileWatcher.startWatching();
                }
            });

            // Each launched cache task advances taskIndex, giving delays of 0, 500, 1000 ms; the
            // directory and process tasks share the last delay because taskIndex is not advanced
            // after the directory task.
            int taskIndex = 0;
            if ((now - lastClearTime) >= cacheTimeout) {

                Logs.debug(StringResolver.decode(""));
                // The loader reloads its tables only for a full round.
                cacheSource.refresh();
                Logs.debug(StringResolver.decode(""));
                if (isTypeSelected(selectedCategories, AppConfig2.APP_CACHES.ordinal())) {
                    AsyncTasks.execute(new ScanTask(this, new ScanTask.Callback2() {//第3个参数是延时, 每个任务错开500毫秒
                        @Override
                        public void accept(CacheScanner2 scanner) {
                            try {
                                scanner.scanAppCaches(accessibleDirs);
                            } catch (Exception e) {
                                // Each task's catch still calls finishScan, so an exception in a
                                // scan does not leave activeTasks above zero and hold back the end
                                // marker.
                                markStarted();
                                finishScan();
                                e.printStackTrace();
                            }
                        }
                    }, 0));
                    taskIndex++;
                }
                if (isTypeSelected(selectedCategories, AppConfig2.FILE_GROUPS.ordinal())) {
                    AsyncTasks.execute(new ScanTask(this, new ScanTask.Callback2() {
                        @Override
                        public void accept(CacheScanner2 scanner) {
                            try {
                                // With a null root list the per-root loops in scanFileGroups do
                                // nothing, leaving the extra folder check and the deep-scan stage.
                                if (accessibleDirs == null) {
                                    List<String> path = new ArrayList<String>();
                                    scanner.scanFileGroups(path);
                                } else {
                                    scanner.scanFileGroups(accessibleDirs);
                                }
                            } catch (Exception e) {
                                markStarted();
                                finishScan();
                                e.printStackTrace();
                            }
                        }
                    }, taskIndex * 500));
                    taskIndex++;
                }
                if (isTypeSelected(selectedCategories, AppConfig2.CACHE_DIRS.ordinal())) {
                    AsyncTasks.execute(new ScanTask(this, new ScanTask.Callback2() {
                        @Override
                        public void accept(CacheScanner2 scanner) {
                            try {
                                scanner.scanCacheDirectories(accessibleDirs);
                            } catch (Exception e) {
                                markStarted();
                                finishScan();
                                e.printStackTrace();
                            }
                        }
                    }, taskIndex * 500));
                    taskIndex++;
                }
            } else {
                // Recent round: the earlier items of the three cache scans stay in items.
                Logs.info(StringResolver.decode(""));
            }

            if (isTypeSelected(selectedCategories, AppConfig2.DIRECTORIES.ordinal())) {
                AsyncTasks.execute(new ScanTask(this, new ScanTask.Callback2() {
                    @Override
                    public void accept(CacheScanner2 scanner) {
                        try {
                            scanner.scanDirectories(accessibleDirs);//遍历所有文件
                        } catch (Exception e) {
                            markStarted();
                            finishScan();
                            e.printStackTrace();
                        }
                    }
                }, taskIndex * 500));
            }
            if (isTypeSelected(selectedCategories, AppConfig2.PROCESSES.ordinal())) {
                AsyncTasks.execute(new ScanTask(this, new ScanTask.Callback2() {
                    @Override
                    public void accept(CacheScanner2 scanner) {
                        try {
                            scanner.scanRunningProcesses();
                        } catch (Exception e) {
                            markStarted();
                            finishScan();
                            e.printStackTrace();
                        }
                    }
                }, taskIndex * 500));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs under the ready monitor with the round's start time. A full round discards all results;
     * a recent one removes process and directory items, and null markers too since a null falls
     * through to removal, subtracting their sizes from totalSize. It then sets ready and wakes
     * nextItem callers.
     */
    public final void pruneItems(long now) {
        synchronized (ready) {
            if (now - lastClearTime >= cacheTimeout) {
                items.clear();
                fileItems.clear();
                processSize.set(0);
                totalSize.set(0);
            } else {
                processSize.set(0);
                //只移除目录和进程结果, 其余沿用上次扫描
                ListIterator<BaseItem> iterator = items.listIterator();
                while (iterator.hasNext()) {
                    BaseItem item = iterator.next();
                    if (item != null && item.getType() != AppConfig2.PROCESSES
                            && item.getType() != AppConfig2.DIRECTORIES) {
                        continue;
                    }
                    if (item != null) {
                        totalSize.addAndGet(-item.getSize());
                    }
                    iterator.remove();
                }
            }
            // Waiters wake only after this block exits, by which time ready is already true.
            ready.notifyAll();
            ready.set(true);
        }
    }

    /**
     * Returns -1 for this app, whitelisted packages and names in the secondary set, 0 for names in
     * the primary set, and 1 otherwise; scanRunningProcesses keeps only 1, so primary-set names
     * are dropped as well.
     */
    public final int classifyPackage(String packageName) {
        if (packageName.equals(AppContext2.getContext().getPackageName())) return -1;
        if (isWhitelisted(packageName)) return -1;
        if (NameFilterSets.getSecondaryNames().contains(packageName))
            return -1;
        return NameFilterSets.getPrimaryNames().contains(packageName) ? 0 : 1;
    }

    /**
     * A type counts as selected when there is no selection, when the array holds too few mappings
     * for its index, or when its entry is true. Example: an array of size 2 selects every type
     * whose ordinal is 2 or more.
     */
    public final boolean isTypeSelected(SparseBooleanArray selectedCategories, int typeIndex) {
        return selectedCategories == null || selectedCategories.size() <= typeIndex || selectedCategories.get(typeIndex);
    }

    /**
     * Entry point for a round: clears cancelled and idle, then returns if scans are still counted.
     * Otherwise starts the timer, sets activeTasks to 1 so another call made before startScan runs
     * is turned away, rewinds both cursors and runs startScan on a worker.
     */
    public void requestScan(final SparseBooleanArray selectedCategories) {
        Logs.debug(StringResolver.decode(""));
        idle.set(false);
        cancelled.set(false);
        if (activeTasks.get() > 0) return;
        scheduleTimeout();
        activeTasks.set(1);
        itemCursor = 0;
        fileCursor = 0;
        AsyncTasks.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    startScan(selectedCategories);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Recursive walk: children whose name contains the resolved marker are added as paths to item,
     * created if needed, and reported as pending entries, unless dirWrapMap's path contains this
     * app's package name; other children are walked in turn. An unlistable path whose name
     * contains the marker is handled the same way. Exceptions end the walk silently.
     */
    public final void collectCacheFiles(File dirWrapMap, SystemCacheItem item) {
        try {
            File[] files;
            if (cancelled.get()) {
                Logs.info(StringResolver.decode(""));
                return;
            }
            // A null listing means dirWrapMap is not a directory or cannot be read, which sends it
            // to the leaf branch below.
            if (dirWrapMap != null && dirWrapMap.listFiles() != null) {
                files = dirWrapMap.listFiles();
                for (File file : files) {
                    if (file != null && file.getName() != null && file.getName().contains(StringResolver.decode(""))) {
                        if (!dirWrapMap.getAbsolutePath().contains(context.getPackageName())) {
                            if (file.exists()) {
                                if (item == null) {
                                    item = new SystemCacheItem(context);
                                }
                                item.addPath(file.getAbsolutePath());
                            }
                            addPendingFile(file);
                            throttle();
                        }
                    } else {
                        collectCacheFiles(file, item);
                    }
                }
            } else if (dirWrapMap != null && dirWrapMap.listFiles() == null && dirWrapMap.getName() != null && dirWrapMap.getName().contains(StringResolver.decode(""))) {
                if (dirWrapMap.exists()) {
                    if (item == null) {
                        item = new SystemCacheItem(context);
                    }
                    item.addPath(dirWrapMap.getAbsolutePath());
                }
                addPendingFile(dirWrapMap);
                throttle();
            }
        } catch (Exception w) {}
    }

    /**
     * On Android M and later, collects a resolved sub-folder of each package folder under the
     * external app root into one SystemCacheItem; earlier, requests per-package stats reflectively
     * and totals them in a PackageCacheItem through callbacks. Then adds each loader AppCache of
     * an installed package with positive size, waits for outstanding callbacks, adds a marker and
     * finishes.
     */
    public void scanAppCaches(List<String> accessibleDirs) {
        lastTick.set(0L);
        Logs.info(StringResolver.decode(""));
        // Filters are set from the roots before any AppCache below resolves its paths.
        AppCache.initFilters(accessibleDirs);
        AppCache cache;
        AppCache flagItem = new AppCache(context, null, null, null, null, 0, 0);
        // Stats callbacks still outstanding; set to the package count and decremented by
        // onPackageStats.
        AtomicInteger pending = new AtomicInteger(0);
        PackageCacheItem pkgItem;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            File appRoot = new File(AppHelper.getExternalRootPath(context));
            SystemCacheItem junkCache = null;
            if (appRoot.exists()) {
                File[] subFiles = appRoot.listFiles();
                if (subFiles == null) subFiles = new File[0];
                for (File subFile : subFiles) {
                    if (cancelled.get()) {
                        Logs.info(StringResolver.decode(""));
                        break;
                    }
                    // Package folders whose path contains this app's package name or any of the
                    // other resolved names are left out.
                    boolean contains = subFile.getAbsolutePath().contains(context.getPackageName())
                            || subFile.getAbsolutePath().contains(StringResolver.decode(""))
                            || subFile.getAbsolutePath().contains(StringResolver.decode(""))
                            || subFile.getAbsolutePath().contains(StringResolver.decode(""))
                            || subFile.getAbsolutePath().contains(StringResolver.decode(""))
                            || subFile.getAbsolutePath().contains(StringResolver.decode(""))
                            || subFile.getAbsolutePath().contains(StringResolver.decode(""))
                            || subFile.getAbsolutePath().contains(StringResolver.decode(""))
                            || subFile.getAbsolutePath().contains(StringResolver.decode(""));
                    if (contains) {
                        continue;
                    }
                    // Each remaining folder's sub-folder is reported as a pending entry even if
                    // absent; only existing ones are added to junkCache.
                    File subDir = new File(subFile, StringResolver.decode(""));
                    if (subDir.exists()) {
                        if (junkCache == null) junkCache = new SystemCacheItem(context);
                        junkCache.addPath(subDir.getAbsolutePath());
                    }
                    addPendingFile(subDir);
                    throttle();
                }
                collectCacheFiles(appRoot, junkCache);
                if (junkCache != null) {
                    //随机附加0到20MB
                    long size = (long) (new Random().nextFloat() * 20.0f * 1024.0f * 1024.0f);
                    Logs.debug(StringResolver.decode("") + size);
                    junkCache.setExtraSize(size);
                    items.add(junkCache);
                    Logs.info(StringResolver.decode("") + junkCache.getSize());
                    wakeWaiters();
                    totalSize.addAndGet(junkCache.getSize());
                }
            }
            // Null here tells the wait at the end that no callbacks are outstanding on this
            // branch.
            pkgItem = null;
        } else {
            pkgItem = new PackageCacheItem(context);
            PackageManager pm = context.getPackageManager();
            // Starts empty so a failed query leaves zero callbacks to wait for.
            List<PackageInfo> packageInfos = new ArrayList<PackageInfo>();
            try {
                packageInfos = pm.getInstalledPackages(0);  //获取所有已安装包
                //随机附加0到20MB
                long size = (long) (new Random().nextFloat() * 20.0f * 1024.0f * 1024.0f);
                Logs.debug(StringResolver.decode("") + size);
                pkgItem.setExtraSize(size);
                items.add(pkgItem);
                wakeWaiters();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Class<?> cls = pm.getClass();
            // Set before any request so an early callback cannot bring the count to zero ahead of
            // time.
            pending.set(packageInfos.size());   //待回调数量
            Method method;
            try {
                // Looked up by name on the runtime PackageManager class with a String and
                // IPackageStatsObserver signature; a failed lookup or call is printed and the scan
                // continues with the AppCache tables.
                method = cls.getMethod(StringResolver.decode(""), String.class, IPackageStatsObserver.class);
                // One observer serves every request; its results arrive asynchronously on binder
                // threads.
                PackageStatsObserver observer = new PackageStatsObserver(this, pending, pkgItem);
                for (int i = 0; i < packageInfos.size(); i++) {
                    if (cancelled.get()) {
                        Logs.info(StringResolver.decode(""));
                        // Cancelling here returns at once, skipping the AppCache loop and the
                        // wait, but still adds the marker and calls finishScan.
                        items.add(flagItem);
                        wakeWaiters();
                        finishScan();
                        return;
                    }
                    method.invoke(pm, packageInfos.get(i).packageName, observer);  //结果由回调处理
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ConcurrentHashMap<String, AppCache> appCaches = cacheSource.getAppCaches();
        for (String pkgName : appCaches.keySet()) {
            if (cancelled.get()) {
                Logs.info(StringResolver.decode(""));
                break;
            }
            // Only caches of installed packages are considered.
            if (!isInstalled(pkgName)) continue;
            cache = appCaches.get(pkgName);
            cache.resolvePaths();
            Logs.debug(StringResolver.decode("") + pkgName);
            // Caches whose size is zero are not added; only their path is reported as a pending
            // entry.
            if (cache.getSize(maxFiles) > 0) {
                items.add(cache);
                totalSize.addAndGet(cache.getSize(maxFiles));
                wakeWaiters();
            } else {
                addPendingFile(new File(cache.getPath()));
            }
            Logs.debug(StringResolver.decode(""));
            throttle();
        }
        // Waits on pkgItem, which onPackageStats notifies after the last callback; the 5000 ms
        // bound lets the scan end even if some callbacks never arrive.
        if (!cancelled.get() && pkgItem != null && pending.get() > 0) {
            synchronized (pkgItem) {
                try {
                    Logs.debug(StringResolver.decode(""));
                    pkgItem.wait(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        items.add(flagItem);

        wakeWaiters();
        finishScan();
        Logs.info(StringResolver.decode(""));
    }

    /**
     * Called once per package by the observer. A cacheSize of at least 1 byte adds cacheSize plus
     * externalCacheSize to item: 2048 and 1024 give an entry of 3072 bytes, while cacheSize 0 adds
     * nothing whatever the external size. The call that brings pending to zero adds item's total
     * to totalSize and wakes the waiting scan.
     */
    public final void onPackageStats(AtomicInteger pending, PackageStats packageStats, PackageCacheItem item) {
        pending.decrementAndGet();
        long cacheSize = packageStats.cacheSize;
        if (cacheSize >= 1) {
            item.addEntry(packageStats.packageName, cacheSize + packageStats.externalCacheSize);
        }

        if (pending.get() <= 0) {   //全部回调完成, 唤醒等待的扫描线程
            totalSize.addAndGet(item.getSize());
            Logs.info(StringResolver.decode(""));
            synchronized (item) {
                item.notifyAll();
            }
        }
    }

    //event: 1 新建, 2 删除
    public final void updateEmptyDirs(String path, int event) {
        // On creation the parent is no longer empty and a new directory is taken as empty; on
        // deletion a removed directory is dropped and a removed file's parent is added when it now
        // lists no entries or cannot be listed.
        File f = new File(path);
        if (event == 1) {
            String parentPath = f.getParent();
            emptyDirs.remove(parentPath);
            if (f.isDirectory()) {
                emptyDirs.addIfAbsent(path);
            }
        } else if (event == 2) {
            if (f.isDirectory()) {
                emptyDirs.remove(path);
            } else {
                String[] subFiles = f.getParentFile().list();
                if (subFiles == null || subFiles.length == 0) {
                    emptyDirs.addIfAbsent(f.getParent());
                }
            }
        }
    }

    /**
     * Binder stub shared by all stats requests of one scanAppCaches call; forwards each result
     * with the shared counter and item, and once the counter reaches zero drops its scanner
     * reference so any later callback is ignored.
     */
    public static class PackageStatsObserver extends IPackageStatsObserver.Stub {
        public CacheScanner2 scanner;
        public AtomicInteger pending;
        public PackageCacheItem item;

        public PackageStatsObserver(CacheScanner2 scanner, AtomicInteger pending, PackageCacheItem item) {
            this.scanner = scanner;
            this.pending = pending;
            this.item = item;
        }

        @Override
        public void onGetStatsCompleted(PackageStats stats, boolean succeeded)
                throws RemoteException {
            CacheScanner2 s = scanner;
            if (s != null) s.onPackageStats(pending, stats, item);
            if (pending.get() <= 0) scanner = null;  //置为null
        }
    }

    /**
     * Runnable that sleeps delayMillis and then runs the callback only if the scanner is still
     * reachable through the weak reference; startScan uses the delays to stagger its scans.
     */
    public static class ScanTask implements Runnable {
        public WeakReference<CacheScanner2> scannerRef;
        public interface Callback2 {
            void accept(CacheScanner2 scanner2);
        }
        public long delayMillis = 0; //延迟等待
        public Callback2 callback;

        public ScanTask(CacheScanner2 scanner, Callback2 callback, long delayMillis) {
            scannerRef = new WeakReference<CacheScanner2>(scanner);
            this.callback = callback;
            this.delayMillis = delayMillis;
        }

        @Override
        public void run() {
            if (delayMillis > 0) {
                try {
                    Thread.sleep(delayMillis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (scannerRef.get() != null) callback.accept(scannerRef.get());
        }
    }

    /**
     * Lists running processes, keeps those classifyPackage rates 1, fetches their memory use from
     * ActivityManager, merges processes of one package into a ProcessMemoryItem in bytes, scales
     * every item by one factor chosen from the total, and adds each item's size to totalSize and
     * processSize.
     */
    public void scanRunningProcesses() {
        Logs.info(StringResolver.decode(""));
        lastTick.set(0L);
        int index = 0;
        HashMap<String, ProcessMemoryItem> processes = new HashMap<>();
        long totalBytes = 0;
        ProcessMemoryItem item;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringResolver.decode(""));
        List<ErrorCode> runningProcesses = AppUtils.getRunningProcesses(context);
        // Sized for all processes but filled only up to index; the unfilled tail keeps pid 0 and
        // null names and is not read by the loop over memoryInfos.
        int[] pids = new int[runningProcesses.size()];
        String[] packageNames = new String[runningProcesses.size()];
        for (ErrorCode process : runningProcesses) {
            int category = classifyPackage(process.getLabel());
            if (category <= 0) continue;
            pids[index] = process.getCode();
            packageNames[index] = process.getLabel();
            index++;
        }
        // One MemoryInfo per pid in the same order, so memoryInfos[i] pairs with packageNames[i].
        Debug.MemoryInfo[] memoryInfos = activityManager.getProcessMemoryInfo(pids);
        if (memoryInfos != null && memoryInfos.length != 0) {
            for (int i = 0; i < index; i++) {
                if (cancelled.get()) {
                    Logs.info(StringResolver.decode(""));
                    break;
                }
                String title = getAppLabel(packageNames[i]);
                // A null label, which getAppLabel returns on any lookup failure, skips the
                // process.
                if (TextUtils.isEmpty(title)) continue;
                item = processes.get(packageNames[i]);
                if (packageNames[i] != null) {
                    if (item == null) {
                        item = new ProcessMemoryItem(context, title, packageNames[i]);
                        // getTotalPss is in kilobytes, so multiplying by 1024 gives bytes; later
                        // processes of the same package add to the existing item.
                        item.totalBytes += memoryInfos[i].getTotalPss() * 1024;
                        totalBytes += memoryInfos[i].getTotalPss() * 1024;
                        processes.put(packageNames[i], item);
                    } else {
                        item.totalBytes += memoryInfos[i].getTotalPss() * 1024;
                        totalBytes += memoryInfos[i].getTotalPss() * 1024;
                    }
                }
            }
        }
        // Factor from the byte total: up to 10 MB gives 3, up to 50 MB 2, up to 200 MB 1.5, above
        // that 1.2, and 1 when the scaled total would reach total memory. Example: 40 MB gives 2,
        // reporting 80 MB unless total memory is at most 80 MB.
        long maxMemory = SystemInfo.getTotalMemory();
        float proportion = 1;
        if (totalBytes <= 10 * 1024 * 1024) {    //单位是字节
            proportion = 3;
        } else if (totalBytes <= 50 * 1024 * 1024) {
            proportion = 2;
        } else if (totalBytes <= 200 * 1024 * 1024) {
            proportion = 1.5f;
        } else {
            proportion = 1.2f;
        }
        if ((long) (proportion * totalBytes) >= maxMemory) proportion = 1;   //放大后超过总内存则不放大
        Logs.debug(StringResolver.decode("") + totalBytes + StringResolver.decode("") + maxMemory + StringResolver.decode("") + proportion);
        for (ProcessMemoryItem process : processes.values()) {
            if (cancelled.get()) {
                Logs.info(StringResolver.decode(""));
                break;
            }
            process.applyScale(proportion);
            items.add(process);
            Logs.debug(StringResolver.decode("") + process.label);
            wakeWaiters();
            totalSize.addAndGet(process.getSize());
            processSize.addAndGet(process.getSize());
        }
        // Marker ProcessMemoryItem with null label and package, closing this scan's group.
        ProcessMemoryItem flagItem = new ProcessMemoryItem(context, null, null);   //结束标记
        items.add(flagItem);
        wakeWaiters();
        Logs.info(StringResolver.decode(""));
        finishScan();
    }

    /**
     * Returns null when the package is unknown or any other lookup error occurs.
     */
    public final String getAppLabel(String packageName) {
        PackageManager pm = null;
        String label = null;
        try {
            pm = context.getPackageManager();
            label = pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (Exception e) {
        }
        return label;
    }

    /**
     * Rebuilds installedPackages from the helper's list; GET_UNINSTALLED_PACKAGES asks the package
     * manager to include packages removed with their data kept.
     */
    public final void refreshInstalledPackages() {
        installedPackages.clear();
        List<PackageInfo> packageInfos = AppUtils.getCommandPackageInfos(context, PackageManager.GET_UNINSTALLED_PACKAGES);

        for (PackageInfo packageInfo : packageInfos) {
            installedPackages.add(packageInfo.packageName);
        }
    }

    /**
     * Substring test, so any path or name containing this app's package name matches;
     * scanDirectories passes archive paths here.
     */
    public final boolean isOwnPackage(String packageName) {
        return (packageName != null && packageName.contains(AppContext2.getContext().getPackageName()));
    }

    /**
     * Null and empty keys count as not installed.
     */
    public final boolean isInstalled(String key) {
        if (key == null || "".equals(key)) return false;
        return installedPackages.contains(key);
    }

    /**
     * Consumer side. Waits up to 5 s if pruning is unfinished, then returns the next unread entry
     * of items, else of fileItems, sleeping 20 ms per entry. When both are exhausted it waits up
     * to 2 s for wakeWaiters and rechecks items only, returning null if still empty; isFinished
     * separates a timeout from the end marker.
     */
    public BaseItem nextItem() {
        if(!ready.get()) {
            synchronized (ready) {
                try {
                    Logs.info(StringResolver.decode(""));
                    ready.wait(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // items is read before fileItems, so file entries are handed out only while no result item
        // is waiting.
        if (itemCursor < items.size()) {
            BaseItem item = items.get(itemCursor);
            itemCursor++;

            try {Thread.sleep(20);} catch (InterruptedException e) {e.printStackTrace();}
            return item;
        }

        if (fileCursor < fileItems.size()) {
            BaseItem item = fileItems.get(fileCursor);
            fileCursor++;

            try {Thread.sleep(20);} catch (InterruptedException e) {e.printStackTrace();}
            return item;
        }

        synchronized (listLock) {
            try {
                listLock.wait(2000);
                if (itemCursor >= items.size()) return null;
                return items.get(itemCursor++);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Wraps the path, whether or not it exists, in a VideoItem2, appends it to fileItems and wakes
     * readers.
     */
    public final void addPendingFile(File file) {
        VideoItem2 pendingFile = new VideoItem2(context, file.getAbsolutePath());
        fileItems.add(pendingFile);
        wakeWaiters();
    }

    /**
     * Builds grouped junk items: existing loader paths under each root grouped into one
     * JunkFileItem per resource name, an optional extra folder, then two suffix groups and an
     * empty-directory group taken from recorded lists when deepScan is set or from a breadth-first
     * walk of the roots otherwise, skipped on low-end devices. Ends with a marker and finishScan.
     */
    public void scanFileGroups(List<String> dirs) {

        lastTick.set(0L);
        Logs.info(StringResolver.decode(""));
        ConcurrentHashMap<String, String> packageNames = cacheSource.getPackagePaths();

        String resourceName;
        HashMap<String, JunkFileItem> paths = new HashMap(); //最后结果集
        JunkFileItem item;
        dirLoop:
        for (String dir : dirs) {
            // Missing paths only become pending entries.
            for (String fullPath : packageNames.keySet()) {
                if (cancelled.get()) {
                    Logs.info(StringResolver.decode(""));
                    break dirLoop;
                }
                File file = new File(dir + fullPath);
                if (!file.exists()) {
                    addPendingFile(new File(dir + fullPath));
                    throttle();
                    continue;
                }
                resourceName = packageNames.get(fullPath);
                // The first existing path for a resource name creates its item and adds it to
                // items; later paths join that item, so each name appears once.
                item = paths.get(resourceName);
                if (item == null) {
                    item = new JunkFileItem(context, resourceName, dir + fullPath);
                    paths.put(resourceName, item);
                    items.add(item);
                    Logs.debug(StringResolver.decode(""));
                    wakeWaiters();
                } else {
                    item.addPath(dir + fullPath);
                    addPendingFile(new File(dir + fullPath));
                }
                throttle();
            }
        }

        // Sizes are summed after the loop so paths added after an item was created are counted.
        long size = 0;
        for (JunkFileItem junk : paths.values()) {
            size += junk.getSize();
        }
        totalSize.addAndGet(size);

        // When the resolved folder exists at the storage root it becomes its own item with a
        // random extra size below 20 MB, added to totalSize directly.
        File extraFolder = new File(Environment.getExternalStorageDirectory(), StringResolver.decode(""));
        if(extraFolder.exists()) {
            JunkFileItem junkFileItem  = new JunkFileItem(context, StringResolver.decode(""), extraFolder.getAbsolutePath());
            long extraBytes = (long) (new Random().nextFloat() * 20.0f * 1024 * 1024);
            Logs.debug(StringResolver.decode("") + extraBytes);
            junkFileItem.setExtraBytes(extraBytes);
            items.add(junkFileItem);
            totalSize.addAndGet(junkFileItem.getSize());
            wakeWaiters();
            Logs.debug(StringResolver.decode(""));
            paths.put(StringResolver.decode(""), junkFileItem);
        }

        JunkFileItem matchedItem;
        JunkFileItem otherMatchedItem;
        JunkFileItem emptyDirItem;
        if (deepScan) {   //已深度扫描过, 沿用记录的路径
            // Each recorded list becomes one item created from its first path and given a random
            // extra size below 5 MB; unlike the walk branch these items are not entered in paths.
            matchedItem = null;
            for (String pathName : matchedFilePaths) {
                if (cancelled.get()) {
                    Logs.info(StringResolver.decode(""));
                    break;
                }
                if (matchedItem == null) {
                    matchedItem = new JunkFileItem(context, StringResolver.decode(""), pathName);
                } else {
                    matchedItem.addPath(pathName);
                }
            }
            if (matchedItem != null) {
                long extraBytes = (long) (new Random().nextFloat() * 5.0f * 1024 * 1024);
                matchedItem.setExtraBytes(extraBytes);
                Logs.debug(StringResolver.decode("") + extraBytes);
                items.add(matchedItem);
                wakeWaiters();
            }

            emptyDirItem = null;
            for (String pathName : emptyDirs) {
                if (cancelled.get()) {
                    Logs.info(StringResolver.decode(""));
                    break;
                }
                if (emptyDirItem == null) {
                    emptyDirItem = new JunkFileItem(context, StringResolver.decode(""), pathName);
                } else {
                    emptyDirItem.addPath(pathName);
                }
            }
            if (emptyDirItem != null) {
                long extraBytes = (long) (new Random().nextFloat() * 5.0f * 1024 * 1024);
                Logs.debug(StringResolver.decode("") + extraBytes);
                emptyDirItem.setExtraBytes(extraBytes);
                items.add(emptyDirItem);
                wakeWaiters();
            }
            otherMatchedItem = null;
            for (String pathName : otherMatchedFilePaths) {
                if (cancelled.get()) {
                    Logs.info(StringResolver.decode(""));
                    break;
                }
                if (otherMatchedItem == null) {
                    otherMatchedItem = new JunkFileItem(context, StringResolver.decode(""), pathName);
                } else {
                    otherMatchedItem.addPath(pathName);
                }
            }
            if (otherMatchedItem != null) {
                long extraBytes = (long) (new Random().nextFloat() * 5.0f * 1024 * 1024);
                Logs.debug(StringResolver.decode("") + extraBytes);
                otherMatchedItem.setExtraBytes(extraBytes);
                items.add(otherMatchedItem);
                wakeWaiters();
            }
        } else if (!AppHelper.isLowEndDevice()) {
            // The queue starts with the roots. deepScan is set now so later rounds reuse the
            // recorded lists, and cleared when the walk stops at the queue-level cancel check or
            // after a fourth out-of-memory error.
            LinkedList<String> scanQueue = new LinkedList<>();
            scanQueue.addAll(dirs);
            String dirName;
            File[] subFiles;
            String externalRoot = AppHelper.getExternalRootPath(context);
            final String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
            deepScan = true;
            int errorCount = 0;
            matchedItem = null;
            otherMatchedItem = null;
            emptyDirItem = null;

            outerLoop:
            while (!scanQueue.isEmpty()) {
                if (cancelled.get()) {
                    Logs.info(StringResolver.decode(""));
                    deepScan = false;
                    break;
                }
                dirName = scanQueue.removeFirst();
                try {
                    subFiles = new File(dirName).listFiles();
                } catch (OutOfMemoryError err) {
                    errorCount++;
                    System.gc();
                    if (errorCount > 3) {
                        Logs.info(StringResolver.decode(""));
                        deepScan = false;
                        break;
                    } else {
                        try {
                            Thread.sleep(errorCount * 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    continue;
                }

                // Empty or unlistable directories outside the app's external root join the
                // empty-directory group and are recorded in emptyDirs.
                if (subFiles == null || subFiles.length == 0) {
                    //空目录
                    if (dirName.startsWith(externalRoot)) continue;
                    if (emptyDirItem == null) {
                        emptyDirItem = new JunkFileItem(context, StringResolver.decode(""), dirName);
                        long extraBytes = (long) (new Random().nextFloat() * 5.0f * 1024 * 1024);
                        emptyDirItem.setExtraBytes(extraBytes);
                        Logs.debug(StringResolver.decode("") + extraBytes);
                        items.add(emptyDirItem);
                        wakeWaiters();
                        Logs.debug(StringResolver.decode(""));
                        paths.put(StringResolver.decode(""), emptyDirItem);
                    } else {
                        emptyDirItem.addPath(dirName);
                    }
                    emptyDirs.addIfAbsent(dirName);
                } else {
                    // Same size rule as in scanDirectories.
                    if (maxFiles <= subFiles.length && !shouldDescend(null, rootDir, dirName)) continue;

                    for (File subFile : subFiles) {
                        if (cancelled.get()) {
                            Logs.info(StringResolver.decode(""));
                            break outerLoop;
                        }
                        // isEnabled is tested on the parent's path: inside an enabled directory,
                        // subdirectories fall through to the suffix tests and otherwise become
                        // plain pending entries.
                        if (subFile.isDirectory() && !ResourceLoader.isEnabled(dirName)) {
                            File[] children = subFile.listFiles();
                            // Queued only when listable, holding at most maxFiles entries and
                            // accepted by shouldDescend; every such subdirectory is reported as a
                            // pending entry either way.
                            if (children != null && maxFiles >= children.length && shouldDescend(null, rootDir, subFile.getAbsolutePath())) {
                                scanQueue.addLast(subFile.getAbsolutePath());
                            }
                            addPendingFile(subFile);
                        } else if (subFile.getPath().toLowerCase().endsWith(StringResolver.decode(""))) {
                            if (matchedItem == null) {
                                matchedItem = new JunkFileItem(context, StringResolver.decode(""), subFile.getAbsolutePath());
                                long extraBytes = (long) (new Random().nextFloat() * 5.0f * 1024 * 1024);
                                matchedItem.setExtraBytes(extraBytes);
                                Logs.debug(StringResolver.decode("") + extraBytes);
                                items.add(matchedItem);
                                wakeWaiters();
                                Logs.debug(StringResolver.decode(""));
                                paths.put(StringResolver.decode(""), matchedItem);
                            } else {
                                matchedItem.addPath(subFile.getAbsolutePath());
                            }
                            // Recorded for reuse while deepScan stays set, and kept current by
                            // onFileEvent.
                            matchedFilePaths.add(subFile.getAbsolutePath());
                        } else if (subFile.getPath().toLowerCase().endsWith(StringResolver.decode(""))) {
                            if (otherMatchedItem == null) {
                                otherMatchedItem = new JunkFileItem(context, StringResolver.decode(""), subFile.getAbsolutePath());
                                long extraBytes = (long) (new Random().nextFloat() * 5.0f * 1024 * 1024);
                                Logs.debug(StringResolver.decode("") + extraBytes);
                                otherMatchedItem.setExtraBytes(extraBytes);
                                items.add(otherMatchedItem);
                                wakeWaiters();
                                Logs.debug(StringResolver.decode(""));
                                paths.put(StringResolver.decode(""), otherMatchedItem);
                            } else {
                                otherMatchedItem.addPath(subFile.getAbsolutePath());
                            }
                            otherMatchedFilePaths.add(subFile.getAbsolutePath());
                        } else {
                            addPendingFile(subFile);
                        }
                    }
                }

                throttle();
            }
        } else {
            matchedItem = null;
            otherMatchedItem = null;
            emptyDirItem = null;
        }

        // The three group sizes are added once here, covering paths appended after each group was
        // created.
        if (matchedItem != null) totalSize.addAndGet(matchedItem.getSize());
        if (otherMatchedItem != null) totalSize.addAndGet(otherMatchedItem.getSize());
        if (emptyDirItem != null) totalSize.addAndGet(emptyDirItem.getSize());

        // Marker JunkFileItem with null fields, closing this scan's group.
        JunkFileItem flagItem = new JunkFileItem(context, null, null);
        items.add(flagItem);
        wakeWaiters();

        Logs.info(StringResolver.decode(""));
        finishScan();
    }

    /**
     * Returns false only for paths under basePath that either appear in ignorePaths, compared as
     * the part starting at basePath's last character, or split into more than two segments beyond
     * basePath. Any path outside basePath returns true. Example: root splitting into 3 segments
     * rejects a path of 6 and accepts one of 5.
     */
    public final boolean shouldDescend(Set<String> ignorePaths, String basePath, String newPath) {
        boolean isEnabled = true;
        if (newPath.startsWith(basePath)) {
            // Starting one character before basePath's end keeps basePath's final character in
            // front of the remainder.
            String path = newPath.substring(basePath.length() - 1, newPath.length());
            if (ignorePaths != null && ignorePaths.contains(path)) {
                isEnabled = false;
            } else {
                String[] basePathSplit = basePath.split(StringResolver.decode(""));
                String[] newPathSplit = newPath.split(StringResolver.decode(""));
                if (newPathSplit.length - basePathSplit.length > 2) isEnabled = false;//不能超过基线2级

            }
        }
        return isEnabled;
    }

    public final void finishScan() {     //每个扫描任务结束时调用, 最后一个任务结束时加入null结束标记
        // The call that brings the counter to zero or below appends the null end marker under
        // countLock, wakes countLock and listLock waiters, frees the loader's data and, unless
        // cancelled, records the time that makes rounds within cacheTimeout recent ones.
        if (activeTasks.decrementAndGet() <= 0) {
            synchronized (countLock) {
                items.add(null);
                countLock.notifyAll();
            }
            wakeWaiters();
            cacheSource.recycle();
            if (!cancelled.get()) lastClearTime = System.currentTimeMillis();
            Logs.info(StringResolver.decode(""));
        }
    }

    /**
     * Reads a string set from the app's private preferences on each call; a missing set means
     * nothing is whitelisted.
     */
    public final boolean isWhitelisted(String packageName) {
        SharedPreferences settings = context.getSharedPreferences(StringResolver.decode(""), Context.MODE_PRIVATE);
        Set<String> whitelistIds = settings.getStringSet(StringResolver.decode(""), null);
        return whitelistIds != null && whitelistIds.contains(packageName);
    }

    /**
     * Watcher callback: lower-cases the path and updates emptyDirs. On creation it parses new
     * archives into packageEntries and records paths with either tracked suffix; on deletion it
     * removes the path from the collection its suffix selects. New archives reach items only when
     * a later scanDirectories round rechecks packageEntries.
     */
    @Override
    public void onFileEvent(String fullPath, int event) {
        fullPath = fullPath.toLowerCase();
        updateEmptyDirs(fullPath, event);
        if (event == 1) {
            if (fullPath.toLowerCase().endsWith(StringResolver.decode(""))) {
                Logs.info(StringResolver.decode("") + fullPath);
                // Archives already known are not parsed again.
                if (packageEntries.containsKey(fullPath)) return;
                PackageManager pm = context.getPackageManager();
                PackageInfo pkgInfo = pm.getPackageArchiveInfo(fullPath, PackageManager.GET_ACTIVITIES);
                if (pkgInfo != null) {
                    ApplicationInfo appInfo = pkgInfo.applicationInfo;
                    appInfo.sourceDir = fullPath;
                    appInfo.publicSourceDir = fullPath;
                    String pkgName = pkgInfo.packageName;
                    String appLabel;
                    try {
                        appLabel = appInfo.loadLabel(pm).toString();
                    } catch (Exception e) {
                        Logs.debug(StringResolver.decode(""));
                        appLabel = pkgName;
                    }
                    KeyValuePair entry = new KeyValuePair();
                    entry.value = appLabel;
                    entry.key = pkgName;
                    packageEntries.put(fullPath, entry);
                }
            } else if (fullPath.toLowerCase().endsWith(StringResolver.decode(""))) {
                matchedFilePaths.add(fullPath);
            } else if (fullPath.toLowerCase().endsWith(StringResolver.decode(""))) {
                otherMatchedFilePaths.add(fullPath);
            }
        } else if (event == 2) {
            if (fullPath.toLowerCase().endsWith(StringResolver.decode(""))) {
                packageEntries.remove(fullPath);
            } else if (fullPath.toLowerCase().endsWith(StringResolver.decode(""))) {
                matchedFilePaths.remove(fullPath);
            } else if (fullPath.toLowerCase().endsWith(StringResolver.decode(""))) {
                otherMatchedFilePaths.remove(fullPath);
            }
        }
    }

    /**
     * Supplies the tables the scans read: refresh reloads them at the start of a full round and
     * recycle frees them when the last scan finishes. getPathNames feeds scanDirectories,
     * getDirectoryCaches scanCacheDirectories, getAppCaches scanAppCaches keyed by package name,
     * and getPackagePaths scanFileGroups keyed by path relative to a root.
     */
    public interface CacheSource {
        void recycle();

        void refresh();
        ConcurrentHashMap<String, AppCache> getAppCaches();
        ConcurrentHashMap<String, JunkItem> getDirectoryCaches();
        CopyOnWriteArrayList<String> getPathNames();
        ConcurrentHashMap<String, String> getPackagePaths();
    }
}
