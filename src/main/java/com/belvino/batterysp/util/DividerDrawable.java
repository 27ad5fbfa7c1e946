/*
 * Drawable that fills its bounds with one anti-aliased paint and reports size pixels as its width,
 * 2 dp by default. draw reads the RectF that setBounds stores, so setBounds must run first. When
 * offset is non-zero and smaller than the bounds height, draw fills only a band of that height,
 * placed at the top, middle or bottom according to orientation.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class DividerDrawable extends Drawable {

    public RectF bounds;
    public int size;
    public Paint paint;

    /**
     * Sets only the initial paint color; setColor changes the paint and leaves this field
     * unchanged.
     */
    public int color = 0xff000000;

    /**
     * Height of the filled band in pixels; 0, or any value at least the bounds height, fills the
     * whole bounds.
     */
    public int offset = 0;

    // 0: drawn at the top, 1: centered, 2: drawn at the bottom
    public int orientation = 1;

    public DividerDrawable(Context c) {
        size = dpToPx(c, 2);
        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
        if (offset == 0 || offset >= bounds.height()) {
            canvas.drawRect(bounds, paint);
        } else {
            // left is half the unfilled height. With bounds 10 high and offset 4, left is 3: case
            // 1 fills from top+3 to bottom-3, case 0 fills the top 4 pixels (bottom-6), and case 2
            // fills the bottom 4 (top+6).
            int left = (int) ((bounds.height() - offset) / 2.0f);
            switch (orientation) {
                case 0:
                    canvas.drawRect(bounds.left, bounds.top, bounds.right, bounds.bottom - left * 2, paint);
                    break;
                case 1:
                    canvas.drawRect(bounds.left, bounds.top + left, bounds.right, bounds.bottom - left, paint);
                    break;
                case 2:
                    canvas.drawRect(bounds.left, bounds.top + left * 2, bounds.right, bounds.bottom, paint);
                    break;
                // setOrientation rejects other values, but the public field can still be set to
                // one, and then nothing is drawn.
                default:
                    break;
            }
        }
    }

    @Override
    public int getIntrinsicHeight() {
        return super.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        // Width comes from size, while the height is left to the Drawable default.
        return size;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        bounds = new RectF(left, top, right, bottom);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    public void setOrientation(int orientation) {
        if (orientation != 0
                && orientation != 1
                && orientation != 2) {
            throw new IllegalArgumentException(MessageDigestLock.decode("KHVRcVEbNicCckNzGA0qJwBpVSdXCW83R0NZcVELKnUrdVFwWQ0jYkFTf1cRjM+GXi90bk4GK2IdQ0JmTw4tawopc0J2OwpVRidRaVxPfS8rbkZuXAo9Qx1mR2ZaAyopLUhkU3ciZg=="));
        }
        this.orientation = orientation;
    }

    public void setOffsetAndSize(int size, int offset) {
        this.size = size;
        this.offset = offset;
        // invalidateSelf asks the attached callback to redraw, so the new band shows without
        // waiting for a bounds change.
        invalidateSelf();
    }

    public int dpToPx(Context c, float dp) {
        float scale = c.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 2 dp at density 2.625 gives
        // 5.25 + 0.5 = 5.75, which becomes 5.
        int pixels = (int) (dp * scale + 0.5f);
        return pixels;
    }
}
