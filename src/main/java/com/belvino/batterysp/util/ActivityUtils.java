package com.belvino.batterysp.util;

import android.app.Activity;
import android.content.Context;

/**
 * Whether a screen can still show a dialog: a context that is not an activity always can.
 */
public final class ActivityUtils {

    public static boolean isAlive(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }
}
