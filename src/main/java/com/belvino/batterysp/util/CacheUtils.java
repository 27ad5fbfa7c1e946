/*
 * Holds a debug switch with two logging helpers and scans one directory for page folders. logDebug
 * writes to the Android debug log under a fixed tag only while debugEnabled is set. loadPages
 * turns each numerically named subdirectory into a CachePage and collects the ones that open.
 */
package com.belvino.batterysp.util;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CacheUtils {
    public static final String tag = StringResolver.decode("");

    /**
     * A static boolean that starts false, so nothing is logged until a caller sets it.
     */
    public static boolean debugEnabled;

    public static void logDebug(String message, Object... args) {
        if (debugEnabled) {
            // Formatting happens only when arguments are given, so a message containing a percent
            // sign passes through unchanged.
            if (args.length != 0) {
                message = String.format(message, args);
            }

            Log.d(tag, message);
        }
    }

    public static void logDebug(Throwable throwable, String message, Object... args) {
        if (debugEnabled) {
            if (args.length != 0) {
                message = String.format(message, args);
            }

            Log.d(tag, message, throwable);
        }
    }

    public static List<CachePage> loadPages() {
        List<CachePage> list = new ArrayList<>();

        File[] parts = new File(StringResolver.decode("")).listFiles();
        // listFiles returns null when the path is missing or is not a directory, so the result is
        // then an empty list rather than an exception.
        if (parts == null) {
            return list;
        }

        for (File part : parts) {
            if (part.isDirectory()) {
                int pageId;
                try {
                    // Folders whose names are not integers, such as "tmp", are skipped; a folder
                    // named "12" becomes page id 12.
                    pageId = Integer.parseInt(part.getName());
                } catch (NumberFormatException e) {
                    continue;
                }

                try {
                    CachePage page = new CachePage(pageId);

                    list.add(page);
                } catch (CachePage.PageException e) {
                    // skip this page
                } catch (IOException e) {
                    // A page that fails with an I/O error is logged with its id and left out. A
                    // page that throws PageException is left out without logging.
                    logDebug(e, StringResolver.decode(""),
                            pageId);
                }
            }
        }

        return list;
    }
}
