package com.belvino.batterysp.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The cache folders of one installed app, as the junk rules name them (a folder under each storage root, and
 * its sub folders).
 */
public class AppCache extends BaseItem {
    public static final List<String> roots = new CopyOnWriteArrayList<>();
    public String packageName;
    public String name;
    public String dir;
    public String cacheId;
    public List<String> subNames = new ArrayList<>();
    public List<String> subCacheIds = new ArrayList<>();
    public List<String> paths = new ArrayList<>();
    public Drawable drawable;
    public Bitmap bitmap;

    public AppCache(Context context, String packageName, String name, String dir, String cacheId, int level, int cacheSize) {
        this.type = AppConfig2.APP_CACHES;
        this.context = context;
        this.packageName = packageName;
        this.name = name;
        this.dir = dir;
        this.cacheId = cacheId;
    }

    // the storage roots the rule folders are looked for under
    public static void initFilters(List<String> dirs) {
        roots.clear();
        if (dirs != null) {
            roots.addAll(dirs);
        }
    }

    public synchronized void resolvePaths() {
        paths.clear();
        if (dir == null) {
            return;
        }
        for (String root : roots) {
            File folder = new File(root + dir);
            if (folder.exists()) {
                paths.add(folder.getAbsolutePath());
            }
            for (String subName : subNames) {
                File sub = new File(root + subName);
                if (sub.exists()) {
                    paths.add(sub.getAbsolutePath());
                }
            }
        }
    }

    // counts at most maxFiles files of each folder
    public synchronized long getSize(int maxFiles) {
        long total = 0;
        for (String path : paths) {
            total += sizeOf(new File(path), new int[]{maxFiles});
        }
        size = total;
        return getSize();
    }

    public static long sizeOf(File file, int[] budget) {
        if (budget[0] <= 0) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            budget[0]--;
            return file.length();
        }
        long total = 0;
        for (File child : children) {
            total += sizeOf(child, budget);
        }
        return total;
    }

    @Override
    public String getPath() {
        if (!paths.isEmpty()) {
            return paths.get(0);
        }
        return dir;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public synchronized void finish() {
        for (String path : paths) {
            FileUtils.deleteFile(path);
        }
    }

    @Override
    public Drawable getIcon() {
        if (drawable == null && packageName != null) {
            try {
                drawable = context.getPackageManager().getApplicationIcon(packageName);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        return drawable;
    }

    @Override
    public Bitmap getThumbnail() {
        if (bitmap == null && getIcon() instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) getIcon()).getBitmap();
        }
        return bitmap;
    }
}
