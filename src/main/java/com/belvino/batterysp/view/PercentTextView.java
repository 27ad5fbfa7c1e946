/*
 * Text view that shows an integer by counting from its current value to a target with
 * ValueAnimator, optionally adding a decoded unit suffix. setPercent runs the main count. It can
 * also push the value to a FloatBallView as a 0 to 1 progress. When the count ends, animateToValue
 * catches up if setPercent has changed targetValue in the meantime. currentValue always holds the
 * last shown number, so each new animation starts from it. All four animators are cancelled when
 * the view is detached.
 */
package com.belvino.batterysp.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.belvino.batterysp.modules.floatingBall.FloatBallView;
import com.belvino.batterysp.util.DeltaUtils;
import com.belvino.batterysp.util.TypefaceCache;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.util.AppHelper;

import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

public class PercentTextView extends AppCompatTextView {
    public ValueAnimator countAnimator;
    public ValueAnimator resetAnimator;
    public ValueAnimator updateAnimator;
    public ValueAnimator pendingAnimator;
    public AtomicBoolean animating = new AtomicBoolean(false);
    public FloatBallView floatBallView;
    /**
     * The last value shown. Every count animation starts from it and updates it on each frame.
     */
    public int currentValue;
    /**
     * The latest percent requested through setPercent, which animateToValue compares against to
     * decide whether to animate again.
     */
    public int targetValue;

    public PercentTextView(Context context) {
        super(context);
        initTypeface(context);
    }

    public PercentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypeface(context);
    }

    public final void initTypeface(Context context) {
        // Skips the custom typeface in the layout editor preview.
        if (!isInEditMode()) {
            setTypeface(TypefaceCache.getRegular());
        }
    }

    public void setTextOnly(String value) {
    }

    /**
     * Counts from currentValue to amount, for example from 30 to 80 over the given duration.
     */
    public void animateCount(final int amount, long duration, final boolean includeUnit) {
        this.updateAnimator = new ValueAnimator();
        this.updateAnimator.setIntValues(new int[]{this.currentValue, amount});
        this.updateAnimator.setDuration(duration);
        this.updateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = ((Integer) animation.getAnimatedValue()).intValue();
                PercentTextView.this.setText(val + (includeUnit ?     StringDecoder.decode("Sg==") : ""));
                PercentTextView.this.currentValue = val;
            }
        });
        this.updateAnimator.start();
        // The flag is set here and not cleared in this class, so once this method has run,
        // isAnimating returns true.
        this.animating.set(true);
    }

    public void animateRandom(long duration, boolean includeUnit) {
        // Counts down to 0 from currentValue.
        animateCount(0, duration, includeUnit);
    }

    /**
     * True when any of the four animators is started or running. Otherwise the result comes from
     * the animating flag.
     */
    public final boolean isAnimating() {
        if (this.countAnimator != null && (this.countAnimator.isRunning() || this.countAnimator.isStarted())) {
            return true;
        }
        if (this.resetAnimator != null && (this.resetAnimator.isRunning() || this.resetAnimator.isStarted())) {
            return true;
        }
        if (this.updateAnimator != null && (this.updateAnimator.isRunning() || this.updateAnimator.isStarted())) {
            return true;
        }
        if (this.pendingAnimator == null || (!this.pendingAnimator.isRunning() && !this.pendingAnimator.isStarted())) {
            return this.animating.get();
        }
        return true;
    }

    public final void cancelAnimations() {
        if (this.countAnimator != null && (this.countAnimator.isRunning() || this.countAnimator.isStarted())) {
            this.countAnimator.cancel();
        }
        if (this.resetAnimator != null && (this.resetAnimator.isRunning() || this.resetAnimator.isStarted())) {
            this.resetAnimator.cancel();
        }
        if (this.updateAnimator != null && (this.updateAnimator.isRunning() || this.updateAnimator.isStarted())) {
            this.updateAnimator.cancel();
        }
        if (this.pendingAnimator != null && (this.pendingAnimator.isRunning() || this.pendingAnimator.isStarted())) {
            this.pendingAnimator.cancel();
        }
    }

    public void setPercent(int percent, long duration, final boolean includeUnit) {
        Random r = new Random();
        // A percent of 0 is replaced with a random value from 50 to 59, since nextInt(10) returns
        // 0 to 9.
        if (percent == 0) {
            percent = r.nextInt(10) + 50;
        }
        // Cancelling also fires onAnimationEnd of the old listener. targetValue is still the old
        // percent at that point, so that catch-up call finds no difference.
        if (this.countAnimator != null && isAnimating()) {
            this.countAnimator.cancel();
        }
        int start = this.currentValue;
        // A duration of -1 asks DeltaUtils to derive one from the start and end values. On low-end
        // devices the duration is forced to 0, so the number jumps straight to the target.
        if (duration == -1) {
            duration = DeltaUtils.scaledDifference(start, percent);
        }
        if (AppHelper.isLowEndDevice()) {
            duration = 0;
        }
        this.countAnimator = ValueAnimator.ofInt(new int[]{start, percent}).setDuration(duration);
        this.countAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = ((Integer) animation.getAnimatedValue()).intValue();
                if (includeUnit) {
                    PercentTextView.this.setText(val +     StringDecoder.decode("Sg=="));
                } else {
                    PercentTextView.this.setText(val + "");
                }
                PercentTextView.this.currentValue = val;
                if (PercentTextView.this.floatBallView != null) {
                    // Maps the shown number to a fraction. For example, 55 gives 0.55f.
                    PercentTextView.this.floatBallView.setProgress(((float) PercentTextView.this.currentValue) / 100.0f);
                }
            }
        });
        final int finalPercent = percent;
        this.countAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                PercentTextView.this.animateToValue(finalPercent);
            }
        });
        // Posted, so the animator starts on a later pass of the UI thread. targetValue below is
        // set before that pass.
        post(new Runnable() {
            @Override
            public void run() {
                PercentTextView.this.countAnimator.start();
            }
        });
        this.targetValue = percent;
    }

    public final void animateToValue(final int baseValue) {
        // Runs when a count ends. baseValue is the percent that count aimed at. If setPercent
        // changed targetValue since then, it animates from baseValue to the new target and then
        // checks again. This repeats until the target stops moving; a difference of 0 ends it.
        final int previous = this.targetValue;
        int delta = Math.abs(previous - baseValue);
        if (delta >= 1) {
            long round2 = DeltaUtils.scaledDifference(previous, baseValue);
            this.resetAnimator = ValueAnimator.ofInt(new int[]{baseValue, previous}).setDuration(round2);
            this.resetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int val = ((Integer) animation.getAnimatedValue()).intValue();
                    PercentTextView.this.setText(val + "");
                    PercentTextView.this.currentValue = val;
                }
            });
            this.resetAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    PercentTextView.this.animateToValue(previous);
                }
            });
            this.resetAnimator.start();
        }
    }

    public void setFloatBallView(FloatBallView view) {
        this.floatBallView = view;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops every running animator so that no update listener keeps setting text on a detached
        // view.
        cancelAnimations();
    }
}
