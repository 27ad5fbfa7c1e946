/*
 * Measures files and folders recursively and formats byte counts, either through the platform
 * Formatter with the app context or as a number and a 1024-based unit kept apart.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.os.Environment;
import android.text.format.Formatter;

import java.io.File;
import java.util.Locale;

/**
 * Sizes of files and folders, and sizes as text ("1.2 MB", or number and unit apart).
 */
public final class SizeFormatter {

    // bytes of a file, or of everything in a folder
    public static long sizeOf(File file) {
        // listFiles returns null for a plain file, an unreadable folder or a missing path; a file
        // then gives its length, and anything else gives 0.
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long total = 0;
        for (File child : children) {
            // Recurses into each child folder, so the depth of the calls follows the folder
            // nesting.
            total += sizeOf(child);
        }
        return total;
    }

    public static long sizeOf(String path) {
        return path == null ? 0 : sizeOf(new File(path));
    }

    public static long calculateSize(String path) {
        return sizeOf(path);
    }

    public static String format(long bytes) {
        return Formatter.formatFileSize(AppContext2.getContext(), bytes);
    }

    public static String formatSize(long bytes) {
        return format(bytes);
    }

    // a size as its number and its unit apart: {"1.20", "MB"}
    public static String[] formatParts(long bytes) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = 0;
        // Divides by 1024 until the value drops below 1024 or the unit reaches TB. For example,
        // 1,258,291 bytes divides twice to 1.20 MB, while 2048 TB stays at "2048.00", "TB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Bytes show with no decimals ("512", "B") and larger units with two; Locale.US always
        // gives a period as the decimal mark.
        return new String[]{String.format(Locale.US, unit == 0 ? "%.0f" : "%.2f", value), units[unit]};
    }

    // bytes of the internal storage
    public static long getTotalStorage(Context context) {
        return SystemInfo.getTotalStorage(Environment.getDataDirectory().getPath());
    }
}
