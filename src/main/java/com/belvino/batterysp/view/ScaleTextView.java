/*
 * Pulses a text view's size in an endless loop while it is attached to a window, and draws its
 * left compound drawable and text as one block centered horizontally. The animator is built in the
 * one- and two-argument constructors, started on attach and ended on detach. Each frame passes the
 * animated value to applyScale, which uses it as both the X and the Y scale.
 */
package com.belvino.batterysp.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class ScaleTextView extends AppCompatTextView {

    /**
     * Null for views built through the three-argument constructor, which does not call
     * initAnimator; the null checks in attach and detach then skip it.
     */
    public ValueAnimator animator;

    public ScaleTextView(Context context) {
        super(context);
        initAnimator();
    }

    public ScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimator();
    }

    public ScaleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animator != null) {
            // The isRunning check keeps a second attach from restarting a cycle that is already
            // running.
            if (!animator.isRunning()) {
                animator.start();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (animator != null) {
            if (animator.isRunning()) {
                // end() jumps to the last value, 1.0, so a detached view is left at its normal
                // size and stops receiving frame updates.
                animator.end();
            }
        }
    }

    public final void initAnimator() {
        // Each one-second cycle scales from 1.0 up to 1.1 and back, so the view grows at most 10%
        // and each repeat ends where it started.
        animator = ValueAnimator.ofFloat(1.f, 1.1f, 1.f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyScale(ScaleTextView.this, animation);
            }
        });
    }


    public final void applyScale(ScaleTextView view, ValueAnimator animation) {
        // Both axes read the same animated value, so the scaling stays uniform.
        view.setScaleX((Float) animation.getAnimatedValue());
        view.setScaleY((Float) animation.getAnimatedValue());
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        // drawables有可能为null
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                //获取文本宽度
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = drawableLeft.getIntrinsicWidth();
                // Example: a view width of 300, text of 100, icon of 24 and padding of 8 give a
                // body of 132 and a shift of (300 - 132) / 2 = 84 pixels before the default
                // drawing runs. Index 0 of getCompoundDrawables is the left drawable, and with no
                // left drawable nothing is shifted.
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                //将左侧图标和文本整体在控件内水平居中
                canvas.translate((getWidth() - bodyWidth) / 2.0F, 0);
            }
        }
        super.onDraw(canvas);
    }
}
