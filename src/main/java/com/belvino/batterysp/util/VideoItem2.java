/*
 * Holds a file path as a BaseItem with the type set from AppConfig2. It gives no name, thumbnail
 * or icon, reports a size of 1, and always reports itself as not valid.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class VideoItem2 extends BaseItem {
    public String path;

    public VideoItem2(Context ctx, String path) {
        this.type = AppConfig2.DIRECTORIES;
        this.context = ctx;
        this.path = path;
        // Because isValid always returns false, every instance is marked invalid as soon as it is
        // built.
        setValid(isValid());
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getPath() {
        return this.path;
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public Bitmap getThumbnail() {
        return null;
    }

    @Override
    public Drawable getIcon() {
        return null;
    }

    @Override
    public long getSize() {
        return 1L;
    }

    @Override
    public void finish() {
    }
}
