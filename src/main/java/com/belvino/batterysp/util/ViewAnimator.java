/*
 * Fades a view in by making it visible and animating its alpha from 0 to 1 over 500 ms; the other
 * two methods only forward to fadeIn.
 */
package com.belvino.batterysp.util;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Brings a clean screen's finish area in: it fades from transparent to full.
 */
public final class ViewAnimator {
    public static final long DURATION = 500L;

    public static void fadeIn(View view) {
        // Made visible first so that a GONE or INVISIBLE view shows the animation.
        view.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
        animator.setDuration(DURATION);
        animator.start();
    }

    public static void animateIn(View view) {
        fadeIn(view);
    }

    public static void animateView(View view) {
        fadeIn(view);
    }
}
