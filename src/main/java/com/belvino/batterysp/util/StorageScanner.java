package com.belvino.batterysp.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 存储扫描工具类
 */
public class StorageScanner {

    static {
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
    }

    //单线程
    public static ThreadPoolExecutor executor = new ThreadPoolExecutor(
            0, 1,
            30L, TimeUnit.SECONDS,
            new LinkedBlockingDeque<Runnable>(),
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r);
                    thread.setName(StringResolver.decode(""));
                    return thread;
                }
            });

    public static boolean startScan(Context context, final int scanType, BoxVisitor callback) {

        if (context != null && ContextCompat.checkSelfPermission(context, StringResolver.decode("")) == PackageManager.PERMISSION_GRANTED
                && StringResolver.decode("").equals(Environment.getExternalStorageState())) {

            switch (scanType) {
                case 100:
                case 101:
                    scanWithFallback(scanType, callback);
                    return true;
                case 102:
                    scanAllDirs(scanType, callback);
                    return true;
                case 103:
                    scanTypedDir(scanType, callback);
                    return true;
                case 105:
                    scanSecondaryDir(scanType, callback);
                    return true;
                case 106:
                    scanPrimaryDir(scanType, callback);
                    return true;
            }
        }
        return false;
    }

    public static void scanPrimaryDir(final int scanType, final BoxVisitor callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<CacheEntry> fileList = new ArrayList<>();
                long totalSize = 0;
                File primaryDirectory = primaryDirectory();
                if (primaryDirectory != null) {
                    totalSize = collectNestedFiles(primaryDirectory, fileList);
                }
                notifyResult(callback, scanType, totalSize, fileList);
            }
        });
    }

    public static void scanSecondaryDir(final int scanType, final BoxVisitor callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<CacheEntry> fileList = new ArrayList<>();
                long totalSize = 0;
                File secondaryDirectory = secondaryDirectory();
                if (secondaryDirectory != null) {
                    totalSize = collectMatchingFiles(secondaryDirectory, fileList);
                }
                notifyResult(callback, scanType, totalSize, fileList);
            }
        });
    }

    public static void scanTypedDir(final int scanType, final BoxVisitor callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File dir = typedDirectory(scanType);
                if (dir == null) {
                    notifyResult(callback, scanType, 0, null);
                    return;
                }

                List<CacheEntry> fileList = new ArrayList<>();
                long sum = collectFilteredFiles(dir, fileList);
                notifyResult(callback, scanType, sum, fileList);
            }
        });
    }

    public static void scanAllDirs(final int scanType, final BoxVisitor callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<CacheEntry> fileList = new ArrayList<>();
                long totalSize = 0;
                File secondaryDirectory = secondaryDirectory();
                if (secondaryDirectory != null) {
                    totalSize = collectMatchingFiles(secondaryDirectory, fileList);
                }

                long totalSize2 = 0;
                File primaryDirectory = primaryDirectory();
                if (primaryDirectory != null) {
                    totalSize2 = collectNestedFiles(primaryDirectory, fileList);
                }
                long sum = totalSize + totalSize2;
                notifyResult(callback, scanType, sum, fileList);
            }
        });
    }


    public static long collectMatchingFiles(File rootDir, List<CacheEntry> outList) {
        FilenameFilter filenameFilter = new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                String[] split = filename.split(StringResolver.decode(""));
                if (split.length > 0) {
                    String temp = split[0];
                    if (!TextUtils.isEmpty(temp)) {
                        return temp.matches(StringResolver.decode("")) || temp.matches(StringResolver.decode(""));
                    }
                }
                return false;
            }
        };

        return walkDirByFilter(rootDir, outList, filenameFilter);
    }

    public static File typedDirectory(int scanType) {
        String path = "";
        if (scanType == 103) {
            path = StringResolver.decode("");
        }

        File rootDir = new File(Environment.getExternalStorageDirectory(), path);
        if (!rootDir.exists() || !rootDir.isDirectory()) {
            return null;
        }
        return rootDir;
    }

    public static long collectNestedFiles(File baseDir, List<CacheEntry> outList) {
        long sum = 0;
        if (baseDir != null && baseDir.isDirectory() && baseDir.listFiles() != null && baseDir.listFiles().length != 0) {
            for (File item : baseDir.listFiles()) {
                File[] subItems = item.isDirectory() ? item.listFiles() : null;
                if (subItems != null) {
                    for (File file2 : subItems) {
                        String path = file2.getAbsolutePath();
                        File[] files = file2.isDirectory() && path.endsWith(StringResolver.decode("")) ? file2.listFiles() : null;
                        if (files != null) {
                            for (File file3 : files) {
                                if (file3.isFile()) {
                                    long length = file3.length();
                                    sum += length;
                                    File parentTemp = file3.getAbsoluteFile();
                                    String absolutePath = parentTemp.getAbsolutePath();
                                    if (!TextUtils.isEmpty(absolutePath) && absolutePath.endsWith(StringResolver.decode(""))) {
                                        outList.add(CacheEntry.of(absolutePath, length));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return sum;
    }

    public static File primaryDirectory() {
        //主目录
        File rootDir = new File(Environment.getExternalStorageDirectory(), StringResolver.decode(""));
        if (!rootDir.exists() || !rootDir.isDirectory()) {
            return null;
        }
        return rootDir;
    }

    public static long collectFilteredFiles(File rootDir, List<CacheEntry> fileList) {
        java.io.FilenameFilter filenameFilter = new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                String[] split = filename.split(StringResolver.decode(""));
                if (split.length > 0) {
                    String temp = split[0];
                    if (!TextUtils.isEmpty(temp)) {
                        return temp.matches(StringResolver.decode(""));
                    }
                }
                return false;
            }
        };

        return walkDirByFilter(rootDir, fileList, filenameFilter);
    }

    private static long walkDirByFilter(File baseDir, List<CacheEntry> fileList, FilenameFilter filenameFilter) {
        long sum = 0;
        if (baseDir != null && baseDir.isDirectory()) {
            File[] listFiles = baseDir.listFiles(filenameFilter);
            if (listFiles != null && listFiles.length > 0) {
                for (File temp : baseDir.listFiles(filenameFilter)) {
                    if (temp.isFile()) {
                        long fileSize = temp.length();
                        String absolutePath = temp.getAbsolutePath();
                        if (!TextUtils.isEmpty(absolutePath)
                                && absolutePath.endsWith(StringResolver.decode(""))) {
                            sum += fileSize;
                            fileList.add(CacheEntry.of(absolutePath, fileSize));
                        }
                    }
                }
            }
        }
        return sum;
    }

    public static void scanWithFallback(final int scanType, final BoxVisitor callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File baseDir = resolveDirectory(scanType);
                if (baseDir == null) {
                    List<CacheEntry> fileList = new ArrayList<>();
                    long totalSize = RandomUtils.randomLongSize();
                    fileList.add(CacheEntry.of("", totalSize));
                    notifyResult(callback, scanType, totalSize, fileList);
                    return;
                }

                List<CacheEntry> result = new ArrayList<>();
                long total = collectFilesRecursive(baseDir, result);
                if (result.size() == 0 || total == 0) {
                    long late = RandomUtils.randomLongSize();
                    result.add(CacheEntry.of("", late));
                    total += late;
                }
                notifyResult(callback, scanType, total, result);
            }
        });
    }

    public static File resolveDirectory(int scanType) {
        String dirName = "";
        if (scanType == 100) {
            dirName = StringResolver.decode("");
        } else if (scanType == 101) {
            dirName = StringResolver.decode("");
        }

        File dir = new File(Environment.getExternalStorageDirectory(), dirName);
        if (!dir.exists() || !dir.isDirectory()) {
            return null;
        }
        return dir;
    }

    public static File secondaryDirectory() {
        File dir = new File(Environment.getExternalStorageDirectory(), StringResolver.decode(""));
        if (!dir.exists() || !dir.isDirectory()) {
            return null;
        }
        return dir;
    }


    public static long collectFilesRecursive(File root, List<CacheEntry> outList) {
        long totalSize = 0;

        if (root != null && root.isDirectory() && root.listFiles() != null && root.listFiles().length != 0) {
            for (File children : root.listFiles()) {
                if (children.isFile()) {
                    long fileSize = children.length();
                    totalSize += fileSize;
                    String absolutePath = children.getAbsolutePath();
                    if (!TextUtils.isEmpty(absolutePath)
                            && !absolutePath.endsWith(StringResolver.decode(""))) {
                        outList.add(CacheEntry.of(absolutePath, fileSize));
                    }
                } else if (children.isDirectory()) {
                    totalSize += collectFilesRecursive(children, outList);
                }
            }
        }
        return totalSize;
    }

    public static void notifyResult(final BoxVisitor callback, final int type, final long cache, final List<CacheEntry> infoList) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onChunk(type, cache, infoList);
                    }
                }
            });
        }
    }

}
