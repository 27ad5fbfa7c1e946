/*
 * An ImageSpan that draws a bitmap after scaling it to size by size with filtering, without
 * keeping its aspect ratio.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.style.ImageSpan;

/**
 * A bitmap drawn in a line of text, scaled to a square of the given size.
 */
public class BitmapImageSpan extends ImageSpan {

    public BitmapImageSpan(Context context, Bitmap bitmap, int size) {
        // createScaledBitmap throws for a width or height of 0 or less, so a size below 1 gives a
        // 1x1 image.
        super(context, Bitmap.createScaledBitmap(bitmap, Math.max(1, size), Math.max(1, size), true));
    }
}
