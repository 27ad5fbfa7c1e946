package com.belvino.batterysp.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * An installed app in the boost / battery lists: its package, its label (null when the package is not
 * installed) and whether it is checked to be stopped.
 */
public class AppInfo {
    public String packageName;
    public String name;
    public boolean checked;

    public AppInfo(Context context, String packageName) {
        this.packageName = packageName;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            name = info.loadLabel(pm).toString();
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

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
