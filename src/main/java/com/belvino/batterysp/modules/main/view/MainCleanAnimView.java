/*
 * A bare View whose shorter constructors chain to the three-argument one, passing null attributes
 * and style 0 when they are omitted.
 */
package com.belvino.batterysp.modules.main.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class MainCleanAnimView extends View{
    public MainCleanAnimView(Context context) {
        this(context,null);
    }

    /**
     * This override only forwards to View, so setting a listener also makes the view clickable as
     * usual.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
    }

    public MainCleanAnimView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MainCleanAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnimaState(int state){

    }
}
