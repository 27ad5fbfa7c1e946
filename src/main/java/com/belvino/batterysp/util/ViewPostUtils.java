/*
 * Runs a runnable on a view's next animation frame, using postOnAnimation from API 16 and
 * otherwise a 16 ms delayed post, roughly one 60 Hz frame.
 */
package com.belvino.batterysp.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

public class ViewPostUtils {

    public static void postOnNextFrame(View view, Runnable runnable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ViewPostUtils.postOnFrame(view, runnable);
        } else {
            view.postDelayed(runnable, 16);
        }
    }

    @TargetApi(16)
    public static void postOnFrame(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }

}
