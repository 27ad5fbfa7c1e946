/*
 * A TextView that draws its text once, centred, with a diagonal gradient from the top-left to the
 * bottom-right corner between two decoded colours. onDraw never calls super.onDraw, so the normal
 * TextView rendering (wrapping, gravity, compound drawables) does not happen. The text is drawn
 * with a single drawText call.
 */
package com.belvino.batterysp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.belvino.batterysp.util.StringDecoder;

public class GradientColorTextView extends android.support.v7.widget.AppCompatTextView {

    /**
     * Reused on each draw to measure the text without allocating a Rect.
     */
    public Rect textBounds = new Rect();

    public GradientColorTextView(Context context) {
        super(context);
    }

    public GradientColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int measuredWidth = getMeasuredWidth();
        Paint paint = getPaint();
        String text = getText().toString();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        // A new gradient is built on each draw to fit the measured size; CLAMP holds the end
        // colours beyond its span.
        LinearGradient linearGradient = new LinearGradient(0, 0, measuredWidth, getMeasuredHeight(), Color.parseColor(StringDecoder.decode("")),Color.parseColor(StringDecoder.decode("")), Shader.TileMode.CLAMP);
        // The shader stays set on the view's shared paint after this draw.
        paint.setShader(linearGradient);
        // Baseline y is half the height plus half the text bounds height, e.g. height 100 and
        // bounds height 40 give 70.
        canvas.drawText(text, getMeasuredWidth() / 2f - textBounds.width() / 2f, getMeasuredHeight() / 2f + textBounds.height() / 2f, paint);
    }
}
