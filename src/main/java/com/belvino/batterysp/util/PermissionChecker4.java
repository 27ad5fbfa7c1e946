/*
 * Holds one requirement set: runtime permissions plus three flags. check tests only the first one
 * that applies, in this order: runtime permissions, overlay permission, app-op access,
 * write-settings access. Each helper returns true below the API level where its check exists.
 */
package com.belvino.batterysp.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

public class PermissionChecker4 {
    public String[] permissions;
    public boolean requireWriteSettings;
    public boolean requireAppOps;
    public boolean requireActivity;

    /**
     * The parameter order (permissions, requireAppOps, requireActivity, requireWriteSettings)
     * differs from the field order. permissions must not be null, because hasPermissions reads its
     * length.
     */
    public PermissionChecker4(String[] permissions, boolean requireAppOps, boolean requireActivity, boolean requireWriteSettings) {
        this.permissions = permissions;
        this.requireWriteSettings = requireWriteSettings;
        this.requireAppOps = requireAppOps;
        this.requireActivity = requireActivity;
    }

    /**
     * Only one test runs: with a non-empty permission list and requireWriteSettings both set, only
     * the runtime permissions are checked. requireAppOps leads to the overlay check,
     * requireActivity to checkAppOps, and no requirement at all gives true.
     */
    public boolean check(Context context) {
        boolean hasPermission;
        if (hasPermissions()) {
            hasPermission = hasRuntimePermissions(context, getPermissions());
        } else if (isRequireAppOps()) {
            hasPermission = PermissionUtils.checkOverlayPermission(context);
        } else if (isRequireActivity()) {
            hasPermission = checkAppOps(context);
        } else if (isRequireWriteSettings()) {
            hasPermission = canWriteSettings(context);
        } else {
            hasPermission = true;
        }
        return hasPermission;
    }

    public final boolean hasRuntimePermissions(Context context, @NonNull String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        // A single denied permission returns false; an empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public boolean hasSingleRequirement() {
        // True when exactly one of the four requirements is present: a permission list alone gives
        // true, a permission list plus write settings gives false, and none at all gives false.
        return (hasPermissions() && !isRequireActivity() && !isRequireAppOps() && !isRequireWriteSettings())
                || (!hasPermissions() && isRequireActivity() && !isRequireAppOps() && !isRequireWriteSettings())
                || (!hasPermissions() && !isRequireActivity() && isRequireAppOps() && !isRequireWriteSettings())
                || (!hasPermissions() && !isRequireActivity() && !isRequireAppOps() && isRequireWriteSettings());
    }

    public boolean hasPermissions() {
        return permissions.length != 0;
    }

    public boolean isRequireWriteSettings() {
        return requireWriteSettings;
    }

    public boolean isRequireAppOps() {
        return requireAppOps;
    }

    public boolean isRequireActivity() {
        return requireActivity;
    }

    public final boolean checkAppOps(Context context) {
        boolean allowed = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }

        try {
            // When no activity handles the intent, the app op is not checked and the result is
            // true.
            if (!canResolveIntent(context)) {
                return true;
            }
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(StringResolver.decode(""));
            appOpsManager.checkOpNoThrow(StringResolver.decode(""), info.uid, info.packageName);
            int checkOp = appOpsManager.checkOpNoThrow(StringResolver.decode("")
                    , info.uid, info.packageName);
            // Any mode other than MODE_ALLOWED, such as ignored or errored, counts as not allowed.
            if (checkOp != AppOpsManager.MODE_ALLOWED) {
                allowed = false;
            }
        } catch (Exception e) {
        }
        // An exception in the lookup leaves allowed at its initial true.
        return allowed;
    }

    public final boolean canWriteSettings(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Settings.System.canWrite exists from API 23, hence the version guard above.
        return Settings.System.canWrite(context);
    }

    public final boolean canResolveIntent(Context context) {
        Intent i = new Intent(StringResolver.decode(""));
        PackageManager pm = context.getApplicationContext().getPackageManager();

        // MATCH_DEFAULT_ONLY limits the match to activities that accept the DEFAULT category.
        return pm.queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }
}
