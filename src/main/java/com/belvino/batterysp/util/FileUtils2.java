/*
 * ensureDirectory returns only when the path is a directory, creating it and its parents if
 * needed. Otherwise it throws IOException with the path.
 */
package com.belvino.batterysp.util;

import java.io.File;
import java.io.IOException;

public class FileUtils2 {

    public static void ensureDirectory(File dir) throws IOException {
        if (dir.exists()) {
            // An existing plain file at the path is an error, not replaced.
            if (!dir.isDirectory()) {
                throw new IOException(dir.getAbsolutePath());
            }
        } else if (!dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException(dir.getAbsolutePath());
        }
    }
}
