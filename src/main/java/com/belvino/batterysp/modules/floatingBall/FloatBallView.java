/*
 * Draws a translucent disc, then fills its lower part to the clamped progress with an arc whose
 * chord is closed because useCenter is false.
 */
package com.belvino.batterysp.modules.floatingBall;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The floating ball: a circle filled from the bottom up to the share that setProgress gives (0 to 1).
 */
public class FloatBallView extends View {
    public float progress;
    public Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF bounds = new RectF();

    public FloatBallView(Context context) {
        this(context, null);
    }

    public FloatBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(0x66000000);
        fillPaint.setColor(0xFF3FB57A);
    }

    public void setProgress(float progress) {
        // Clamped to 0..1 because the acos in onDraw only accepts 1 - 2p between -1 and 1.
        this.progress = Math.max(0f, Math.min(1f, progress));
        // postInvalidate lets callers set the progress from any thread.
        postInvalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The smaller side is used so the disc stays round, anchored at the top-left corner.
        float size = Math.min(getWidth(), getHeight());
        bounds.set(0, 0, size, size);
        canvas.drawOval(bounds, backgroundPaint);
        // the filled part is the chord below the level: an arc centred on the bottom
        float sweep = (float) Math.toDegrees(2 * Math.acos(1 - 2 * progress));
        canvas.drawArc(bounds, 90 - sweep / 2, sweep, false, fillPaint);
    }
}
