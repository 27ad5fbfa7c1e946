/*
 * Draws a progress ring: a full circle in a fixed light color, then an arc in lineColor that
 * starts at the top and sweeps clockwise by progress / maxProgress of a full turn. The progress
 * setters trigger a redraw, while the max, color and stroke setters only take effect on the next
 * draw.
 */
package com.belvino.batterysp.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;
import android.view.View;

import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.DisplayUtils;

public class CircleProgressBar extends View {
    public int progress;
    public int maxProgress;
    public final Paint paint;
    public final RectF arcRect;
    public String textHint;


    public int strokeWidth;
    /**
     * Holds a color resource id, which is resolved through Resources.getColor at each draw.
     */
    public @ColorRes
    int lineColor;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxProgress = 100;
        progress = 0;
        arcRect = new RectF();
        paint = new Paint();
        strokeWidth = DisplayUtils.dpToPxDefault(2); //圆圈粗度
        lineColor = R.color.color_f24343;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setIsProgressShow(boolean isProgressShow) {
    }

    public void setProgress(int p0) {
        progress = p0;
        invalidate();
    }

    // 在非UI线程中修改进度条
    public void setProgressNotInUiThread(int p0) {
        this.progress = p0;
        postInvalidate();
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Uses a square of the shorter side anchored at the top-left, so a 200 x 120 view draws a
        // 120-pixel ring.
        if (width != height) {
            height = width = Math.min(width, height);
        }
        Resources res = getContext().getResources();
        paint.setAntiAlias(true);
        paint.setColor(res.getColor(R.color.color_e4efea));
        canvas.drawColor(Color.TRANSPARENT);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        // Insets by half the stroke so the stroke stays inside the square; integer division means
        // a 5-pixel stroke insets by 2.
        arcRect.left = strokeWidth / 2;
        arcRect.top = strokeWidth / 2;
        arcRect.right = width - strokeWidth / 2;
        arcRect.bottom = height - strokeWidth / 2;
        canvas.drawArc(arcRect, -90, 360, false, paint);
        paint.setColor(res.getColor(lineColor));
        // The sweep is computed in float: progress 25 of 100 sweeps 90 degrees, and progress at or
        // above maxProgress draws the whole ring.
        canvas.drawArc(arcRect, -90, (float) progress / maxProgress * 360, false, paint);
    }


    public void setLineColor(@ColorRes int lineColor) {
        this.lineColor = lineColor;
    }

    public void setCircleLineStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }


    public void setTextHint(String textHint) {
        this.textHint = textHint;
    }

    public String getTextHint() {
        return textHint;
    }
}
