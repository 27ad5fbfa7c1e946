/*
 * A LinearLayout that claims every touch gesture for itself, so none of its children receive touch
 * events.
 */
package com.belvino.batterysp.modules.photomanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class TouchLinearLayout extends LinearLayout {
    public TouchLinearLayout(Context context) {
        super(context);
    }

    public TouchLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true for every event, including the first down, sends the whole gesture to
        // this layout's own onTouchEvent instead of its children.
        return true;
    }
}
