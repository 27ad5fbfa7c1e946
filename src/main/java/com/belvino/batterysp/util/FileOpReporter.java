/*
 * Each overload deletes one item, by file path or by content Uri. It logs the operation code, the
 * target and whether the delete worked, and returns that result.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

/**
 * Carries out a file operation the user confirmed and logs it: the operation code says what was removed
 * (1001 a video, 1002 a file, 1003 a document).
 */
public final class FileOpReporter {
    public static final String TAG = "FileOp";

    private FileOpReporter() {
    }

    public static boolean report(Context context, int operation, String path) {
        // A null or empty path gives false without touching the file system. File.delete is false
        // for a missing file or a non-empty folder.
        boolean done = !TextUtils.isEmpty(path) && new File(path).delete();
        Log.d(TAG, operation + " " + path + " " + done);
        return done;
    }

    public static boolean report(Context context, int operation, Uri uri) {
        boolean done = false;
        if (uri != null) {
            try {
                // Counts as done only if the resolver deleted at least one row. Errors such as a
                // SecurityException are printed and give false.
                done = context.getContentResolver().delete(uri, null, null) > 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, operation + " " + uri + " " + done);
        return done;
    }
}
