/*
 * Draws a faint track over 270 degrees and a coloured arc over it whose length comes from
 * getSweepFraction, a piecewise-linear map of the speed onto the marks.
 */
package com.belvino.batterysp.modules.main.netspeedtest;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The speed dial: a 270 degree arc filled up to the measured speed. The dial's marks (0, 5, 10, 100, 1000)
 * are evenly spaced, so the speed is placed between the two marks around it.
 */
public class SpeedTestView extends View {
    public static final double[] MARKS = {0, 5, 10, 100, 1000};
    public double speed;
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint speedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();

    public SpeedTestView(Context context) {
        this(context, null);
    }

    public SpeedTestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(0x33FFFFFF);
        speedPaint.setStyle(Paint.Style.STROKE);
        speedPaint.setColor(0xFF2F7CF6);
    }

    public void setSpeed(double speed) {
        // Negative speeds become 0; there is no upper clamp here because the fraction caps at 1.
        this.speed = Math.max(0, speed);
        postInvalidate();
    }

    public double getSpeed() {
        return speed;
    }

    // the share of the dial (0 to 1) the speed reaches
    public float getSweepFraction() {
        // At or above the last mark, the dial is full.
        if (speed >= MARKS[MARKS.length - 1]) {
            return 1f;
        }
        int parts = MARKS.length - 1;
        for (int i = 0; i < parts; i++) {
            // The first segment whose upper mark is at least the speed is used. For example, speed
            // 50 falls in segment 2 (10 to 100): within = 40/90 ≈ 0.444, so the fraction is (2 +
            // 0.444)/4 ≈ 0.611, an arc of about 165 degrees.
            if (speed <= MARKS[i + 1]) {
                double within = (speed - MARKS[i]) / (MARKS[i + 1] - MARKS[i]);
                return (float) ((i + within) / parts);
            }
        }
        // Reached only when no comparison holds, as with a NaN speed, which then shows a full
        // dial.
        return 1f;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the smaller side, and the oval is inset by it so the thick
        // line stays inside the view.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        trackPaint.setStrokeWidth(stroke);
        speedPaint.setStrokeWidth(stroke);
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // Angles run clockwise from 3 o'clock, so 135 is the lower left, and 270 degrees leaves a
        // gap at the bottom.
        canvas.drawArc(bounds, 135, 270, false, trackPaint);
        canvas.drawArc(bounds, 135, 270 * getSweepFraction(), false, speedPaint);
    }
}
