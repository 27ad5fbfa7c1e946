/*
 * Draws a battery gauge from two fields: refresh() copies the level and capacity out of the
 * MyApp.getConfig() snapshot and asks for a redraw, and onDraw() lays out every shape as a
 * fraction of the view's width and height. All constructors lead into the three-argument one,
 * which calls refresh() once, so the gauge shows whatever snapshot exists at inflation. Later
 * battery changes only appear when a caller calls refresh() again.
 */
package com.belvino.batterysp.modules.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belvino.batterysp.MyApp;
import com.belvino.batterysp.util.SessionRecord;

/**
 * The battery tab's gauge: a battery outline filled to the current level, with the level and the capacity.
 * refresh() reads the latest battery snapshot (MyApp.getConfig()).
 */
public class BatteryCapacityView extends View {
    public int level;
    public int capacity;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public BatteryCapacityView(Context context) {
        this(context, null);
    }

    public BatteryCapacityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryCapacityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        refresh();
    }

    public void refresh() {
        SessionRecord record = MyApp.getConfig();
        if (record != null) {
            // Clamped to 0..100 so the fill stays inside the outline. A null snapshot leaves the
            // previous values, which are 0 before any snapshot was read.
            level = Math.max(0, Math.min(100, record.level));
            capacity = record.getCapacity();
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // The stroke grows with the height: a 400 px tall view gets 400 / 40 + 2 = 12 px.
        float stroke = h / 40f + 2;
        float left = w * 0.3f;
        float right = w * 0.7f;
        float top = h * 0.1f;
        float bottom = h * 0.9f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#2F7CF6"));
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, stroke * 2, stroke * 2, paint);
        paint.setStyle(Paint.Style.FILL);
        // The terminal nub is 12 % of the width wide, centred on the body, and sits in the 5 %
        // band just above its top.
        rect.set((left + right) / 2 - w * 0.06f, top - h * 0.05f, (left + right) / 2 + w * 0.06f, top);
        canvas.drawRect(rect, paint);
        // The fill rises from the inside of the bottom stroke by the level's share of the inner
        // height. With h = 400 (top 40, bottom 360, stroke 12) the inner height is 296, so 50 %
        // gives 360 - 12 - 148 = 200.
        float fillTop = bottom - stroke - (bottom - top - stroke * 2) * level / 100f;
        paint.setColor(level <= 20 ? Color.parseColor("#FF4B4B") : Color.parseColor("#3FB57A"));
        rect.set(left + stroke, fillTop, right - stroke, bottom - stroke);
        canvas.drawRect(rect, paint);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(h / 10f);
        canvas.drawText(level + "%", w / 2, h / 2, paint);
        // A capacity of 0 or less, which is the default while no snapshot has been read, hides the
        // mAh line.
        if (capacity > 0) {
            paint.setTextSize(h / 16f);
            canvas.drawText(capacity + "mAh", w / 2, h / 2 + h / 8f, paint);
        }
    }
}
