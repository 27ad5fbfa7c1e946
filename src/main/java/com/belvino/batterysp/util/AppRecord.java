package com.belvino.batterysp.util;

import android.graphics.Bitmap;

/**
 * An app the user set out to uninstall, as the uninstall history keeps it: name, file, package, icon, version,
 * size, when, and whether it is a system app (1) or not (0).
 */
public class AppRecord {
    public String name;
    public String path;
    public String packageName;
    public Bitmap icon;
    public String version;
    public long size;
    public long time;
    public int system;

    public AppRecord(String name, String path, String packageName, Bitmap icon, String version, long size,
                     long time, int system) {
        this.name = name;
        this.path = path;
        this.packageName = packageName;
        this.icon = icon;
        this.version = version;
        this.size = size;
        this.time = time;
        this.system = system;
    }
}
