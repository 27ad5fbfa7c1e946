/*
 * Reads screen width and height in pixels from the context's display metrics, and the status bar
 * height from a dimension resource looked up by name.
 */
package com.belvino.batterysp.util;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ScreenUtils3 {
    // 获取手机的宽高


    public static int getScreenWidth(Context context) {
        // Stays -1 if reading the metrics throws, so a negative result means the size could not be
        // read.
        int ret = -1;
        try {
            ret = context.getResources().getDisplayMetrics().widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when no resource matches, so the height then stays 0; unlike the
        // size methods, this one has no catch.
        int result = 0;
        int resourceId = context.getResources().getIdentifier(StringResolver.decode(""),
                StringResolver.decode(""), StringResolver.decode(""));
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getScreenHeight(Context context) {
        int ret = -1;
        try {
           ret = context.getResources().getDisplayMetrics().heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
