/*
 * Unlike PhotoView, no gesture zooms here; only setScale changes the scale.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Stand-in for PhotoView 2.x (com.github.chrisbanes:PhotoView), which is not served: an ImageView whose
 * picture is drawn scaled about the view's centre, within a minimum and maximum scale. Only the members the
 * app calls.
 */
public class PhotoView extends AppCompatImageView {
    private float scale = 1.0f;
    private float minimumScale = 1.0f;
    private float maximumScale = 3.0f;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        if (scale < minimumScale || scale > maximumScale) {
            throw new IllegalArgumentException("Scale must be within the minimum and maximum scale");
        }
        this.scale = scale;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        setImageMatrix(matrix);
    }

    public float getMinimumScale() {
        return minimumScale;
    }

    public float getMaximumScale() {
        return maximumScale;
    }

    /**
     * PhotoView also requires the maximum to exceed its medium scale; this stub keeps none.
     */
    public void setMaximumScale(float maximumScale) {
        if (maximumScale <= minimumScale) {
            throw new IllegalArgumentException("Maximum scale must be greater than the minimum scale");
        }
        this.maximumScale = maximumScale;
    }
}
