package com.belvino.batterysp.util;

import android.text.format.Formatter;

import java.io.File;

/**
 * Sizes of files and folders, and sizes as text ("1.2 MB").
 */
public final class SizeFormatter {

    // bytes of a file, or of everything in a folder
    public static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long total = 0;
        for (File child : children) {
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
}
