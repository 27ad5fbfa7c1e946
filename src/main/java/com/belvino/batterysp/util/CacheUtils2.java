/*
 * Measures and deletes the app's internal cache directory, and also the external cache directory
 * when the external storage state equals the string from StringResolver. Both methods use the same
 * state check, so the size reported covers what clearing deletes.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CacheUtils2 {
    /**
     * 清除全部缓存
     */
    public static boolean clearCache(final Context context) {
        boolean isCleared = false;
        final File cacheDir = context.getCacheDir();
        // 返回值只反映外部缓存的清除结果
        FileUtils.deleteTree(cacheDir);
        if (Environment.getExternalStorageState().equals(
                StringResolver.decode(""))) {
            final File externalCacheDir = context.getExternalCacheDir();
            if (FileUtils.deleteTree(externalCacheDir)) {
                isCleared = true;
            }
        }

        // Stays false whenever external storage is not in that state, even if the internal cache
        // was removed.
        return isCleared;
    }

    /**
     * 获取全部缓存大小
     */
    public static String getCacheSizeText(final Context context) {
        long cacheSize = 0;
        final File cacheDir = context.getCacheDir();
        cacheSize += FileUtils.calculateSize(cacheDir);

        if (Environment.getExternalStorageState().equals(
                StringResolver.decode(""))) {
            final File externalCacheDir = context.getExternalCacheDir();
            cacheSize += FileUtils.calculateSize(externalCacheDir);
        }

        return FileUtils.formatSizeFixed(cacheSize);
    }

}
