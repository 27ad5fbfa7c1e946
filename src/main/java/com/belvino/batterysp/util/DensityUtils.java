/*
 * Converts dp values to pixels with the metrics of an Activity's default display, and reads a
 * pixel dimension looked up by name through getIdentifier.
 */
package com.belvino.batterysp.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;

public class DensityUtils {

    public static DisplayMetrics metrics;

    /**
     * The context must be an Activity; any other context fails the cast and returns dpValue
     * unchanged. Adding 0.5 rounds the result, so 10 dp at density 2.75 gives 27.5 + 0.5,
     * truncated to 28.
     */
    public static int dpToPx(Context context, int dpValue) {
        try {
            metrics = new DisplayMetrics();
            Activity a = (Activity) context;
            Display d = a.getWindowManager().getDefaultDisplay();
            d.getMetrics(metrics);
            return (int) (dpValue * metrics.density + 0.5f);
        } catch (Exception e) {
            return dpValue;
        }
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier(StringResolver.decode(""),
                StringResolver.decode(""), StringResolver.decode(""));
        int height = 0;
        // getIdentifier returns 0 when no resource matches, so height stays 0.
        if (resourceId > 0) {
            height = context.getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }


}
