package com.common;

import android.app.Activity;

import com.util.OverlayController;

/**
 * Readies the screen for a capture: the floating zoom button is taken off so it is not in the picture.
 */
public final class CaptureHelper {
    private CaptureHelper() {
    }

    public static void beforeCapture(Activity activity) {
        OverlayController.hide(activity);
    }
}
