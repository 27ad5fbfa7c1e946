/*
 * Spins a bitmap about its own center by redrawing itself. Each draw while running turns the image
 * ten degrees further and asks for another draw, so the loop keeps going until stopRotation clears
 * the flag. The view is sized to the bitmap, which comes from a chosen drawable or from a default
 * one.
 */
package com.belvino.batterysp.modules.viruskillnew.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.belvino.niuniu.speed.R;

public class RotationLoadingView extends View {

    public boolean clockwise = true;
    public boolean running;

    public Bitmap bitmap;
    public Matrix matrix = new Matrix();
    public int rotation;
    /**
     * -1 means no drawable has been chosen, so getResID falls back to the default drawable.
     */
    public int resId = -1;
    public PaintFlagsDrawFilter drawFilter;
    public Context context;
    public int bitmapWidth;
    public int bitmapHeight;

    public RotationLoadingView(Context context) {
        super(context);
        this.context = context;
        loadBitmap();
    }

    public RotationLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        loadBitmap();
    }

    private int getResID() {
        return this.resId == -1 ? R.drawable.icon_virus_circle : this.resId;
    }

    public final void loadBitmap() {
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // The resource must resolve to a BitmapDrawable or this cast throws.
        bitmap = ((BitmapDrawable) context.getResources().getDrawable(getResID())).getBitmap();
        invalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        stopRotation();
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A recycled bitmap is reloaded only while the view is spinning; when it is stopped,
        // nothing is drawn.
        if (bitmap.isRecycled() && running) {
            loadBitmap();
        }
        if (!bitmap.isRecycled()) {
            matrix.setRotate(rotation, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            canvas.setDrawFilter(drawFilter);
            canvas.drawBitmap(bitmap, matrix, null);
            if (running) {
                // Steps ten degrees per frame and wraps past 360: from 350 it goes to 360, and the
                // next step, 370, becomes 0.
                int i = rotation + 10;
                rotation = i;
                if (i > 360) {
                    rotation = 0;
                }
                rotation = clockwise ? rotation : -rotation;
                postInvalidate();
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the measure specs and always takes the bitmap's pixel size.
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        setMeasuredDimension(bitmapWidth, bitmapHeight);
    }

    public void setResId(int resId) {
        this.resId = resId;
        loadBitmap();
        invalidate();
    }

    public void stopRotation() {
        // Only clears the flag; the frame already queued still draws, and after it no further
        // frames are requested.
        running = false;
    }

    public void startRotation() {
        running = true;
        invalidate();
    }
}
