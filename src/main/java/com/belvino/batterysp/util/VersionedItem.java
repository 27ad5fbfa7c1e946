/*
 * Holds the display data of one app row on top of TimelineItem's fields; setIcon turns any
 * drawable into the Bitmap that getIcon hands out.
 */
package com.belvino.batterysp.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * An installed app as the app lists show it: label, icon, package and process, version, when it was last
 * updated, its file (a package file on storage), its code size (getSize) and data size (getDataSize), when it was
 * last used (getMaxTime, 0: never), and its row state (selected, details shown). The app manager's TimelineItem
 * under its fuller name.
 */
public class VersionedItem extends TimelineItem {
    public String label;
    public String processName;
    public String version;

    /**
     * The name is the label, not the package name.
     */
    public String getName() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Bitmap getIcon() {
        return icon;
    }

    /**
     * A BitmapDrawable gives its own bitmap; any other drawable is drawn into a new ARGB_8888
     * bitmap at its intrinsic size, clamped to at least 1 pixel because drawables without a size
     * report -1, e.g. -1 × 48 becomes 1 × 48.
     */
    public void setIcon(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            icon = ((BitmapDrawable) drawable).getBitmap();
            return;
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        icon = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(icon);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public String getVersion() {
        return version;
    }
}
