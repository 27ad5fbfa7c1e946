/*
 * Streams a zip's entries in order and copies the first non-directory entry whose full name
 * matches into the app's private files folder, returning that file.
 */
package ddd.yellow.booster.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Takes one entry out of a zip file into the app's files folder.
 */
public final class ZipUtils {

    // the extracted file, or null when the zip has no such entry
    public static File resolveStreamFile(Context context, File zip, String entryName) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                if (entry.isDirectory() || !entry.getName().equals(entryName)) {
                    continue;
                }
                // Only the entry name's last path part names the target, so "rules/a.db" lands as
                // "a.db" and replaces any file of that name.
                File target = context.getFileStreamPath(new File(entryName).getName());
                try (OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    // After getNextEntry, reads from the ZipInputStream yield only the current
                    // entry's bytes and return -1 at its end.
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                // Returning here stops at the first match, so a later entry with the same name is
                // never read.
                return target;
            }
        }
        return null;
    }
}
