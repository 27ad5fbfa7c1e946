/*
 * Draws a white bar that grows outward from the center and fades while the view is visible. A
 * handler redraws it every 20 ms, and each draw widens the bar by 30 px until it wraps back to 100
 * px. Visibility changes and detaching start or stop the redraw loop.
 */
package com.belvino.batterysp.modules.main.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class VideoLoadingProgressbar extends View {

    public int progress = 100;
    public int width;
    public int height;
    public final Paint paint;

    /**
     * Each message invalidates the view and reposts itself 20 ms later, so the loop keeps running
     * until its pending messages are cleared.
     */
    @SuppressLint("HandlerLeak") public final Handler handler = new Handler(){

        @Override
        public void handleMessage(@SuppressWarnings("NullableProblems") Message msg) {
            super.handleMessage(msg);
            invalidate();
            sendEmptyMessageDelayed(1,20);
        }
    };

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null == handler){
            return;
        }
        // Removing every pending message stops the loop once the view leaves the window.
        handler.removeCallbacksAndMessages(null);
    }

    public VideoLoadingProgressbar(Context context) {
        this(context,null);
    }

    public VideoLoadingProgressbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public VideoLoadingProgressbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);

        if (getVisibility() == VISIBLE){
            handler.sendEmptyMessageDelayed(1,20);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Width is 0 until onSizeChanged runs, and returning here also avoids a division by zero
        // in the alpha below.
        if (width == 0) {
            return;
        }

        // With width 400, progress 130 gives alpha 255 - 33150/400 = 173. At 400 the alpha is 0
        // and is clamped to 30, and at 430 progress resets to 100.
        progress+=30;
        if (progress>width){
            progress = 100;
        }
        int alpha = 255-(progress*255/width);
        if (alpha<30){
            alpha = 30;
        }
        paint.setAlpha(alpha);
        canvas.drawLine(width/2f-progress/2f,0,width/2f+progress/2f,height,paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;

        // Stroke width equals the height, so the bar fills the view vertically.
        paint.setStrokeWidth(h);
    }

    @Override
    public void onVisibilityChanged(@NonNull @SuppressWarnings("NullableProblems")
                                               View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // handler is null only if this runs from the View super constructor, before the field
        // initializer assigns it.
        if (null == handler){
            return;
        }

        if (visibility == VISIBLE){
            handler.sendEmptyMessageDelayed(1,20);
        } else {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
