/*
 * Opens system settings for this app: openPermissionSettings picks a permission-settings screen by
 * matching Build.MANUFACTURER against known values, and openAppDetails opens an app-details
 * screen. Both build one Intent, add FLAG_ACTIVITY_NEW_TASK so a non-Activity Context can launch
 * it, and call startActivity. The permission path has a catch-all fallback intent.
 */
package com.belvino.batterysp.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

public class PermissionSettingsUtils {
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 跳转到权限设置界面
     */
    public static void openPermissionSettings(Context context) {
        Intent appIntent = new Intent();
        try {
            // Needed because the caller may pass an application Context, which cannot start an
            // activity without a new task.
            appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName comp = null;
            Log.e(StringDecoder.decode(""), StringDecoder.decode("") + getManufacturer());
            // Matching uses exact, case-sensitive equals, and the first matching branch wins; each
            // branch either names an explicit component or sets an action with data.
            if (getManufacturer().equals(StringDecoder.decode(""))) {
                comp = new ComponentName(StringDecoder.decode(""), StringDecoder.decode(""));

            }else if (getManufacturer().equals(StringDecoder.decode(""))) {
                appIntent.setAction(StringDecoder.decode(""));

            }else if (getManufacturer().equals(StringDecoder.decode(""))) {
                comp = new ComponentName(StringDecoder.decode(""), StringDecoder.decode(""));

            }else if (getManufacturer().equals(StringDecoder.decode(""))) {
                comp = ComponentName.unflattenFromString(StringDecoder.decode(""));
            } else if (getManufacturer().equals(StringDecoder.decode(""))) {
                comp = ComponentName.unflattenFromString(StringDecoder.decode(""));
            } else if (getManufacturer().equals(StringDecoder.decode(""))) {
                comp = ComponentName.unflattenFromString(StringDecoder.decode(""));
            } else if (getManufacturer().equals(StringDecoder.decode(""))) {
                appIntent.setAction(StringDecoder.decode(""));
                appIntent.setData(Uri.parse(StringDecoder.decode("") + context.getPackageName()));
            }else if (getManufacturer().equals(StringDecoder.decode(""))) {
                comp = new ComponentName(StringDecoder.decode(""),StringDecoder.decode(""));
            } else {
                // GINGERBREAD is API 9 and FROYO is API 8, so these two conditions cover every
                // device that reaches this branch.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) { // 2.3（ApiLevel 9）以上，使用SDK提供的接口
                    appIntent.setAction(StringDecoder.decode(""));
                    appIntent.setData(Uri.fromParts(StringDecoder.decode(""), context.getPackageName(), null));

                } else if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.FROYO) { // 2.2（ApiLevel 8）以下
                    appIntent.setAction(StringDecoder.decode(""));
                    appIntent.setClassName(StringDecoder.decode(""), StringDecoder.decode(""));
                    appIntent.putExtra(StringDecoder.decode(""), context.getPackageName());
                }
            }
            // When comp is null this clears any component, and the system resolves the activity
            // from the action and data alone.
            appIntent.setComponent(comp);
            // Any failure here, including no activity matching the intent, is caught and replaced
            // by the fallback intent below.
            context.startActivity(appIntent);
        } catch (Exception e) {
            //出错时改用备用的 Intent
            context.startActivity(new Intent(StringDecoder.decode("")));
        }
    }

    /**
     * 跳转到应用详情界面
     */
    public static void openAppDetails(Context context) {
        // Unlike openPermissionSettings, startActivity sits outside the try, so a missing target
        // activity propagates to the caller.
        Intent appIntent = new Intent();
        appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            appIntent.setAction(StringDecoder.decode(""));
            appIntent.setData(Uri.parse(StringDecoder.decode("") + context.getPackageName()));
        } catch (Exception e) {
            appIntent.setAction(StringDecoder.decode(""));
            appIntent.setData(Uri.parse(StringDecoder.decode("") + context.getPackageName()));
        }
        context.startActivity(appIntent);
    }
}
