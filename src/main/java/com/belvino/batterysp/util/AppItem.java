package com.belvino.batterysp.util;

import android.graphics.Bitmap;

/**
 * An app or package file in the app manager's lists: package, name, where its file is, icon, a note, size,
 * and the key it is sorted by.
 */
public class AppItem {
    public String packageName;
    public String name;
    public String path;
    public Bitmap icon;
    public String prompt;
    public long size;
    public String key;

    public AppItem() {
    }

    public AppItem(String packageName, String name, String path, Bitmap icon, String prompt, long size) {
        this.packageName = packageName;
        this.name = name;
        this.path = path;
        this.icon = icon;
        this.prompt = prompt;
        this.size = size;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
