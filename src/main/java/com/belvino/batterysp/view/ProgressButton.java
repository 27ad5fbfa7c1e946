/*
 * Draws a pill-shaped button whose fill grows from left to right as progress goes from 0 to 100,
 * with its label centred on top. The constructor reads colours, label and text size into fields
 * and paints. onSizeChanged stores the size and derives the corner radius, setProgress stores a
 * value and requests a redraw, and onDraw rebuilds every shape from those fields. While loading is
 * true the background switches to the accent colour and the progress is appended to the label.
 */
package com.belvino.batterysp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.R.styleable;
import com.belvino.niuniu.speed.R;

public class ProgressButton extends View {

    //宽度
    public int viewWidth;
    //高度
    public int viewHeight;
    //需要绘制的文字
    public String text;
    //正常按钮颜色
    public int primaryColor;
    //加载中按钮颜色
    public int accentColor;
    //圆角
    public int radius;
    //是否正在加载中
    public boolean loading;
    //进度
    public float progress;
    //文字大小
    public int textSize;
    //文字颜色
    public int textColor;
    //按钮背景画笔
    public Paint backgroundPaint;
    //进度画笔
    public Paint progressPaint;
    //文字画笔
    public Paint textPaint;


    public ProgressButton(Context context) {
        this(context, null);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Indexes 0, 2, 3, 4 and 5 are positions in the ProgressButton styleable array; missing
        // attributes fall back to the app colours, white text and a raw size of 16 pixels.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, styleable.ProgressButton);
        if (typedArray != null) {
            accentColor = typedArray.getColor(0, getResources().getColor(R.color.colorAccent));
            primaryColor = typedArray.getColor(2, getResources().getColor(R.color.colorPrimary));
            text = typedArray.getString(3);
            if (text == null) text = "";
            textSize = (int) typedArray.getDimension(5, 16);
            textColor = typedArray.getColor(4, getResources().getColor(R.color.white));
        }
        typedArray.recycle();
        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);
        progressPaint = new Paint();
        // The fill always uses primaryColor, so it only stands apart from the background while
        // loading, when the background is accentColor.
        progressPaint.setColor(primaryColor);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        loading = false;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        RectF backgroundRectF = new RectF(0, 0, viewWidth, viewHeight);
        if (!loading)
            backgroundPaint.setColor(primaryColor);
        else
            backgroundPaint.setColor(accentColor);
        canvas.drawRoundRect(backgroundRectF, radius, radius, backgroundPaint);
        // The filled width p = viewWidth * progress / 100 picks one of three shapes. With height
        // 40 (radius 20) and p = 10, the sweep is 10 / 20 * 180 = 90 and the start is 135, a chord
        // segment of the left circle; at p = radius it becomes the half circle from 90 to 270.
        if (viewWidth * progress / 100 <= radius) {
            //绘制半圆角
            RectF rectF = new RectF(0, 0, viewHeight, viewHeight);
            float sweepAngle = (float) (viewWidth * progress / 100 / radius * 180.0);
            float startAngle = (float) (180 - sweepAngle / 2);
            canvas.drawArc(rectF, startAngle, sweepAngle, false, progressPaint);
        } else if ((viewWidth * progress / 100) < (viewWidth - radius)) {
            //绘制半圆角
            RectF rectF = new RectF(0, 0, viewHeight, viewHeight);
            canvas.drawArc(rectF, 90, 180, false, progressPaint);
            //绘制矩形
            RectF recF1 = new RectF(radius, 0, viewWidth * progress / 100, viewHeight);
            canvas.drawRect(recF1, progressPaint);
        } else {
            //绘制半圆角
            RectF rectF = new RectF(0, 0, viewHeight, viewHeight);
            canvas.drawArc(rectF, 90, 180, false, progressPaint);
            //绘制矩形
            RectF recF1 = new RectF(radius, 0, viewWidth - radius, viewHeight);
            canvas.drawRect(recF1, progressPaint);
            //绘制半圆角
            float sweepAngle = (float) ((viewWidth * progress / 100 - viewWidth + radius) / radius * 180.0);
            float startAngle = (float) (90 - sweepAngle / 2);
            sweepAngle = (float) (360 - 2 * startAngle);
            RectF recF2 = new RectF(viewWidth - radius * 2, 0, viewWidth, viewHeight);
            canvas.drawArc(recF2, startAngle, sweepAngle, false, progressPaint);
        }

        String showText;
        if (loading) {
            // progress is a float, so 50 shows as 50.0 before the suffix.
            showText = text + " " + progress + StringDecoder.decode("Sg==");
        } else {
            showText = text;
        }
        //绘制文字
        Rect textRect = new Rect();
        textPaint.getTextBounds(showText, 0, showText.length(), textRect);
        int textWidth = textRect.width();
        int textHeight = textRect.height();
        int startX = (int) (viewWidth - textWidth) / 2;
        // startY is the text baseline: (40 + 12) / 2 = 26 puts a 12-pixel-high label about midway
        // in a 40-pixel view.
        int startY = (int) (viewHeight + textHeight) / 2;
        canvas.drawText(showText, startX, startY, textPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Half the height makes both ends full semicircles, which the cap arcs in onDraw rely on.
        radius = h / 2;
    }

    public void setProgress(float progress) {
        // Only values above 100 are ignored, and the previous progress stays.
        if (progress > 100)
            return;
        this.progress = progress;
        invalidate();
    }
}
