package com.belvino.batterysp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class VideoItem2 extends BaseItem {
    public String path;

    public VideoItem2(Context ctx, String path) {
        this.defaultIcon = AppConfig2.defaultIcon;
        this.context = ctx;
        this.path = path;
        setSelected(isSelected());
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getPath() {
        return this.path;
    }

    @Override
    public boolean isSelected() {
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
    public long getDuration() {
        return 1L;
    }

    @Override
    public void release() {
    }
}
