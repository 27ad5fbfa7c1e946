/*
 * Reads the ImageView's image matrix into one reused nine-float array and derives positions from
 * it. It gives the X scale, the image centre (translation plus half the scaled intrinsic size) and
 * the view centre. Comparing the two centres shows how far the image sits from the middle of the
 * view. The array is shared, so each call overwrites what the previous one read.
 */
package com.belvino.batterysp.modules.photomanager.imagezoo;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose image is placed by its matrix: reports the image's scale and the centre of the image and
 * of the view, for zoom animations.
 */
public class GestureImageView extends ImageView {
    private final float[] values = new float[9];

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float[] matrixValues() {
        getImageMatrix().getValues(values);
        return values;
    }

    public float getScale() {
        // Only the X scale is reported; getImageY() reads the Y scale separately.
        return matrixValues()[Matrix.MSCALE_X];
    }

    /** X of the image's centre in the view. */
    public float getImageX() {
        Drawable drawable = getDrawable();
        float[] v = matrixValues();
        // With an X translation of 50, an intrinsic width of 200 and scale 1.5, the centre is 50 +
        // 200 * 1.5 / 2 = 200. Without a drawable only the translation is returned.
        return v[Matrix.MTRANS_X] + (drawable == null ? 0 : drawable.getIntrinsicWidth() * v[Matrix.MSCALE_X] / 2f);
    }

    /** Y of the image's centre in the view. */
    public float getImageY() {
        Drawable drawable = getDrawable();
        float[] v = matrixValues();
        return v[Matrix.MTRANS_Y] + (drawable == null ? 0 : drawable.getIntrinsicHeight() * v[Matrix.MSCALE_Y] / 2f);
    }

    public float getCenterX() {
        return getWidth() / 2f;
    }

    public float getCenterY() {
        return getHeight() / 2f;
    }
}
