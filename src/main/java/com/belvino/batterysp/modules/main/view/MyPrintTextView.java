/*
 * Types printText out one character every 80 ms. startPrint() drops any pending step, rewinds the
 * count and posts printStep, which shows one more character and reposts itself until the whole
 * text is shown. setPrintText() only stores the text, with null becoming empty, so it takes effect
 * on the next startPrint(). reset() and detaching from the window drop the pending step.
 */
package com.belvino.batterysp.modules.main.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text view that types its text out one character at a time.
 */
public class MyPrintTextView extends AppCompatTextView {
    public static final long CHAR_DELAY = 80L;
    public CharSequence printText = "";
    public int printed;

    public final Runnable printStep = new Runnable() {
        @Override
        public void run() {
            // For "abc" successive runs show "a", "ab" and "abc", 80 ms apart; once printed
            // reaches the length the step stops reposting.
            if (printed < printText.length()) {
                printed++;
                setText(printText.subSequence(0, printed));
                postDelayed(this, CHAR_DELAY);
            }
        }
    };

    public MyPrintTextView(Context context) {
        super(context);
    }

    public MyPrintTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPrintText(CharSequence text) {
        printText = text == null ? "" : text;
    }

    public void startPrint() {
        // Removing the step before posting keeps a single chain running, even when startPrint() is
        // called mid-print.
        removeCallbacks(printStep);
        printed = 0;
        post(printStep);
    }

    public void reset() {
        removeCallbacks(printStep);
        printed = 0;
        setText("");
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(printStep);
        super.onDetachedFromWindow();
    }
}
