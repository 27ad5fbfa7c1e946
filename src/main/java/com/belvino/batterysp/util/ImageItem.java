/*
 * Extends AppItem with a duration and a level; the full constructor passes its first six values to
 * AppItem and keeps the last two here.
 */
package com.belvino.batterysp.util;

import android.graphics.Bitmap;

/**
 * 附带时长和等级的 AppItem
 */

public class ImageItem extends AppItem {
    public long mDuration;
    public int mLevel;

    /**
     * Leaves duration and level at zero.
     */
    public ImageItem() {}

    public ImageItem(String packageName, String name, String appDir, Bitmap icon, String prompt, long size, long duration, int level) {
        super(packageName, name, appDir, icon, prompt, size);

        this.mDuration = duration;
        this.mLevel = level;
    }

    public long getDuration() {
        return mDuration;
    }

    public int getLevel() {
        return mLevel;
    }

}
