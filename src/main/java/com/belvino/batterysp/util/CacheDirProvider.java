/*
 * The video cache folder lives under external cache when storage is mounted and available, else
 * under internal cache; this code does not create it.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** The folder the video cache keeps its files in: external cache when mounted, else internal cache. */
public class CacheDirProvider {

    public static File getCacheDir(Context context) {
        File root = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            root = context.getExternalCacheDir();
        }
        // getExternalCacheDir can return null even when storage is mounted, so this check covers
        // both cases.
        if (root == null) {
            root = context.getCacheDir();
        }
        return new File(root, "video-cache");
    }
}
