/*
 * Asks AppOpsManager for this app's mode of the usage-stats operation. Only MODE_ALLOWED counts as
 * granted. MODE_DEFAULT, where the system falls back to the permission itself, reads as not
 * granted here.
 */
package com.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

/**
 * Whether the user let the app read usage statistics.
 */
public final class UsageAccessHelper {
    private static final UsageAccessHelper INSTANCE = new UsageAccessHelper();

    private UsageAccessHelper() {
    }

    public static UsageAccessHelper getInstance() {
        return INSTANCE;
    }

    public boolean isGranted(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // With no app-ops service the answer is no.
        if (appOps == null) {
            return false;
        }
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }
}
