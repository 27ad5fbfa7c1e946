/*
 * Finds storage directories and reports storage sizes. A static initializer looks up, by
 * reflection, a no-argument method on the storage service's class and keeps it in
 * volumePathsMethod. getVolumePaths invokes that method, and both directory listers filter its
 * result, falling back to the primary external storage directory when nothing passes. The size
 * helpers read StatFs block counts and multiply them by the block size, and formatSize turns a
 * byte count into text by size band.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取设备的可用的存储路径
 */
public class StorageUtils3 {
    /**
     * Stays null if the lookup fails; getVolumePaths then catches the resulting exception and
     * returns null.
     */
    public static Method volumePathsMethod;

    static {
        StorageManager service = (StorageManager) AppContext2.getContext().getSystemService(StringDecoder.decode(""));
        Class<?> storageVolumeClazz;
        try {
            storageVolumeClazz = service.getClass();
            Class[] parameters = new Class[0];
            // The result of this first lookup is discarded; the second lookup is the one stored.
            storageVolumeClazz.getMethod(StringDecoder.decode(""), parameters);
            volumePathsMethod = storageVolumeClazz.getMethod(StringDecoder.decode(""), parameters);
        } catch (NoSuchMethodException e) {            e.printStackTrace();        }    }

    public static List<String> getWritableDirs() {
        List<String> paths = new ArrayList<String>();
        // Volume paths are queried only above API 10; older devices go straight to the fallback.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            String[] __paths = getVolumePaths();
            // A null or empty volume list returns the empty list at once, so the fallback below is
            // not tried in that case.
            if (!(__paths != null && __paths.length > 0)) {
                return paths;
            }
            for (String path : __paths) {
                // Five fixed paths are skipped; of the rest, a directory is kept only if it lists
                // at least one entry.
                if (!(path.equals(StringDecoder.decode("")) || path.equals(StringDecoder.decode("")) || path.equals(StringDecoder.decode("")) || path.equals(StringDecoder.decode("")) || path.equals(StringDecoder.decode("")))) {
                    File dir = new File(path);
                    File[] files = dir.listFiles();
                    if (!(files == null || files.length <= 0)) {
                        // Before KitKat a listed directory is taken as is; from KitKat on it must
                        // also pass canWriteDir.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            paths.add(path);
                        } else if (canWriteDir(path)) {
                            paths.add(path);
                        }
                    }
                }
            }
        }
        // Fallback: the primary external storage directory, added only when its state matches the
        // expected value and it lists at least one entry.
        if (paths.size() == 0) {
            String status = Environment.getExternalStorageState();
            if (status.equals(StringDecoder.decode(""))) {
                File path2 = Environment.getExternalStorageDirectory();
                File[] files2 = path2.listFiles();
                if (files2 != null && files2.length > 0) {
                    paths.add(path2.getAbsolutePath());
                }
            }
        }

        return paths;
    }

    /**
     * Returns null on any exception, including a null volumePathsMethod; both listers treat null
     * like an empty array.
     */
    public static String[] getVolumePaths() {
        try {
            StorageManager service = (StorageManager) AppContext2.getContext().getSystemService(StringDecoder.decode(""));
            return (String[]) volumePathsMethod.invoke(service);
        } catch (IllegalArgumentException e) {            e.printStackTrace();        } catch (IllegalAccessException e) {            e.printStackTrace();        } catch (InvocationTargetException e) {            e.printStackTrace();        } catch (Exception e) {            e.printStackTrace();        }        return null;    }

    /**
     * Applies the same filtering and fallback as getWritableDirs, without the write test.
     */
    public static List<String> getAllStorageDirs() {
        List<String> paths = new ArrayList<String>();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            String[] __paths = getVolumePaths();
            if (!(__paths != null && __paths.length > 0)) {
                return paths;
            }
            for (String path : __paths) {
                if (!(path.equals(StringDecoder.decode("")) || path.equals(StringDecoder.decode("")) || path.equals(StringDecoder.decode("")) || path.equals(StringDecoder.decode("")) || path.equals(StringDecoder.decode("")))) {
                    File dir = new File(path);
                    File[] files = dir.listFiles();
                    if (files != null && files.length > 0) {
                        paths.add(path);
                    }
                }
            }
        }
        if (paths.size() == 0) {
            String status = Environment.getExternalStorageState();
            if (status.equals(StringDecoder.decode(""))) {
                File path2 = Environment.getExternalStorageDirectory();
                File[] files2 = path2.listFiles();
                if (files2 != null && files2.length > 0) {
                    paths.add(path2.getAbsolutePath());
                }
            }
        }

        return paths;
    }

    // 返回外部存储设备状态
    public static MemoryInfo getExternalStorageStats() {
        MemoryInfo info = null;
        // Only removable external storage in the matching state is measured; otherwise, or when
        // StatFs throws IllegalArgumentException, the result is null.
        if (Environment.isExternalStorageRemovable() && Environment.getExternalStorageState().equals(StringDecoder.decode(""))) {
            try {
                StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
                long blockCount = stat.getBlockCount();
                long blockSize = stat.getBlockSize();
                long availableBlocks = stat.getAvailableBlocks();
                stat.getFreeBlocks();
                info = new MemoryInfo();
                // The block count and size are longs, so 1,000,000 blocks of 4096 bytes give
                // 4,096,000,000 without int overflow.
                info.total = blockCount * blockSize;
                info.available = availableBlocks * blockSize;
            } catch (IllegalArgumentException e) {                return null;            }
        }
        return info;
    }

    /**
     * Creates a probe file in the directory if it is absent, then deletes it; true means none of
     * these calls threw, because the booleans returned by createNewFile and delete are not
     * checked. A file already present under that name is deleted too.
     */
    public static boolean canWriteDir(String dirPath) {
        boolean result = false;
        try {
            File dir = new File(dirPath);
            File testFile = new File(dir, StringDecoder.decode(""));
            if (!testFile.exists()) {
                testFile.createNewFile();
            }
            testFile.delete();
            result = true;
        } catch (Exception e) {        }
        return result;
    }

    /**
     * 格式化文件大小显示
     */
    public static String formatSize(long fileSize) {
        String result = "";
        // Bands run from largest down, and 1073741824 is 1024^3 bytes. The 100MB, 10MB and 1MB
        // bands all divide by 1048576 but use separate format strings. For 5,242,880 bytes the 1MB
        // band formats 5.0; for 1536 bytes the KB band formats 1.5. Zero and negative sizes reach
        // the last branch unscaled.
        if (fileSize >= 1073741824) {
            result = String.format(StringDecoder.decode(""), (float) fileSize / 1073741824);
        } else if (fileSize >= 104857600) {// 100MB 100 * 1024 * 1024
            result = String.format(StringDecoder.decode(""), (float) fileSize / 1048576);
        } else if (fileSize >= 10485760) {// 10MB 10 * 1024 * 1024
            result = String.format(StringDecoder.decode(""), (float) fileSize / 1048576);
        } else if (fileSize >= 1048576) {// 1MB 1 * 1024 * 1024
            result = String.format(StringDecoder.decode(""), (float) fileSize / 1048576);
        } else if (fileSize >= 1024) {// 1KB
            result = String.format(StringDecoder.decode(""), (float) fileSize / 1024);
        } else {
            result = String.format(StringDecoder.decode(""), (float) fileSize);
        }
        return result;
    }


    /**
     * 获取内存存储空间总容量和剩余容量
     */
    public static MemoryInfo getInternalStorageStats(Context mContext) {
        // Measures the data partition with the same block arithmetic as getExternalStorageStats,
        // but without the removable-state check or the null result.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        long availableBlocks = stat.getAvailableBlocks();
        MemoryInfo info = new MemoryInfo();
        info.total = blockSize * totalBlocks;
        info.available = availableBlocks * blockSize;
        return info;
    }

}
