/*
 * All toasts go through runOnMain, so any thread may call show, report or showLayout. The static
 * textSize, gravity and offsets are read each time a toast is built. A change affects later toasts
 * only.
 */
package com.belvino.batterysp.util;

import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Tells the user something in a toast: a text, or a layout of its own. setLevel sets the text size (sp) of the
 * texts, report(gravity, x, y) where on the screen the toasts stand; both stay for later toasts.
 */
public final class ErrorReporter2 {
    /**
     * 0 or less keeps the toast's default text size.
     */
    public static int textSize;
    /**
     * -1 means no position was set, and place then leaves the toast's default position.
     */
    public static int gravity = -1;
    public static int xOffset;
    public static int yOffset;
    /**
     * Bound to the main looper, so posted toasts run on the UI thread.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static void setLevel(int size) {
        textSize = size;
    }

    public static void report(int gravity, int xOffset, int yOffset) {
        ErrorReporter2.gravity = gravity;
        ErrorReporter2.xOffset = xOffset;
        ErrorReporter2.yOffset = yOffset;
    }

    public static void report(String text) {
        show(text);
    }

    public static void show(final String text) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(AppContext2.getContext(), text, Toast.LENGTH_SHORT);
                // getView can return null, for example for text toasts on newer Android versions.
                // The size is then not applied.
                View view = toast.getView();
                if (textSize > 0 && view != null) {
                    TextView message = view.findViewById(android.R.id.message);
                    if (message != null) {
                        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                    }
                }
                place(toast).show();
            }
        });
    }

    public static void showLayout(final int layoutId) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast toast = new Toast(AppContext2.getContext());
                // Inflated with no parent, so the layout root's own layout params are dropped.
                toast.setView(LayoutInflater.from(AppContext2.getContext()).inflate(layoutId, null));
                toast.setDuration(Toast.LENGTH_SHORT);
                place(toast).show();
            }
        });
    }

    public static Toast place(Toast toast) {
        if (gravity != -1) {
            // For example, report(Gravity.TOP, 0, 200) puts this and every later toast at the top,
            // offset 200 pixels down.
            toast.setGravity(gravity, xOffset, yOffset);
        }
        return toast;
    }

    public static void runOnMain(Runnable runnable) {
        // On the main thread the toast is built and shown at once. From another thread it is
        // queued on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
