/*
 * Only passes its constructors to SwipeRefreshLayout, so XML can use it under this name with the
 * stock pull-to-refresh behaviour.
 */
package com.belvino.batterysp.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The pull-down refresh of the charging animation list.
 */
public class UpDownSwipeRefreshLayout extends SwipeRefreshLayout {
    public UpDownSwipeRefreshLayout(Context context) {
        super(context);
    }

    public UpDownSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
