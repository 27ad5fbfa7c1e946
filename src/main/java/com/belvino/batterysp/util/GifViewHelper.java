/*
 * Applies GIF-specific layout attributes to an ImageView. obtainAttributes reads freezesAnimation
 * and loopCount, then tries to load the image and background resources as GifDrawable. A resource
 * id is kept only when it is of a listed type and could not be loaded as a GIF, so the caller can
 * load it normally. Any loop count of 0 or more is pushed to drawables that are already
 * GifDrawable. Other helpers load a GIF from a URI and compute a density scale factor for a
 * resource.
 */
package com.belvino.batterysp.util;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.RawRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.R;

public final class GifViewHelper {
    public static final List<String> resourceTypes;

    static {
        StringResolver.decode("");
        // Resource type names that resolveResourceId may try to load as GIFs.
        resourceTypes = Arrays.asList(new String[]{StringResolver.decode(""), StringResolver.decode(""), StringResolver.decode("")});
    }

    public static ResourceAttributes obtainAttributes(ImageView imageView, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        // With no attributes, or in the layout editor, a default is returned: no freeze, loop
        // count -1, both ids 0, and nothing is loaded.
        if (attributeSet == null || imageView.isInEditMode()) {
            return new ResourceAttributes();
        }
        // Creating this already tries to load the image and background GIFs onto the view.
        ResourceAttributes resourceAttributes = new ResourceAttributes(imageView, attributeSet, defStyleAttr, defStyleRes);
        int loopCount = resourceAttributes.loopCount;
        // The -1 default means the attribute was absent, and the drawables are left untouched.
        if (loopCount >= 0) {
            setLoopCount(loopCount, imageView.getDrawable());
            setLoopCount(loopCount, imageView.getBackground());
        }
        return resourceAttributes;
    }

    public static void setLoopCount(int loopCount, Drawable drawable) {
        // instanceof is false for null, so a view without a drawable or background is skipped.
        if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).setLoopCount(loopCount);
        }
    }

    /**
     * When asImage is false the GIF becomes the background, using setBackground from API 16 and
     * setBackgroundDrawable below it.
     */
    public static boolean loadGifResource(ImageView imageView, boolean asImage, int resourceId) {
        Resources resources = imageView.getResources();
        if (resources != null) {
            try {
                GifDrawable gifImageDrawable = new GifDrawable(resources, resourceId);
                if (asImage) {
                    imageView.setImageDrawable(gifImageDrawable);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    imageView.setBackground(gifImageDrawable);
                } else {
                    imageView.setBackgroundDrawable(gifImageDrawable);
                }
                // A missing resource or a decode failure falls through to return false.
                return true;
            } catch (IOException | Resources.NotFoundException e) {
            }
        }
        return false;
    }

    public static boolean loadGifUri(ImageView imageView, Uri uri) {
        if (uri == null) {
            return false;
        }
        try {
            // A GIF loaded from a URI is always set as the image drawable, never as the
            // background.
            imageView.setImageDrawable(new GifDrawable(imageView.getContext().getContentResolver(), uri));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static float getDensityScale(@NonNull Resources resources, @DrawableRes @RawRes int resourceId) {
        TypedValue typedValue = new TypedValue();
        resources.getValue(resourceId, typedValue, true);
        int density = typedValue.density;
        // 0 means the default (mdpi) density, 65535 a density-independent resource
        if (density == 0) {
            density = 160;
        } else if (density == 65535) {
            density = 0;
        }
        // Example: a resource at 240 dpi on a 480 dpi screen gives 480 / 240 = 2.0; an mdpi
        // resource (0 mapped to 160) on a 320 dpi screen also gives 2.0.
        int densityDpi = resources.getDisplayMetrics().densityDpi;
        // A density-independent resource (mapped to 0) or a non-positive display density gives
        // 1.0, meaning no scaling.
        if (density <= 0 || densityDpi <= 0) {
            return 1.0f;
        }
        return ((float) densityDpi) / ((float) density);
    }

    public static class GifViewAttributes {
        public boolean freezesAnimation;
        /**
         * -1 marks an unset loop count; obtainAttributes applies only values of 0 or more.
         */
        public int loopCount;

        public GifViewAttributes() {
            this.freezesAnimation = false;
            this.loopCount = -1;
        }

        public GifViewAttributes(View view, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
            TypedArray obtainStyledAttributes = view.getContext().obtainStyledAttributes(attributeSet, R.styleable.GifView, defStyleAttr, defStyleRes);
            this.freezesAnimation = obtainStyledAttributes.getBoolean(R.styleable.GifView_freezesAnimation, false);
            this.loopCount = obtainStyledAttributes.getInt(R.styleable.GifView_loopCount, -1);
            // The TypedArray is recycled once both values are read and must not be used after this
            // point.
            obtainStyledAttributes.recycle();
        }
    }

    public static class ResourceAttributes extends GifViewAttributes {
        public final int backgroundResId;
        public final int imageResId;

        // Returns the resource id only if it is of a listed type and could not be loaded as a GIF
        public static int resolveResourceId(ImageView imageView, AttributeSet attributeSet, boolean asImage) {
            // Reads one attribute's resource id, chosen by asImage, with 0 when it is absent.
            int attributeResourceValue = attributeSet.getAttributeResourceValue(StringResolver.decode(""), StringResolver.decode(asImage ? "" : ""), 0);
            if (attributeResourceValue > 0) {
                String resourceTypeName = imageView.getResources().getResourceTypeName(attributeResourceValue);
                // A successful load has already set the drawable on the view, so 0 is returned;
                // unlisted types are never loaded and also give 0.
                if (GifViewHelper.resourceTypes.contains(resourceTypeName) && !GifViewHelper.loadGifResource(imageView, asImage, attributeResourceValue)) {
                    return attributeResourceValue;
                }
            }
            return 0;
        }

        public ResourceAttributes() {
            this.imageResId = 0;
            this.backgroundResId = 0;
        }

        public ResourceAttributes(ImageView imageView, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
            super(imageView, attributeSet, defStyleAttr, defStyleRes);
            // The image is resolved before the background, and each call may set a drawable on the
            // view.
            this.imageResId = resolveResourceId(imageView, attributeSet, true);
            this.backgroundResId = resolveResourceId(imageView, attributeSet, false);
        }
    }
}
