/*
 * Screen-size and unit-conversion helpers built on DisplayMetrics and the default display. Methods
 * that take a Context read that context's resources, while the System variants read
 * Resources.getSystem(), which reflects the device as a whole.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.WindowManager;

public class ScreenUtils2 {

    /**
     * Returns (0,0) when no window manager or default display is available, because
     * fillDisplaySize then leaves the new Point untouched.
     */
    public static Point getScreenSize() {
        Point screenSize = new Point();
        fillDisplaySize(AppContext2.getContext(), screenSize);
        return screenSize;
    }

    public static int getDisplayWidth(Context ctx) {
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context ctx) {
        return ctx.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Writes into the caller's Point and returns without changing it when the service or its
     * default display is missing.
     */
    public static void fillDisplaySize(Context context, Point size) {
        WindowManager wm = (WindowManager) context
                .getSystemService(StringDecoder.decode(""));
        if (wm == null || wm.getDefaultDisplay() == null)
            return;
        wm.getDefaultDisplay().getSize(size);
    }

    public static int dpToPxFloat(Context context, float dp) {
        float density = (context.getResources().getDisplayMetrics().density);
        // Adding 0.5 before the int cast rounds positive values to nearest: 10dp at density 2.625
        // gives 26.25 + 0.5 = 26.75, which truncates to 26.
        return (int) (dp * density + 0.5f);
    }

    public static int dpToPxSystem(int dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dpToPx(Context context, int dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int spToPx(Context context, int sp) {
        // scaledDensity includes the user's font-size setting, so 14sp at scaledDensity 3.3 gives
        // (int)(46.2 + 0.5) = 46.
        float scaleValue = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scaleValue + 0.5f);
    }

    public static CharSequence getAppName(Context context) {
        // loadLabel resolves the manifest label through the PackageManager and falls back to the
        // package name when no label is set.
        return context.getApplicationInfo().loadLabel(context.getPackageManager());
    }

}
