/*
 * Keeps a single floating zoom view above other apps in static fields, so every caller works on
 * the same one. show builds the view and its window parameters and adds it through the
 * WindowManager. hide removes it and sets the hidden mark. restore calls show again only while
 * that mark is set.
 */
package com.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import com.belvino.batterysp.modules.floatview.FloatWindowZoomView;

/**
 * The magnifier's floating zoom button over other apps: show puts it on the screen, hide takes it off, and
 * restore brings it back after a hide.
 */
public final class OverlayController {
    /**
     * Non-null exactly while the view is added. show returns early on it, so a second show adds
     * nothing.
     */
    public static FloatWindowZoomView zoomView;
    public static WindowManager.LayoutParams zoomParams;
    /**
     * Set only by a hide that really removed the view. Every show clears it, even one that finds
     * the view already present.
     */
    public static boolean hidden;

    private OverlayController() {
    }

    public static void show(Context context) {
        hidden = false;
        if (zoomView != null) {
            return;
        }
        // The application context keeps the overlay from holding on to the calling Activity.
        Context app = context.getApplicationContext();
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        zoomView = new FloatWindowZoomView(app);
        zoomParams = new WindowManager.LayoutParams();
        // From Android O an overlay must use TYPE_APPLICATION_OVERLAY; TYPE_PHONE is only for
        // older systems.
        zoomParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        zoomParams.format = PixelFormat.RGBA_8888;
        // NOT_TOUCH_MODAL lets touches outside the button reach the app below, and NOT_FOCUSABLE
        // leaves key input and focus with that app.
        zoomParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        zoomParams.gravity = Gravity.START | Gravity.TOP;
        zoomParams.width = FloatWindowZoomView.zoomWidth;
        zoomParams.height = FloatWindowZoomView.zoomHeight;
        // With a 1080-pixel-wide screen and a zoomWidth of 150, x is 930, so the button's right
        // edge meets the screen's. The y line puts its top edge at half the screen height.
        zoomParams.x = app.getResources().getDisplayMetrics().widthPixels - zoomParams.width;
        zoomParams.y = app.getResources().getDisplayMetrics().heightPixels / 2;
        zoomView.setParams(zoomParams);
        windowManager.addView(zoomView, zoomParams);
    }

    public static void hide(Context context) {
        if (zoomView == null) {
            return;
        }
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.removeView(zoomView);
        zoomView = null;
        hidden = true;
    }

    /**
     * After a show, or when nothing was hidden, restore does nothing.
     */
    public static void restore(Context context) {
        if (hidden) {
            show(context);
        }
    }
}
