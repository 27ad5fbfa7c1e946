/*
 * Manages one floating zoom view in static fields. startFloatZoom builds and adds it,
 * stopFloatZoom removes it, and resetFloatZoom moves it back to its start position, all through
 * the WindowManager of the application context. zoomView is non-null only while the view is taken
 * to be on screen, and each method checks it first. placeAtStart and windowManager are the shared
 * helpers for position and window access.
 */
package com.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import com.belvino.batterysp.modules.floatview.FloatWindowZoomView;
import com.belvino.batterysp.modules.mirror.ScreenMagnifyGuideActivity;

/**
 * The floating screen magnifier button (FloatWindowZoomView) the home tab's switch turns on and off: it stands
 * over other apps at the right edge, in the middle of the screen, until it is dragged; reset puts it back there.
 * showGuide opens the page that explains it.
 */
public final class ScreenZoomController {
    public static FloatWindowZoomView zoomView;
    public static WindowManager.LayoutParams zoomParams;

    public static void startFloatZoom(Activity activity) {
        // A second start while the view is up does nothing, and so does a start without an
        // Activity.
        if (zoomView != null || activity == null) {
            return;
        }
        Context context = activity.getApplicationContext();
        zoomView = new FloatWindowZoomView(context);
        zoomParams = new WindowManager.LayoutParams();
        zoomParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        zoomParams.format = PixelFormat.RGBA_8888;
        zoomParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        zoomParams.gravity = Gravity.START | Gravity.TOP;
        // The window takes the size the view measures for itself.
        zoomParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        zoomParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // zoomParams must exist before placeAtStart writes into it, which is why it is created
        // just above.
        placeAtStart(context);
        zoomView.setParams(zoomParams);
        try {
            // Adding an overlay can throw, for example when the app may not draw over other apps.
            // The view is then dropped so a later start builds it again.
            windowManager(context).addView(zoomView, zoomParams);
        } catch (RuntimeException e) {
            e.printStackTrace();
            zoomView = null;
        }
    }

    public static void stopFloatZoom(Activity activity) {
        if (zoomView == null) {
            return;
        }
        try {
            // Uses the view's own context, so the Activity argument is not needed here.
            windowManager(zoomView.getContext()).removeView(zoomView);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Cleared even when removal threw, so the next start builds a new view.
        zoomView = null;
    }

    public static void resetFloatZoom(Activity activity) {
        if (zoomView == null) {
            return;
        }
        placeAtStart(zoomView.getContext());
        // updateViewLayout moves the existing window in place instead of removing it and adding it
        // again.
        windowManager(zoomView.getContext()).updateViewLayout(zoomView, zoomParams);
    }

    public static void showGuide(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, ScreenMagnifyGuideActivity.class));
        }
    }

    /**
     * On a 1080x2340 screen with a zoomWidth of 150, x is 930 and y is 1170: flush right, with the
     * top edge at mid-height.
     */
    public static void placeAtStart(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        zoomParams.x = dm.widthPixels - FloatWindowZoomView.zoomWidth;
        zoomParams.y = dm.heightPixels / 2;
    }

    public static WindowManager windowManager(Context context) {
        return (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }
}
