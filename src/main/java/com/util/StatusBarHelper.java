/*
 * Builder-style helper. with() creates it, setLight and setBarColor only record values, and
 * apply() writes them to the Activity's window. Nothing changes on screen until apply is called,
 * and apply can be called again after a setter changes a value.
 */
package com.util;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours a screen's status bar and picks dark or light icons for it; the settings take effect on apply().
 */
public class StatusBarHelper {
    public final Activity activity;
    public boolean light;
    /**
     * Colour resource id. 0 means the window's current colour is kept, since no resource has id 0.
     */
    public int colorRes;

    public StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarHelper with(Activity activity) {
        return new StatusBarHelper(activity);
    }

    // light: dark icons on a light bar
    public StatusBarHelper setLight(boolean light) {
        this.light = light;
        return this;
    }

    public StatusBarHelper setBarColor(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    public void apply() {
        Window window = activity.getWindow();
        // setStatusBarColor has no effect unless the window draws the system bar backgrounds
        // itself.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (colorRes != 0) {
            window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Only the light-status-bar bit changes, and all other system UI flags are kept. For
            // example, flags with that bit set and light false lose just that bit. Below Android M
            // the bit does not exist, and the icons stay as the system chose.
            flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }
}
