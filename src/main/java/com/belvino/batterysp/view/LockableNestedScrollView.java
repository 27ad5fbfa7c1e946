/*
 * A NestedScrollView whose touch scrolling can be switched off. When scrollingEnabled is false,
 * both intercept and touch handling return false without calling the parent, so drags neither
 * scroll nor get consumed and reach child views as usual. Scrolling from code is not affected.
 */
package com.belvino.batterysp.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

public class LockableNestedScrollView extends android.support.v4.widget.NestedScrollView {
    // true if we can scroll (not locked)
    // false if we cannot scroll (locked)
    public boolean scrollingEnabled = true;

    public LockableNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public LockableNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LockableNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuit evaluation means the parent's handler is not called at all while locked,
        // so it sees none of those events.
        return scrollingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollingEnabled && super.onTouchEvent(ev);
    }

    /**
     * Takes effect from the next touch event.
     */
    public void setScrollingEnabled(boolean enabled) {
        scrollingEnabled = enabled;
    }
}
