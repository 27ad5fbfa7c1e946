/*
 * Gives the same typing effect but gates it with the printing flag. startPrinting() stops any
 * running chain, clears the text and posts printTask. Each run adds one character of printText
 * every 80 ms and reposts itself until the text is complete, then clears the flag. stopPrinting()
 * clears the flag and removes the posted task, so a run that is already queued exits without
 * drawing; detaching from the window stops it the same way.
 */
package com.belvino.batterysp.modules.main.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * A text view that types its text out one character at a time (the fortune-test results).
 */
public class PrinterTextView extends AppCompatTextView {
    public static final long CHAR_DELAY = 80L;
    public String printText = "";
    public int printedLength;
    /**
     * True from startPrinting() until the text is complete or stopPrinting() is called; printTask
     * does nothing while it is false.
     */
    public boolean printing;

    public final Runnable printTask = new Runnable() {
        @Override
        public void run() {
            if (!printing) {
                return;
            }
            if (printedLength < printText.length()) {
                printedLength++;
                setText(printText.substring(0, printedLength));
                postDelayed(this, CHAR_DELAY);
            } else {
                printing = false;
            }
        }
    };

    public PrinterTextView(Context context) {
        super(context);
    }

    public PrinterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrinterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPrintText(String text) {
        // Null or empty text becomes "", so the first run finds nothing to add and just clears
        // printing.
        printText = TextUtils.isEmpty(text) ? "" : text;
        printedLength = 0;
    }

    public void startPrinting() {
        // Stopping first means a second call never leaves two chains appending characters.
        stopPrinting();
        printing = true;
        printedLength = 0;
        setText("");
        post(printTask);
    }

    public void stopPrinting() {
        printing = false;
        removeCallbacks(printTask);
    }

    @Override
    public void onDetachedFromWindow() {
        stopPrinting();
        super.onDetachedFromWindow();
    }
}
