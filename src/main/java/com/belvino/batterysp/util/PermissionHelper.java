/*
 * Checks and requests runtime permissions, optionally after an explanation dialog, and counts how
 * many device-setting checks still fail. requestPermissionsWithDialog calls checkPermissions
 * first. If permissions are missing, it shows one dialog at a time, tracked by dialogShowing, and
 * the positive button leads to requestMissingPermissions with retry on. requestMissingPermissions
 * drops permissions already granted and calls the callback at once if none remain. Otherwise it
 * requests the rest through PermissionManager and, when retry is set, re-requests the denied ones
 * after a failure.
 */
package com.belvino.batterysp.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import mobi.android.permissionsdk.Permission;

/**
 * 权限请求的通用帮助类
 * 封装了弹窗、权限请求的逻辑
 */
public class PermissionHelper {

    public static PermissionHelper instance;
    /**
     * Set after a dialog is shown and cleared in onPositive and onDismiss. While it is true,
     * further dialog requests are dropped without calling the callback.
     */
    public boolean dialogShowing = false;

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    /**
     * 获取需要处理的问题数量
     */
    public int getSettingsIssueCount(Context context) {
        // Each failed check adds one, so the result ranges from 0 to 6.
        int issueCount = 0;

        boolean isMiui = PrefsUtils.getBoolean4(context, StringResolver.decode(""), false);
        boolean inForeground = ActivityStateChecker.isInForeground();
        boolean canDraw = OverlayPermissionHelper.getInstance().canDrawOverlays(context);
        boolean isRoot = SettingsPermissionHelper.getInstance().isGranted(context);
        boolean canShowPopups = OverlayPermissionHelper.getInstance().canShowPopups(context);

        boolean isIgnoringBatteryOpt = false;
        // Before API 23 this check is skipped and the flag stays false, so it always counts: on
        // such a device with every other check passing, the result is 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager pm = (PowerManager) context
                    .getSystemService(StringResolver.decode(""));
            isIgnoringBatteryOpt = pm.isIgnoringBatteryOptimizations(context.getPackageName());
        }

        if (!isMiui) {
            issueCount++;
        }
        if (!inForeground) {
            issueCount++;
        }
        if (!canDraw) {
            issueCount++;
        }
        if (!isRoot) {
            issueCount++;
        }
        if (!isIgnoringBatteryOpt) {
            issueCount++;
        }
        if (!canShowPopups) {
            issueCount++;
        }

        return issueCount;
    }

    /**
     * 检查权限是否已授予
     * 
     * @return true表示权限已通过，false表示需要请求
     */
    public boolean checkPermissions(Context context, String[] permissions) {
        // Returns the manager's checkAndRequest result with no listener. Any exception is treated
        // as granted, so callers carry on as if the permissions were present.
        try {
            PermissionManager pm = PermissionManager.getInstance();
            PermissionDataHolder result = pm.request(context, permissions);
            boolean isGranted = result.checkAndRequest(null);
            return isGranted;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    public void requestPermissionsWithDialog(final Context context,
            final String[] permissions,
            final PermissionCallback callback,
            @StringRes int titleRes,
            @StringRes int messageRes,
            @StringRes int buttonTextRes,
            @DrawableRes int iconRes) {

        boolean hasPermission = checkPermissions(context, permissions);

        if (!hasPermission) {
            // A dialog from this helper is already open, so this request is dropped and the
            // callback is not called.
            if (dialogShowing) {
                return;
            }

            DialogFactory.Builder builder = new DialogFactory.Builder(context);
            builder.setTitle(titleRes);
            builder.setMessage(messageRes);
            builder.setPositiveButton(buttonTextRes);
            builder.setIcon(iconRes);
            builder.setListener(new DialogFactory.Listener() {
                @Override
                public void onPositive() {
                    // Cleared before requesting so a later call can show a dialog again.
                    dialogShowing = false;
                    requestMissingPermissions(context, permissions, callback, true);
                }

                @Override
                public void onDismiss() {
                    dialogShowing = false;
                }
            });

            Dialog dialog = builder.build();

            // Logs an event under a resolved name before the dialog appears.
            EventTracker.recordClick(StringResolver.decode(""));
            dialog.show();
            dialogShowing = true;
        } else {
            if (callback != null) {
                callback.onGranted();
            }
        }
    }

    public void requestMissingPermissions(final Context context,
            final String[] permissions,
            final PermissionCallback callback,
            final boolean retry) {
        List<String> missingPermissions = new ArrayList<>();
        // Checks each permission with ContextCompat; only those not reported as PERMISSION_GRANTED
        // are requested.
        for (String permission : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(context,
                    permission) == android.content.pm.PackageManager.PERMISSION_GRANTED;

            if (!granted) {
                missingPermissions.add(permission);
            }
        }

        if (missingPermissions.size() == 0) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }

        String[] missingPermArray = missingPermissions.toArray(new String[0]);
        PermissionManager pm = PermissionManager.getInstance();
        PermissionDataHolder request = pm.request(context, missingPermArray);
        request.checkAndRequest(new StringArrayListener() {
            @Override
            public void onLoaded(String[] grantedPerms) {
            }

            @Override
            public void onFailed(String[] deniedPerms) {
                // Re-requests only when some permissions were denied and retry is true. The nested
                // request takes no retry flag, so there is at most one extra round.
                if (deniedPerms != null && deniedPerms.length > 0
                        && retry) {
                    PermissionManager pmRetry = PermissionManager.getInstance();
                    pmRetry.requestPermissions(context, deniedPerms,
                            new PermissionResultListener() {
                                @Override
                                public void onPermissionsResult(Permission[] retryPermissions) {
                                    // A null or empty result ends the flow without a callback.
                                    if (retryPermissions == null || retryPermissions.length <= 0) {
                                        return;
                                    }
                                    if (callback != null) {
                                        notifyIfAllGranted(retryPermissions, callback);
                                    }
                                }
                            });
                }
            }

            @Override
            public void onUpdated(String[] updatedPerms) {
                // onUpdated reports success directly, while onLoaded above does nothing.
                if (callback != null) {
                    callback.onGranted();
                }
            }

            public final void notifyIfAllGranted(Permission[] permissions, PermissionCallback callback) {
                boolean allGranted = true;
                for (Permission p : permissions) {
                    // Null entries are skipped, so the callback fires when every non-null
                    // permission is granted, including when all entries are null.
                    if (p != null && !p.isGranted()) {
                        allGranted = false;
                    }
                }
                if (allGranted) {
                    callback.onGranted();
                }
            }
        });
    }

    /**
     * 权限请求回调接口
     */
    public interface PermissionCallback {
        void onGranted();
    }
}
