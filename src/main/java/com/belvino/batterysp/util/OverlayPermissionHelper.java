package com.belvino.batterysp.util;

import android.content.Context;

/**
 * Whether the app may draw over other apps, and may open its pages from the background (pop-ups), as the
 * system's app-ops say.
 */
public final class OverlayPermissionHelper {
    // app-op of starting activities from the background on the ROMs that have one
    public static final int OP_BACKGROUND_START = 10021;
    public static final OverlayPermissionHelper INSTANCE = new OverlayPermissionHelper();

    public static OverlayPermissionHelper getInstance() {
        return INSTANCE;
    }

    public boolean canDrawOverlays(Context context) {
        return PermissionUtils.checkOverlayPermission(context);
    }

    public boolean canShowPopups(Context context) {
        return !DeviceRomUtils.INSTANCE.isVendorA()
                || OverlayPermissionChecker.INSTANCE.checkOp(context, OP_BACKGROUND_START);
    }
}
