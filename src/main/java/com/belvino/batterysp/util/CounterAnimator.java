package com.belvino.batterysp.util;

import com.belvino.batterysp.modules.main.wechatclean.textcounter.CounterView;

/**
 * This class can be used to animate a {@link CounterView}. Simply init it with
 * a {@link CounterView} and start/end values.
 */
public class CounterAnimator implements Runnable {

    public boolean paused;
    public float value = 0;
    public float startValue;
    public boolean running;
    public float endValue;
    public long delayMillis;
    public CounterView view;
    public float stepSize;
    public float previousValue;
    public FinishListener finishListener;
    public ValueListener valueListener;

    /**
     * Interface to listen for when the animation finishes
     */
    public interface FinishListener {
        void onFinish();
    }

    /**
     * Interface to listen for when the current value of the animation changes
     */
    public interface ValueListener {
        void onValueChanged(float value);
    }

    public CounterAnimator(CounterView view, float startValue, float endValue, long delayMillis, final float stepSize) {
        this.view = view;
        this.startValue = startValue;
        this.endValue = endValue;
        this.delayMillis = delayMillis;
        this.stepSize = stepSize;
        this.previousValue = startValue - stepSize;
        this.value = startValue;
    }

    public final boolean hasRemaining() {
        if (stepSize > 0) {
            return !(value < previousValue) && !(value >= endValue);
        } else if (stepSize < 0) {
            return !(value >= previousValue) && !(value <= endValue);
        }
        return false;
    }

    @Override
    public void run() {
        paused = false;
        running = true;
        if (hasRemaining()) {
            float textToSet = value;
            if (stepSize > 0) {
                if (value <= endValue) {
                    textToSet = value;
                } else {
                    textToSet = endValue;
                }
            } else if (stepSize < 0) {
                if (value >= endValue) {
                    textToSet = value;
                } else {
                    textToSet = endValue;
                }
            } else {
                return;
            }
            if (!paused) {
                view.setCurrentTextValue(textToSet);
                //We have to store previousValue so we know when
                //we can increment value again
                previousValue = value;
                value += stepSize;
                //Make sure to cancel a runnable that might already be waiting
                //to be run
                view.removeCallbacks(this);
                view.postDelayed(this, delayMillis);
            }
        } else {
            view.setCurrentTextValue(endValue);
            if (finishListener != null) {
                finishListener.onFinish();
            }
            if (valueListener != null) {
                valueListener.onValueChanged(endValue);
            }
            running = false;
        }

    }

    /**
     * Pauses the animation
     *
     * @return The float value at which the animation is paused at, in between startValue and endValue
     */
    public float pause() {
        paused = true;
        return previousValue;
    }

    /**
     * Returns whether or not the animation is currently running
     *
     * @return true if the animation has started and not yet finished
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * Sets the FinishListener to be notified when the animation has finished
     */
    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * Sets the ValueListener that notifies when the current value of the animation changes
     */
    public void setValueListener(ValueListener valueListener) {
        this.valueListener = valueListener;
    }

}
