package com.belvino.batterysp.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Whether the app may change system settings (screen brightness, timeout).
 */
public final class SettingsPermissionHelper {
    public static final SettingsPermissionHelper INSTANCE = new SettingsPermissionHelper();

    public static SettingsPermissionHelper getInstance() {
        return INSTANCE;
    }

    public boolean isGranted(Context context) {
        return Settings.System.canWrite(context);
    }
}
