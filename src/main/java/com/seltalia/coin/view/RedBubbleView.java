/*
 * Image view that bobs up and down by animating its vertical offset with one endlessly reversing
 * animator, built on the first resume. resume() starts it unless it is already running, release()
 * cancels it and puts the view back in place, and destroy() does the same and blocks every later
 * resume.
 */
package com.seltalia.coin.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.belvino.niuniu.speed.R;

/**
 * The red-packet bubble that floats up and down where coins can be had. resume() starts the floating,
 * release() stops it, destroy() stops it for good.
 */
public class RedBubbleView extends AppCompatImageView {
    public ObjectAnimator floatAnimator;
    /**
     * Once destroy sets this, resume returns at once and the animator is never built again.
     */
    public boolean destroyed;

    public RedBubbleView(Context context) {
        this(context, null);
    }

    public RedBubbleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedBubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setImageResource(R.drawable.s_cui_earn_red_bubble_icon);
    }

    public void resume() {
        if (destroyed) {
            return;
        }
        if (floatAnimator == null) {
            // 6dp turned into pixels, so the swing looks the same on every screen: a density of 3
            // gives 18 px each way.
            float distance = getResources().getDisplayMetrics().density * 6;
            // From -distance up to +distance down, a travel of 12dp per pass.
            floatAnimator = ObjectAnimator.ofFloat(this, "translationY", -distance, distance);
            floatAnimator.setDuration(1200L);
            // Endless repeats with REVERSE make each 1.2 s pass go down and the next come back up.
            floatAnimator.setRepeatCount(ValueAnimator.INFINITE);
            floatAnimator.setRepeatMode(ValueAnimator.REVERSE);
        }
        // Repeated resume calls leave a running float alone.
        if (!floatAnimator.isStarted()) {
            floatAnimator.start();
        }
    }

    public void release() {
        if (floatAnimator != null) {
            floatAnimator.cancel();
        }
        // Cancel leaves the view at whatever offset it had reached, so the offset is reset by
        // hand.
        setTranslationY(0);
    }

    public void destroy() {
        release();
        floatAnimator = null;
        destroyed = true;
    }
}
