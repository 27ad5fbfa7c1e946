/*
 * Deletes one regular file given by its path.
 */
package com.util;

import android.text.TextUtils;

import java.io.File;

/**
 * Deletes a file the app made for a moment (the magnifier's screenshot).
 */
public final class FileCleaner {
    private FileCleaner() {
    }

    public static boolean delete(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // Returns false for a null or empty path, a directory, a missing file or a failed delete;
        // it returns true only when a file was removed.
        return file.isFile() && file.delete();
    }
}
