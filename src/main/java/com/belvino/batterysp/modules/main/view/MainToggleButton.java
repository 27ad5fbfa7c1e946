/*
 * A pill-shaped on/off switch drawn from one boolean. A tap works out the opposite state and
 * offers it to the listener. Only when there is no listener, or it returns true, does
 * setToggleState() store the state and redraw, so a listener that returns false keeps the switch
 * as it was and may set it later itself. setToggleState() never calls the listener, so changes
 * made in code don't loop back through it.
 */
package com.belvino.batterysp.modules.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch. A tap asks the listener whether the new state may be taken; the listener answers false
 * where it sends the user elsewhere first (a missing permission, an unset option).
 */
public class MainToggleButton extends View implements View.OnClickListener {

    public interface OnStateChangedListener {
        /**
         * Returns whether the proposed state should be applied; false leaves toggleState
         * unchanged.
         */
        boolean onStateChanged(boolean state);
    }

    public boolean toggleState;
    public OnStateChangedListener stateChangedListener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF track = new RectF();

    public MainToggleButton(Context context) {
        this(context, null);
    }

    public MainToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The view is its own click listener, so calling setOnClickListener on it elsewhere would
        // bypass the listener's veto.
        setOnClickListener(this);
    }

    public void setToggleState(boolean state) {
        toggleState = state;
        invalidate();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        stateChangedListener = listener;
    }

    @Override
    public void onClick(View v) {
        boolean newState = !toggleState;
        if (stateChangedListener == null || stateChangedListener.onStateChanged(newState)) {
            setToggleState(newState);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // A radius of half the height makes the track ends semicircles, and the knob is 2 px
        // smaller so it keeps a margin. In a 100x40 view the knob centre is at x = 80 when on and
        // x = 20 when off.
        float radius = h / 2f;
        track.set(0, 0, w, h);
        paint.setColor(toggleState ? Color.parseColor("#3FB57A") : Color.parseColor("#CCCCCC"));
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        float cx = toggleState ? w - radius : radius;
        canvas.drawCircle(cx, radius, radius - 2, paint);
    }
}
