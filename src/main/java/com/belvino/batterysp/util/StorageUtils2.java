/*
 * Keeps a static context and builds an app-specific directory path on external storage from it on
 * demand, retrying while the path is empty; it also forwards log text to EventTracker with the
 * helper's path.
 */
package com.belvino.batterysp.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

/**
 * 存储工具类
 */
public class StorageUtils2 {

    /**
     * Static Context field; the lint warning about holding a context statically is suppressed
     * here.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context sContext; //上下文
    public static ResourceRef sHelper = new ResourceRef(); // 辅助实例

    public static ResourceRef getHelper() {
        return sHelper;
    }

    public static void saveLog(String log) {
        EventTracker.recordTimedEvent(log, null, null, null, getHelper().getPath());
    }

    public static String sBasePath; // 保存基础路径

    public static String getBasePath() {
        // Initialization is retried on every call while the path is null or empty, e.g. before
        // sContext is set, in which case null or empty text is returned.
        if (TextUtils.isEmpty(sBasePath)) {
            initBasePath();
        }
        return sBasePath;
    }

    public static void initBasePath() {
        // Without a context nothing is assigned, so sBasePath keeps its previous value.
        if (sContext != null) {
            try {
                sBasePath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                        StringResolver.decode("")
                        + sContext.getPackageName()
                        + StringResolver.decode("");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
