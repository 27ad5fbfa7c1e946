/*
 * Lets callers open a GIF the same way whatever its origin. Each nested subclass keeps the
 * location it was built with, and its openGif wraps a file descriptor for that location in a new
 * GifInfoHandle. ResourceGifSource reads a raw or drawable resource by id; AssetGifSource reads a
 * file in the app's assets.
 */
package com.belvino.batterysp.util;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.RawRes;

import java.io.IOException;

import pl.droidsonroids.gif.GifInfoHandle;

public abstract class GifSource {

    public static class ResourceGifSource extends GifSource {
        public final Resources resources;
        public final int resId;

        public ResourceGifSource(@NonNull Resources resources, @DrawableRes @RawRes int resId) {
            this.resources = resources;
            this.resId = resId;
        }

        @Override
        public GifInfoHandle openGif() throws IOException {
            // Each call opens a new descriptor and handle instead of reusing an earlier one.
            return new GifInfoHandle(resources.openRawResourceFd(resId));
        }
    }

    public static final class AssetGifSource extends GifSource {

        public final AssetManager assetManager;
        public final String assetPath;

        public AssetGifSource(@NonNull AssetManager assetManager, @NonNull String assetPath) {
            this.assetManager = assetManager;
            this.assetPath = assetPath;
        }

        @Override
        public GifInfoHandle openGif() throws IOException {
            return new GifInfoHandle(assetManager.openFd(assetPath));
        }
    }

    public GifSource() {
    }

    public abstract GifInfoHandle openGif() throws IOException;
}
