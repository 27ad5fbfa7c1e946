/*
 * A TextView that holds a float and shows it rounded. setCurrentTextValue() stores the value and
 * displays Math.round of it, so 12.5 shows "13" and 12.4 shows "12".
 */
package com.belvino.batterysp.modules.main.wechatclean.textcounter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text view that shows a counted number; CounterAnimator steps it from a start to an end value. */
public class CounterView extends TextView {

    public float currentTextValue;

    public CounterView(Context context) {
        super(context);
    }

    public CounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentTextValue(float value) {
        currentTextValue = value;
        setText(String.valueOf(Math.round(value)));
    }
}
