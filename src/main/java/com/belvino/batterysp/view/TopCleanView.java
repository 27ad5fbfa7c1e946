/*
 * Builds a vertical card of three text views in code: a status line, a boost button and a
 * count-down. The show methods switch between needing a clean (button shown) and clean (button
 * gone). Both taps go to whatever ClickListener is set at tap time.
 */
package com.belvino.batterysp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvino.niuniu.speed.R;

/**
 * The top card of NewMainFragment: whether the phone needs cleaning, the boost button and the count-down
 * until the next reward. Taps go to the ClickListener.
 */
public class TopCleanView extends LinearLayout {

    public interface ClickListener {
        void onBoostClick();

        void onCountDownClick();
    }

    public ClickListener clickListener;
    public boolean needClean;
    public final TextView statusView;
    public final TextView functionView;
    public final TextView countDownView;

    public TopCleanView(Context context) {
        this(context, null);
    }

    public TopCleanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopCleanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // 16 dp converted to pixels for the current density, e.g. 32 px at density 2.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        statusView = new TextView(context);
        statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        addView(statusView);
        functionView = new TextView(context);
        functionView.setText(R.string.boost_now);
        functionView.setPadding(padding, padding / 2, padding, padding / 2);
        // The listener is read at tap time, so setClickListener may come after construction; with
        // none set, taps are ignored.
        functionView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onBoostClick();
            }
        });
        addView(functionView);
        countDownView = new TextView(context);
        countDownView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onCountDownClick();
            }
        });
        addView(countDownView);
        // Starts in the clean state, so the boost button stays hidden until showNeedClean.
        showCleanDone();
    }

    public void setClickListener(ClickListener listener) {
        clickListener = listener;
    }

    /**
     * Changes only the status text and the flag, not the button; use showNeedClean or
     * showCleanDone to change both.
     */
    public void setNeedClean(boolean needClean) {
        this.needClean = needClean;
        statusView.setText(needClean ? R.string.phone_needs_clean : R.string.phone_is_clean);
    }

    public void showNeedClean() {
        setNeedClean(true);
        functionView.setVisibility(View.VISIBLE);
    }

    public void showCleanDone() {
        setNeedClean(false);
        functionView.setVisibility(View.GONE);
    }

    public void setFunctionClickable(boolean clickable) {
        // Both are set so that the view takes no taps and reports itself disabled.
        functionView.setClickable(clickable);
        functionView.setEnabled(clickable);
    }

    public void setCountDownClickable(boolean clickable) {
        countDownView.setClickable(clickable);
        countDownView.setEnabled(clickable);
    }

    /**
     * Shows the text as given; formatting the count-down is left to the caller.
     */
    public void setCountDownData(String text) {
        countDownView.setText(text);
    }
}
