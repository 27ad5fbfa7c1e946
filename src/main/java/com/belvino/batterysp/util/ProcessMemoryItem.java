/*
 * A cleanable entry for one installed app. Its size is totalBytes scaled by the ratio that
 * applyScale sets, its name and path are the label and the package name, and finishing it asks
 * ActivityManager to kill that package's background processes.
 */
package com.belvino.batterysp.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * A running app and the memory its processes hold; cleaning it stops its background processes.
 */
public class ProcessMemoryItem extends BaseItem {
    public String label;
    public String packageName;
    public long totalBytes;

    public ProcessMemoryItem(Context context, String label, String packageName) {
        this.type = AppConfig2.PROCESSES;
        this.context = context;
        this.label = label;
        this.packageName = packageName;
    }

    public void applyScale(float scale) {
        ratio = scale;
    }

    @Override
    public long getSize() {
        // Scale 0.5 with 200 MB in total reports 100 MB; the cast drops any fraction of a byte.
        return (long) (ratio * totalBytes);
    }

    @Override
    public String getName() {
        return label;
    }

    @Override
    public String getPath() {
        return packageName;
    }

    @Override
    public Drawable getIcon() {
        // The icon is loaded from the package manager once and kept in the inherited field; a
        // package that is not found gives null now and is looked up again on the next call.
        if (icon == null && packageName != null) {
            try {
                icon = context.getPackageManager().getApplicationIcon(packageName);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        return icon;
    }

    @Override
    public void finish() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && packageName != null) {
            am.killBackgroundProcesses(packageName);
        }
    }
}
