/*
 * Base of junk scan entries. Subclasses give the name, the path and the cleaning step. getSize
 * scales the raw size by ratio, and isFinished treats an entry with no name and an empty path as
 * the end mark of its scan part.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

/**
 * One entry a junk scan reports: its part of the scan, its size (times a display ratio), whether it is checked
 * for cleaning, and the cleaning itself. An item with no name and no path is the end mark of its scan part.
 */
public abstract class BaseItem {
    public Context context;
    public AppConfig2 type;
    public long size;
    /**
     * At 1.0, getSize equals size; at 0.5, a size of 1001 gives 500, because the product is
     * truncated to long.
     */
    public float ratio = 1.0f;
    public boolean valid = true;
    public Drawable icon;
    public Bitmap thumbnail;

    public AppConfig2 getType() {
        return type;
    }

    public boolean isFinished() {
        // getPath is null in this base, so a subclass that returns a null name and keeps that path
        // counts as an end mark.
        return getName() == null && TextUtils.isEmpty(getPath());
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public long getSize() {
        return (long) (ratio * size);
    }

    public String getPath() {
        return null;
    }

    public Drawable getIcon() {
        return icon;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public abstract String getName();

    // cleans what the item stands for
    public abstract void finish();
}
