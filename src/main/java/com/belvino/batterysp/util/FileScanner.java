/*
 * Walks storage directories breadth-first, usually on a background task started by scanAsync.
 * Every file is reported to the listener on the main thread. Files at or above
 * CacheConfig.maxSizeBytes whose path is not in the ignore list are stored through the DAO and
 * reported as found. The static pendingDirs and scannedFiles lists are shared by every instance
 * and are reloaded by the constructor and getInstance. The volatile stopped flag lets another
 * thread end a scan between directories. onScanFinished is always posted at the end, and
 * dispatchResults later replays the stored entries.
 */
package com.belvino.batterysp.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * @function File Scanner
 */
public class FileScanner {

    public interface ScanListener {
        void onFileScanned(String path);
        void onFileFound(FileEntry file);
        void onScanFinished();
    }

    /**
     * Volatile so that setStopped from another thread is seen by the scan loop; it is checked only
     * between directories, so the files of a directory already being processed are still handled.
     */
    public volatile boolean stopped = false;
    public FileScanner.ScanListener listener;
    /**
     * Bound to the main looper, so every callback posted through it runs on the UI thread rather
     * than the scan thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public boolean throttled = false;

    /**
     * Static and shared, so a new instance or a getInstance call replaces what every instance
     * scans from.
     */
    public static List<String> pendingDirs = new ArrayList<>();
    public static List<FileEntry> scannedFiles = new ArrayList<>();

    public FileScanner() {
        pendingDirs = StorageUtils.getStoragePaths();
        scannedFiles = DataManager.getInstance().getIgnoreList();
    }

    /**
     * Reloads each list only when it is null or empty. On the first call the holder's
     * initialization runs the constructor, which loads both lists again.
     */
    public static FileScanner getInstance() {
        if (pendingDirs == null || pendingDirs.size() == 0) {
            pendingDirs = StorageUtils.getStoragePaths();
        }
        if (scannedFiles == null || scannedFiles.size() == 0) {
            scannedFiles = DataManager.getInstance().getIgnoreList();
        }
        return SingletonHolder.INSTANCE;
    }

    public void setThrottled(boolean throttled) {
        this.throttled = throttled;
    }

    /**
     * @function Stop the current scan tasks (thread)
     * @param stopped
     */
    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public void setListener(FileScanner.ScanListener listener) {
        this.listener = listener;
    }

    /**
     * Runs the callbacks directly on the calling thread, not through the handler: one onFileFound
     * per stored entry, then onScanFinished even when there are no entries.
     */
    public void dispatchResults() {
        List<FileEntry> results = DataManager.getInstance().getDao().getAll();
        for (FileEntry entry : results) {
            if (listener != null) {
                listener.onFileFound(entry);
            }
        }
        if (null != listener) {
            listener.onScanFinished();
        }
    }

    public TaskHandle scanAsync() {
        return AsyncTasks.submit(new Runnable() {
            @Override
            public void run() {
                scan();
            }
        });
    }

    public final void scan() {
        // Clears the stored entries first, so the table holds only this run's results.
        DataManager.getInstance().getDao().clearAll();
        LinkedList<String> queue = new LinkedList<>();
        for (String dir : pendingDirs) {
            queue.add(dir);
        }
        Logs.error(StringDecoder.decode(""), StringDecoder.decode("") + stopped);
        // Counts out-of-memory errors over the whole scan without resetting. The waits are 1, 2
        // and 3 seconds, and the fourth error ends the loop; the directory that failed is not
        // retried because it has already been taken off the queue.
        int errorCount = 0;
        while (!queue.isEmpty() && !stopped) {
            File folder;
            final String path = queue.removeFirst();
            File[] list;
            try {
                folder = new File(path);
                list = folder.listFiles();
            } catch (OutOfMemoryError error) {
                errorCount++;
                System.gc();
                if (errorCount > 3) {
                    Logs.error(StringDecoder.decode(""), StringDecoder.decode(""));
                    break;
                }
                try {
                    Thread.sleep(errorCount * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }
            if (list != null) {
                for (final File file : list) {
                    if (file.isDirectory()) {
                        // Lowercased before both the exclusion checks and queueing, so the queued
                        // path is the lowercased form.
                        String absPath = file.getAbsolutePath().toLowerCase();
                        // Skips excluded directories, and also any directory whose lowercased path
                        // occurs as a substring of the string built from FileTypes.ROOT_PATH.
                        if (!FileType.getExcludedDirs().contains(absPath) && !(FileTypes.ROOT_PATH + StringDecoder.decode("")).contains(absPath)) {
                            queue.addLast(absPath);
                        } else {
                            Logs.debug(new Object[]{StringDecoder.decode(""), StringDecoder.decode("") + file.getAbsolutePath()});
                        }
                    } else {
                        try {
                            final long size = SizeFormatter.sizeOf(file);
                            // Every file, whatever its size, is reported after a 10 ms delay on
                            // the main thread.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onFileScanned(file.getAbsolutePath().toLowerCase());
                                    }
                                }
                            }, 10);
                            if (size >= CacheConfig.maxSizeBytes) {
                                boolean found = false;
                                // Compares the exact, case-sensitive absolute path with each
                                // ignored entry's title in a linear search.
                                for (FileEntry filex : scannedFiles) {
                                    if (filex.getTitle().equals(file.getAbsolutePath())) {
                                        found = true;
                                        break;
                                    }
                                }
                                if (!found) {
                                    final FileType type = FileType.fromName(FileUtils.getBaseName(file.getAbsolutePath()));
                                    FileEntry entry = new FileEntry();
                                    entry.setTitle(file.getAbsolutePath());
                                    entry.setFileName(file.getName());
                                    entry.setSize(size);
                                    entry.setUrl(FileTypes.getTypeLabel(type));
                                    // Stored before the listener is told, so a later
                                    // dispatchResults also sees this entry.
                                    DataManager.getInstance().getDao().insert(entry);
                                    handler.postDelayed(new Runnable() { 
                                        @Override
                                        public void run() {
                                            if (listener != null) {
                                                listener.onFileFound(entry);
                                            }
                                        }
                                    }, 5);
                                    // When throttled, each recorded file costs a 3 ms 350 ns pause
                                    // and every other file a 3 ms pause.
                                    if (throttled) {
                                        Thread.sleep(3, 350);
                                    }
                                }
                            } else {
                                if (throttled) {
                                    Thread.sleep(3, 0);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // A non-empty queue means the loop ended early, through stopped or the out-of-memory
        // limit, and the current time is then saved in preferences.
        if (!queue.isEmpty()) {
            Logs.error(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
            PrefsUtils.putLong(StringDecoder.decode(""), System.currentTimeMillis());
        }
        // Posted whether the scan finished or was cut short.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onScanFinished();
                }
            }
        }, 5);

    }

    /**
     * Holder-class pattern: INSTANCE is created by class initialization the first time it is
     * accessed.
     */
    public static class SingletonHolder {
        public static FileScanner INSTANCE = new FileScanner();
    }
}
