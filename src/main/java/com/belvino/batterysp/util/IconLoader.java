/*
 * getIcon looks up the bitmap by package name; on a miss it loads the icon through the application
 * context's PackageManager, keeping a BitmapDrawable's bitmap or drawing any other drawable onto a
 * new ARGB_8888 bitmap. Both methods lock the instance, so the map is only touched under that
 * lock; after release the next request loads again.
 */
package com.belvino.batterysp.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads app icons as bitmaps, once per package, until released.
 */
public class IconLoader {
    public final Map<String, Bitmap> cache = new HashMap<>();

    public static IconLoader create() {
        return new IconLoader();
    }

    public synchronized Bitmap getIcon(ApplicationInfo info) {
        Bitmap icon = cache.get(info.packageName);
        if (icon == null) {
            PackageManager pm = AppContext2.getContext().getPackageManager();
            Drawable drawable = info.loadIcon(pm);
            if (drawable instanceof BitmapDrawable) {
                icon = ((BitmapDrawable) drawable).getBitmap();
            } else {
                // A drawable without an intrinsic size reports -1, and createBitmap throws for a
                // side of 0 or less, so each side is kept at least 1 pixel.
                int w = Math.max(1, drawable.getIntrinsicWidth());
                int h = Math.max(1, drawable.getIntrinsicHeight());
                icon = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                drawable.setBounds(0, 0, w, h);
                drawable.draw(new Canvas(icon));
            }
            cache.put(info.packageName, icon);
        }
        return icon;
    }

    public synchronized void release() {
        cache.clear();
    }
}
