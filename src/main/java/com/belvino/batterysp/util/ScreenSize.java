/*
 * Reads the default display's metrics through the window manager service. Width and height are
 * cached in static fields after the first lookup. Zero means not yet cached, so a display
 * reporting zero is queried on every call. Nothing here resets the cache, so the first values read
 * persist.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenSize {
    public static int cachedWidth;
    public static int cachedHeight;
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(StringResolver.decode(""))).getDefaultDisplay().
                getMetrics(displayMetrics);
        return displayMetrics;
    }
    public static int getScreenHeight(Context context) {
        if (cachedHeight != 0) {
            return cachedHeight;
        }

        int heightPixels = getDisplayMetrics(context).heightPixels;
        cachedHeight = heightPixels;
        return heightPixels;
    }
    public static int getScreenWidth(Context context) {
        if (cachedWidth != 0) {
           return cachedWidth;
        }

        int widthPixels = getDisplayMetrics(context).widthPixels;
        cachedWidth = widthPixels;
        return widthPixels;
    }
}
