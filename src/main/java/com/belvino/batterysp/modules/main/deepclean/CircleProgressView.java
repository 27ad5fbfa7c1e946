/*
 * Custom view drawing a ring progress indicator: a full background ring in innerColor, a clockwise
 * arc in outColor from the top whose sweep is currentProgress/max of 360 degrees, and the whole
 * percentage centred as text. Every constructor calls initAttributes, which reads colours, ring
 * width and text size from XML and builds the three Paints. The setm setters update a field and
 * its Paint, then redraw. animateProgress drives currentProgress toward endProgress through a
 * ValueAnimator, and each frame ends in setCurrentProgress, which invalidates the view.
 */
package com.belvino.batterysp.modules.main.deepclean;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import com.belvino.batterysp.R;
import com.belvino.batterysp.util.DisplayUtils;
import com.belvino.batterysp.util.StringDecoder;

public class CircleProgressView extends View {

    public int innerColor = Color.parseColor(StringDecoder.decode(""));
    public Paint innerPaint;

    /**
     * Denominator for progress; a progress equal to max fills the ring and shows 100.
     */
    public long max = 100;

    public int outColor = Color.parseColor(StringDecoder.decode(""));
    public Paint outPaint;

    /**
     * Ring stroke width in pixels, also used in onDraw as an inset so the stroke stays inside the
     * view.
     */
    public int roundWidth = DisplayUtils.dpToPxDefault(10.0F);

    public Paint textPaint;
    public int textColor = Color.parseColor(StringDecoder.decode(""));
    public int textSize = DisplayUtils.spToPxDefault(16.0F);

    /**
     * Value currently drawn; 0 draws only the background ring, with no arc or text.
     */
    public long currentProgress;

    public CircleProgressView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    /**
     * Target for animateProgress, set through setmEndProgress before the animation starts.
     */
    public long endProgress;

    /**
     * Animates floats from 1 to endProgress over duration milliseconds; each frame truncates the
     * value to long, so 42.7 becomes 42.
     */
    public void animateProgress(long duration) {
        ValueAnimator progressAnimator = ValueAnimator.ofFloat(1.0F, endProgress);
        progressAnimator.setDuration(duration);
        progressAnimator.start();
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                applyProgress(CircleProgressView.this, (long) progress);
            }
        });
    }

    /**
     * Static relay to the private setter, used by the anonymous update listener.
     */
    public static void applyProgress(CircleProgressView view, long progress) {
        view.setCurrentProgress(progress);
    }

    private void setCurrentProgress(long progress) {
        this.currentProgress = progress;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Both circle coordinates come from the width; the radius subtracts half the stroke so the
        // ring's outer edge meets the view edge, e.g. width 200 and stroke 20 give centre 100 and
        // radius 90.
        int centre = getWidth() / 2;
        int radiuss = centre - roundWidth / 2;
        canvas.drawCircle(centre, centre, radiuss, innerPaint);
        // Inset by half the stroke on every side so, in a square view, the arc lies on the same
        // circle as the background ring.
        RectF oval = new RectF(roundWidth / 2, roundWidth / 2, getWidth() - roundWidth / 2, getHeight() - roundWidth / 2);
        if(currentProgress == 0){
            return;
        }

        // For example, progress 25 of max 100 gives a 90 degree sweep starting at -90, which is
        // twelve o'clock, going clockwise.
        float currentSweep = currentProgress / (float) max * 360.f;
        canvas.drawArc(oval, -90, currentSweep, false, outPaint);

        float percent = currentProgress / (float)max;
        // Truncates rather than rounds, so 99.9 percent shows as 99.
        int percentInt = (int) (percent * 100);
        String text = percentInt + StringDecoder.decode("");
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        // centre the text horizontally and vertically
        int x = getWidth() / 2 - bounds.width() / 2;
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        // Places the baseline so the font's top-to-bottom box is centred vertically: with top -20
        // and bottom 5, (25)/2 - 5 = 7, so the baseline sits 7 pixels below the view's middle.
        int y = (fm.bottom - fm.top) / 2 - fm.bottom + getHeight()/2;
        canvas.drawText(text, x, y, textPaint);
    }



    /**
     * Only stores the target; nothing is redrawn until animateProgress runs.
     */
    public synchronized void setmEndProgress(long endProgress) {
        this.endProgress = endProgress;
    }

    public void setmInnerColor(int innerColor) {
        this.innerColor = innerColor;
        innerPaint.setColor(innerColor);
        invalidate();
    }

    public void setmMax(long max) {
        this.max = max;
        invalidate();
    }

    public void setmOutColor(int outColor) {
        this.outColor = outColor;
        outPaint.setColor(outColor);
        invalidate();
    }

    /**
     * Updates both stroke paints so ring and arc stay equally wide; onDraw reads the field for its
     * inset.
     */
    public void setmRoundWidth(int roundWidth) {
        this.roundWidth = roundWidth;
        innerPaint.setStrokeWidth(roundWidth);
        outPaint.setStrokeWidth(roundWidth);
        invalidate();
    }

    public void setmTextColor(int textColor) {
        this.textColor = textColor;
        textPaint.setColor(textColor);
        invalidate();
    }

    public void setmTextSize(int textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(textSize);
        invalidate();
    }

    /**
     * Reads styleable indices 0 to 4 by position, keeping the field defaults when an attribute is
     * absent; the ring width is truncated to int. The TypedArray is recycled before the Paints are
     * built, and this must run before onDraw or any setter because those use the Paints.
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView_1);
        innerColor = array.getColor(0, innerColor);
        outColor = array.getColor(1, outColor);
        roundWidth = (int) array.getDimension(4, roundWidth);
        textSize = array.getDimensionPixelSize(3, textSize);
        textColor = array.getColor(2, textColor);
        array.recycle();

        innerPaint = new Paint();
        innerPaint.setColor(innerColor);
        innerPaint.setAntiAlias(true);
        innerPaint.setStrokeWidth(roundWidth);
        // Stroke style makes the circle and arc draw as outlines instead of filled discs.
        innerPaint.setStyle(Paint.Style.STROKE);
        outPaint = new Paint();
        outPaint.setColor(outColor);
        outPaint.setAntiAlias(true);
        outPaint.setStrokeWidth(roundWidth);
        outPaint.setStyle(Paint.Style.STROKE);
        // The text paint keeps the default fill style and has no anti-aliasing set.
        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
    }
}
