/*
 * Lists usable storage root paths. A StorageManager method found once by reflection at class load
 * supplies the raw volume paths; getStoragePaths drops some known paths, keeps those that list at
 * least one entry (and, from KitKat on, pass a write probe in isWritable), and falls back to the
 * external storage directory when none qualify.
 */
package com.belvino.batterysp.util;

import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class StorageUtils {
    /**
     * Stays null if the reflective lookup fails; getVolumePaths then hits a NullPointerException,
     * catches it and returns null.
     */
    public static Method volumePathsMethod;


    static {
        // Requires AppContext2.getContext() to return a context when the class first loads.
        StorageManager storageManager = (StorageManager) AppContext2.getContext().getSystemService(StringDecoder.decode(""));
        Class clazz = storageManager.getClass();
        try {
            // If this first lookup throws, the catch is reached before the field is set, so it
            // stays null.
            clazz.getMethod(StringDecoder.decode(""), new Class[0]);
            volumePathsMethod = clazz.getMethod(StringDecoder.decode(""), new Class[0]);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取内置SD卡与外置SD卡路径
     */
    public static List<String> getStoragePaths() {
        List<String> pathList = new ArrayList<>();

        // Only above API 10 are volumes queried; older devices go straight to the fallback below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            String[] paths = getVolumePaths();
            if (paths == null || paths.length <= 0) {
                return pathList;
            }
            for (String path : paths) {
                if (path.equals(StringDecoder.decode("")) ||
                        path.equals(StringDecoder.decode("")) ||
                        path.equals(StringDecoder.decode("")) ||
                        path.equals(StringDecoder.decode("")) ||
                        path.equals(StringDecoder.decode(""))) {
                    continue;
                }
                File file = new File(path);
                // Null for paths that are not readable directories; empty directories are skipped
                // as well.
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    // Before API 19 a listable path is accepted without the write probe.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        pathList.add(path);
                    } else if (isWritable(path)) {
                        pathList.add(path);
                    }
                }
            }
        }

        // 没有找到可用路径时，退回到外部存储根目录
        if (pathList.size() == 0) {
            if (Environment.getExternalStorageState().equals(StringDecoder.decode(""))) {
                File file = Environment.getExternalStorageDirectory();
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    pathList.add(file.getAbsolutePath());
                }
            }
        }

        // Logs the number of paths found.
        Logs.error(StringDecoder.decode(""), StringDecoder.decode("") + pathList.size());
        return pathList;
    }

    /**
     * 通过反射获取存储卷路径
     */
    public static String[] getVolumePaths() {
        // Null is returned on any failure, which getStoragePaths treats the same as an empty
        // array.
        String[] paths = null;
        try {
            StorageManager storageManager = (StorageManager) AppContext2.getContext().getSystemService(StringDecoder.decode(""));
            paths = (String[]) volumePathsMethod.invoke(storageManager);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paths;
    }

    /**
     * 判断所给路径下的文件是否可写
     */
    public static boolean isWritable(String path) {
        // True whenever neither step throws; a file that already exists under the probe name is
        // deleted by this check.
        boolean result = false;
        try {
            File file = new File(path);
            File childFile = new File(file, StringDecoder.decode(""));
            if(!childFile.exists()){
                childFile.createNewFile();
            }
            childFile.delete();
            result = true;
        } catch (Exception e) {

        }
        return result;
    }
}
