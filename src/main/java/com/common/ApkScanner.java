package com.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.belvino.batterysp.util.VersionedItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the package files on external storage whose names end with one of the given endings, and reads each
 * one's label, icon, package and version from the archive.
 */
public class ApkScanner {
    public Context context;
    public String[] endings = new String[0];

    public ApkScanner(Context context) {
        this.context = context;
    }

    public void init(Context context, String[] endings) {
        this.context = context;
        this.endings = endings;
    }

    public List<VersionedItem> scan() {
        List<VersionedItem> items = new ArrayList<>();
        File root = Environment.getExternalStorageDirectory();
        if (root != null) {
            scanDir(root, items);
        }
        return items;
    }

    public final void scanDir(File dir, List<VersionedItem> items) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scanDir(file, items);
            } else if (matches(file.getName())) {
                items.add(readItem(file));
            }
        }
    }

    public final boolean matches(String name) {
        String lower = name.toLowerCase();
        for (String ending : endings) {
            if (lower.endsWith(ending)) {
                return true;
            }
        }
        return false;
    }

    public final VersionedItem readItem(File file) {
        VersionedItem item = new VersionedItem();
        item.path = file.getAbsolutePath();
        item.size = file.length();
        item.lastUpdated = file.lastModified();
        item.setLabel(file.getName());
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(item.path, 0);
        if (info != null && info.applicationInfo != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            appInfo.sourceDir = item.path;
            appInfo.publicSourceDir = item.path;
            item.setLabel(appInfo.loadLabel(pm).toString());
            item.setIcon(appInfo.loadIcon(pm));
            item.setPackageName(info.packageName);
            item.version = info.versionName;
        }
        return item;
    }
}
