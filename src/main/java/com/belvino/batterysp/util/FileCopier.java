/*
 * Creates any missing parent folders, then streams the input into the file in 8 KiB chunks.
 */
package com.belvino.batterysp.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies a stream (e.g. an asset) into a file, closing both. */
public class FileCopier {

    public static void copy(InputStream in, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            // The result is not checked. If the folder still doesn't exist, opening the
            // FileOutputStream fails with the IOException.
            parent.mkdirs();
        }
        // The caller's stream is closed here too, even when copying fails.
        try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
