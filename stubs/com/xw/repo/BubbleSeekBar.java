/*
 * Unlike BubbleSeekBar, no bubble with the progress appears over the thumb while dragging.
 */
package com.xw.repo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for BubbleSeekBar (com.xw.repo:bubbleseekbar), which is not served: a horizontal seek bar from 0
 * to 100 that reports its progress to an OnProgressChangedListener. Only the members the app calls.
 */
public class BubbleSeekBar extends View {
    /**
     * Fixed range: the stub reads nothing from attrs, unlike BubbleSeekBar, whose range, colours
     * and sizes come from XML attributes or its config builder.
     */
    private final float min = 0f;
    private final float max = 100f;
    private float progress;
    private OnProgressChangedListener listener;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0xFFCCCCCC);
        trackPaint.setStrokeWidth(4f);
        thumbPaint.setColor(0xFF2F7CF6);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(min, Math.min(max, progress));
        if (listener != null) {
            listener.onProgressChanged(this, getProgress(), this.progress, false);
            listener.getProgressOnFinally(this, getProgress(), this.progress, false);
        }
        postInvalidate();
    }

    public int getProgress() {
        return Math.round(progress);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float cy = getHeight() / 2f;
        canvas.drawLine(left, cy, right, cy, trackPaint);
        float x = left + (right - left) * (progress - min) / (max - min);
        canvas.drawCircle(x, cy, getHeight() / 3f, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        if (right <= left) {
            return false;
        }
        float x = Math.max(left, Math.min(right, event.getX()));
        progress = min + (max - min) * (x - left) / (right - left);
        if (listener != null) {
            listener.onProgressChanged(this, getProgress(), progress, true);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (listener != null) {
                listener.getProgressOnActionUp(this, getProgress(), progress);
                listener.getProgressOnFinally(this, getProgress(), progress, true);
            }
        }
        invalidate();
        return true;
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }
}
