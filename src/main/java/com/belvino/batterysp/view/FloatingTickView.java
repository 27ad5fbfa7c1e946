/*
 * Reveals a tick bitmap from left to right. onDraw paints the bitmap into an offscreen layer, then
 * clears everything from a progress-based x to the right, so only the left part stays visible.
 * createProgressAnimator returns an animator that moves progress from 0 to 1 over 800 ms and
 * redraws on each frame; the caller must start it. onDetachedFromWindow cancels it if still
 * running.
 */
package com.belvino.batterysp.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.belvino.niuniu.speed.R;

public class FloatingTickView extends View {


    public RectF clipRect;
    public Bitmap tickBitmap;
    public Paint bitmapPaint;
    public Paint fillPaint;
    public float offsetX;
    public float offsetY;
    public PorterDuffXfermode clearMode;
    public Paint strokePaint;
    /**
     * Runs from 0 to 1; at the default 0 the clear starts at the bitmap's left edge, so nothing
     * shows until animation begins.
     */
    public float progress;
    public ValueAnimator animator;

    public FloatingTickView(Context context) {
        this(context, null);
    }

    public FloatingTickView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingTickView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.belvino.batterysp.R.styleable.FloatingTickView);
        int tickId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        fillPaint = new Paint();
        fillPaint.setColor(ContextCompat.getColor(getContext(), R.color.floating_ball_color));
        bitmapPaint = new Paint();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Asks BitmapFactory for a mutable bitmap.
        options.inMutable = true;
        tickBitmap = BitmapFactory.decodeResource(getResources(), tickId, options);
        // decodeResource yields null when the attribute is absent or the resource can't be
        // decoded, so the fallback keeps tickBitmap non-null for onDraw.
        if (tickBitmap == null) {
            tickBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ram_circle_white, options);
        }
        // onDraw resets this rect on every frame, so these first bounds only allocate it.
        clipRect = new RectF(0, 0, tickBitmap.getHeight(), tickBitmap.getWidth());
        // CLEAR erases the destination pixels it covers.
        clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStrokeWidth(2);
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The offscreen layer confines the CLEAR erase to the bitmap's own pixels; drawn straight
        // onto the canvas, it would also wipe the view's background.
        int count = canvas.saveLayer(offsetX, offsetY,
            offsetX + tickBitmap.getWidth(),
            offsetY + tickBitmap.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(tickBitmap, offsetX, offsetY, bitmapPaint);
        fillPaint.setXfermode(clearMode);
        // E.g. width 200, no padding and progress 0.25 give left = 50, so pixels from x = 50
        // rightward are erased and the first 50 px of the tick remain.
        int left = (int) (getPaddingLeft() + progress * getWidth());
        clipRect.set(left, getPaddingTop(), getRight(), getPaddingTop() + getHeight());
        canvas.drawRect(clipRect, fillPaint);
        // Resetting the xfermode keeps fillPaint from staying in clear mode for any later use.
        fillPaint.setXfermode(null);
        canvas.restoreToCount(count);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The bitmap is drawn at the padded top-left corner.
        offsetX = getPaddingLeft();
        offsetY = getPaddingTop();
    }

    /**
     * 创建一个从0到1的进度动画，动画时长800ms
     */
    public ValueAnimator createProgressAnimator() {
        // Each call creates a new animator and replaces the field, so only the latest one is
        // cancelled on detach.
        animator = ValueAnimator.ofFloat(0, 1).setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        return animator;
    }
}
