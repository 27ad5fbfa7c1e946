/*
 * Clips drawing to a rounded rectangle the size of the whole view before ImageView draws the
 * image; a radius of 0 or less draws without a clip. setRadius() redraws at once. The path and
 * rectangle objects are reused across frames but rebuilt in every onDraw(), so the clip follows
 * size changes.
 */
package com.belvino.batterysp.modules.powerOptimize.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image view with rounded corners (the app icon on the clean animation).
 */
public class RoundImageView extends AppCompatImageView {
    public int radius;
    public final Path clipPath = new Path();
    public final RectF bounds = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (radius > 0) {
            clipPath.reset();
            bounds.set(0, 0, getWidth(), getHeight());
            clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
            // The clip holds for the rest of this draw pass, so it must be set before
            // super.onDraw() paints the image.
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }
}
