/*
 * Keeps a blank view as tall as the status bar. On each size change it rewrites its own layout
 * height, using DensityUtils on API levels above KITKAT and zero on older ones.
 */
package com.belvino.batterysp.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.belvino.batterysp.util.DensityUtils;

public class StatusBarView extends View {

    public Context context;

    public StatusBarView(Context context) {
        this(context, null);
        this.context = context;
        init();

    }

    public StatusBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
        init();
    }

    public StatusBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Above KITKAT means API 20 and up. Setting the same height again leaves the size
        // unchanged, so this settles after one extra layout pass.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            layoutParams.height = DensityUtils.getStatusBarHeight(context);
        } else{
            layoutParams.height = 0;
        }
        setLayoutParams(layoutParams);

    }

    public final void init() {

    }
}
