/*
 * Wraps both touch entry points of ViewPager in a catch for IllegalArgumentException and reports
 * the event as unhandled instead.
 */
package com.belvino.batterysp.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager of zoomable photos: a pinch on the page can hand it pointer indexes that no longer exist, which
 * the pager then ignores instead of crashing.
 */
public class ViewPagerFixed extends ViewPager {
    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            // False marks the event as not consumed, and the exception goes no further.
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            // False lets the child page keep receiving the gesture rather than the pager taking
            // it.
            return false;
        }
    }
}
