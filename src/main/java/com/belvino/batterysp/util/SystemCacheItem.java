/*
 * Represents the system cache as one cleanable entry that gathers file paths. addPath adds each
 * file's size to a running total, getSize scales that total plus extraSize by ratio, and finish
 * deletes every gathered path. Icon and thumbnail load the same resource once and reuse it.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.belvino.niuniu.speed.R;

public class SystemCacheItem extends AppCache {
    public long extraSize = 0;

    public SystemCacheItem(Context context) {
        super(context, StringDecoder.decode(""), null, null, null, 0, 0);
        // The total starts at 1 rather than 0.
        size = 1;
    }

    public void setExtraSize(long size) {
        extraSize = size;
    }

    @Override
    public synchronized void finish() {
        for (String path : paths) {
            FileUtils.deleteFile(path);
        }
    }

    /**
     * Synchronized with finish and getSize so the path list and total stay consistent across
     * threads.
     */
    public synchronized void addPath(String path) {
        paths.add(path);
        size += SizeFormatter.sizeOf(path);
    }

    @Override
    public Drawable getIcon() {
        if (drawable == null) {
            drawable = context.getResources().getDrawable(R.mipmap.system);
        }
        return drawable;
    }

    @Override
    public synchronized long getSize() {
        // With ratio 0.5, extraSize 100 and a total of 300, this returns 200.
        return (long) (ratio * (extraSize + size));
    }

    @Override
    public String getName() {
        return context.getString(R.string.system_cache_name);
    }

    @Override
    public Bitmap getThumbnail() {
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.system);
        }
        return bitmap;
    }

    @Override
    public boolean isValid() {
        // Always counts as valid, whatever paths it holds.
        return true;
    }
}
