/*
 * Shows a long toast over a settings page, with its text picked by request code; only code 103 has
 * a text, so any other code shows nothing and returns at once.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.widget.Toast;

import com.belvino.niuniu.speed.R;

/**
 * Shown over a system settings page the app opened: tells the user which switch to turn on there. The code is
 * the request code the page was opened with (103: usage access).
 */
public final class PermissionGuideToast {

    public static void showGuideByCode(Context context, int code) {
        if (code == 103) {
            Toast.makeText(context.getApplicationContext(), R.string.permission_guide_usage_access, Toast.LENGTH_LONG).show();
        }
    }
}
