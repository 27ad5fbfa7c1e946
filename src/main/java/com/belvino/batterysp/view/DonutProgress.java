/*
 * Draws a grey full ring, a blue arc from the top for the progress, and the whole-number
 * percentage centred; setProgress clamps the value and triggers a redraw.
 */
package com.belvino.batterysp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with the progress (0 - 100), the percentage in its middle (video compress).
 */
public class DonutProgress extends View {
    public float progress;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF oval = new RectF();

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DonutProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProgress(float progress) {
        // Clamped to 0-100, e.g. 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sized on the shorter side and inset by the stroke, e.g. 120 px gives a 10 px stroke and
        // an oval from 10 to 110.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12f;
        oval.set(stroke, stroke, size - stroke, size - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#E4EFEA"));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#456EFA"));
        // Starts at -90° (twelve o'clock) and sweeps clockwise, e.g. progress 25 sweeps 90°.
        canvas.drawArc(oval, -90, 360 * progress / 100f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size / 5f);
        // The cast drops the fraction, so 99.9 shows 99%; subtracting half of descent plus ascent
        // centres the text vertically on the middle.
        canvas.drawText((int) progress + "%", size / 2, size / 2 - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
