package com.belvino.batterysp.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * An installed app in the boost / battery lists: its package, its label and icon (null when the package is not
 * installed) and whether it is checked to be stopped.
 */
public class AppInfo {
    public String packageName;
    public String name;
    public Drawable icon;
    public boolean checked;

    public AppInfo(Context context, String packageName) {
        this.packageName = packageName;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            name = info.loadLabel(pm).toString();
            icon = info.loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {
            name = null;
        }
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
