/*
 * Every call queries the system again: it reads the CPU name from /proc/cpuinfo, storage from
 * StatFs on the data directory, and memory from ActivityManager. Sizes come back as text for the
 * device's locale.
 */
package com.belvino.batterysp.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * The phone's hardware as the phone-info and result pages show it: the CPU, the internal storage and the
 * memory (free and total, as text), and how much of the memory is in use (percent).
 */
public final class DeviceInfo {

    public static String getCpuInfo() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Returns the first line that starts with either key, with the text after its
                // colon trimmed.
                if (line.startsWith("Hardware") || line.startsWith("model name")) {
                    return line.substring(line.indexOf(':') + 1).trim();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Used when the file can't be read or has neither line.
        return Build.HARDWARE;
    }

    /** Free and total internal storage, as text. */
    public static String[] getStorageInfo() {
        Context context = AppContext2.getContext();
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return new String[]{Formatter.formatFileSize(context, statFs.getAvailableBytes()),
                Formatter.formatFileSize(context, statFs.getTotalBytes())};
    }

    public static String getAvailableMemory(Context context) {
        return Formatter.formatFileSize(context, memoryInfo(context).availMem);
    }

    public static String getTotalMemory(Context context) {
        return Formatter.formatFileSize(context, memoryInfo(context).totalMem);
    }

    /** The share of the memory in use, in percent. */
    public static int getCount(Context context) {
        ActivityManager.MemoryInfo info = memoryInfo(context);
        // If memoryInfo could not fill the values, totalMem stays 0. Returning 0 here avoids
        // dividing by zero.
        if (info.totalMem <= 0) {
            return 0;
        }
        // The product is computed in long before dividing, and the result is truncated. For
        // example, total 4,000,000,000 and free 1,000,000,000 give 3,000,000,000*100/4,000,000,000
        // = 75.
        return (int) ((info.totalMem - info.availMem) * 100 / info.totalMem);
    }

    public static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without an ActivityManager, the returned MemoryInfo keeps its zero defaults.
        if (manager != null) {
            manager.getMemoryInfo(info);
        }
        return info;
    }
}
