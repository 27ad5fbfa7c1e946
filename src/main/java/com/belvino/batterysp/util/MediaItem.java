package com.belvino.batterysp.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface MediaItem {

    boolean isReady();

    /**
     * Get image
     * @return the image
     */
    Bitmap getBitmap();

    Drawable getIcon();

    /**
     * Get the id of this item
     * @return The id
     */
    long getId();

    /**
     * Get title for this item
     * @return The title
     */
    String getTitle();
}
