/*
 * Reads and sets the brightness override of one activity's window, leaving the system-wide setting
 * as it is.
 */
package com.belvino.batterysp.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class ScreenBrightness {

    public static void setBrightness(final float brightness, Activity activity) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Android treats a value below 0 as no override and 0 to 1 as dark to full. The params are
        // set back on the window so it applies the change.
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
    }

    public static float getBrightness(final Activity activity) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        return lp.screenBrightness;
    }
}
