/*
 * Single-method callback that is handed an ImageView; implementations decide what to do with it.
 */
package com.belvino.batterysp.util;

import android.widget.ImageView;

public interface ImageCallback {
    void onImageReady(ImageView imageView);
}
