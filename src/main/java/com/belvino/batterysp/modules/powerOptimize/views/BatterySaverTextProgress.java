/*
 * Shows a percentage from 0 to 100, driven by a linear ValueAnimator over the given duration, and
 * writes "n%" on each frame. startProgress() first stops any previous animator, so only one runs
 * at a time, and stopProgress() cancels the animator and forgets it. The listener hears
 * onProgressFinished() only when the count ends on its own. Cancelling sets a flag that the end
 * callback checks, because ValueAnimator calls onAnimationEnd after onAnimationCancel as well.
 */
package com.belvino.batterysp.modules.powerOptimize.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

/**
 * The battery saver's scan progress: counts from 0 to 100 % over the given time, then tells its listener.
 */
public class BatterySaverTextProgress extends AppCompatTextView {

    public interface StateListener {
        void onProgressFinished();
    }

    public StateListener stateListener;
    public ValueAnimator animator;

    public BatterySaverTextProgress(Context context) {
        super(context);
    }

    public BatterySaverTextProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BatterySaverTextProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStateListener(StateListener listener) {
        stateListener = listener;
    }

    public void startProgress(int durationMillis) {
        stopProgress();
        animator = ValueAnimator.ofInt(0, 100);
        // With 3000 ms and a linear interpolator, the text advances by about 1 % every 30 ms.
        animator.setDuration(durationMillis);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> setText(animation.getAnimatedValue() + "%"));
        animator.addListener(new AnimatorListenerAdapter() {
            // Each startProgress() makes a new listener with its own flag, so cancelling the old
            // animator cannot silence the new one.
            public boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && stateListener != null) {
                    stateListener.onProgressFinished();
                }
            }
        });
        animator.start();
    }

    public void stopProgress() {
        if (animator != null) {
            // Cancelling runs the old listener's cancel and end callbacks, and the flag keeps the
            // end callback silent. Clearing the field turns a later stopProgress() into a no-op.
            animator.cancel();
            animator = null;
        }
    }
}
