/*
 * Animates a wave by advancing a phase on a posted runnable about every 40 ms and redrawing. The
 * runnable is restarted when the view becomes visible or attached and removed when it is detached.
 * It re-posts itself only while the view is visible and attached, so at most one loop runs and
 * none outlives the window.
 */
package com.belvino.batterysp.modules.floatview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The floating ball while it cleans: a circle with water waving inside it, redrawn while it is shown.
 */
public class WaterWaveProgress extends View {
    /**
     * Delay between frames in milliseconds, about 25 frames a second.
     */
    public static final long FRAME_DELAY = 40L;
    /**
     * Share of the height that lies below the water line; 0.5 puts the line at mid-height.
     */
    public float waterLevel = 0.5f;
    public float phase;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path wavePath = new Path();

    public final Runnable waveTask = new Runnable() {
        @Override
        public void run() {
            // 0.3 radians per frame, so a full wave cycle takes about 21 frames, roughly 0.84 s.
            phase += 0.3f;
            invalidate();
            if (getVisibility() == VISIBLE && isAttachedToWindow()) {
                postDelayed(this, FRAME_DELAY);
            }
        }
    };

    public WaterWaveProgress(Context context) {
        this(context, null);
    }

    public WaterWaveProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterWaveProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Removed before posting so that repeated calls never queue a second loop.
        removeCallbacks(waveTask);
        if (visibility == VISIBLE) {
            post(waveTask);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(waveTask);
        if (getVisibility() == VISIBLE) {
            post(waveTask);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops the loop so the queued runnable does not keep redrawing a view that has left its
        // window.
        removeCallbacks(waveTask);
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float r = Math.min(w, h) / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#3FB57A"));
        canvas.drawCircle(w / 2, h / 2, r, paint);
        // The water line's y, measured from the top: with h = 200 and waterLevel 0.5 it is 100.
        float level = h * (1 - waterLevel);
        wavePath.reset();
        wavePath.moveTo(0, h);
        for (int x = 0; x <= w; x += 2) {
            // One sine period across the width with amplitude h/20 (10 px for h = 200), shifted by
            // phase each frame and sampled every 2 px.
            wavePath.lineTo(x, level + (float) Math.sin(x / w * 2 * Math.PI + phase) * h / 20f);
        }
        wavePath.lineTo(w, h);
        wavePath.close();
        canvas.save();
        // Clipping to the circle trims the rectangular wave shape to the disc.
        Path circle = new Path();
        circle.addCircle(w / 2, h / 2, r, Path.Direction.CW);
        canvas.clipPath(circle);
        paint.setColor(Color.parseColor("#2F7CF6"));
        canvas.drawPath(wavePath, paint);
        canvas.restore();
    }
}
