/*
 * A view that inflates the menu layout into itself and reports every way of closing it to one
 * listener, which is left to remove the window. It takes focus in touch mode so that the back key
 * reaches it.
 */
package com.belvino.batterysp.modules.FloatBall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.belvino.niuniu.speed.R;

/**
 * The floating ball's menu window: the feature shortcuts (FloatItem tiles) on a panel. A touch outside the
 * panel, the back key or the close button dismisses it (the listener removes the window).
 */
public class FloatMenu extends FrameLayout {

    public interface OnDismissListener {
        void onDismiss();
    }

    public final OnDismissListener dismissListener;

    public FloatMenu(Context context, OnDismissListener listener) {
        super(context);
        // The listener may be null, and dismiss then does nothing.
        dismissListener = listener;
        LayoutInflater.from(context).inflate(R.layout.float_menu, this);
        findViewById(R.id.float_menu_close).setOnClickListener(v -> dismiss());
        // Without focus in touch mode, key events such as back would not be dispatched to this
        // view.
        setFocusableInTouchMode(true);
    }

    public void dismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_OUTSIDE arrives only when the window watches outside touches. ACTION_UP reaches
        // this method only when no child took the touch, so lifting a finger on empty space closes
        // the menu while taps on tiles go to the tiles.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE || event.getAction() == MotionEvent.ACTION_UP) {
            dismiss();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the release of back closes the menu; returning true stops the event from going
        // further.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
