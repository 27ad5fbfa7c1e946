/*
 * Collects the picker's settings in public fields through chained setters, and build hands the
 * whole builder to the OptionsPicker constructor. Only the context and the select listener are
 * required. Any other field whose setter is never called keeps its default: no custom layout,
 * non-looping wheels, divider colour 0, and cancelable.
 */
package com.util;

import android.content.Context;
import android.view.View;

import java.util.Date;

/**
 * Sets up the almanac's date picker: the custom layout around the wheels (handed to a listener once made),
 * which of year/month/day/hour/minute/second are shown, looping wheels, the divider colour, whether a tap
 * outside cancels, and the listeners of a date being turned to and of a date being chosen.
 */
public class PickerBuilder {
    public final Context context;
    public final OnTimeSelectListener selectListener;
    public OnTimeChangeListener changeListener;
    public int layoutRes;
    public CustomListener customListener;
    /**
     * Six flags, one per wheel, in the order year, month, day, hour, minute, second. The default
     * shows the date and hides the time.
     */
    public boolean[] type = {true, true, true, false, false, false};
    public boolean cyclic;
    public int dividerColor;
    public boolean cancelable = true;

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public interface OnTimeChangeListener {
        void onTimeChanged(Date date);
    }

    public interface CustomListener {
        void customLayout(View v);
    }

    public PickerBuilder(Context context, OnTimeSelectListener selectListener) {
        this.context = context;
        this.selectListener = selectListener;
    }

    /**
     * The layout and its listener are set together, so one is never replaced without the other.
     */
    public PickerBuilder setLayoutRes(int layoutRes, CustomListener customListener) {
        this.layoutRes = layoutRes;
        this.customListener = customListener;
        return this;
    }

    /**
     * The array is stored as passed, not copied, so the caller's array and this field are the same
     * object.
     */
    public PickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public PickerBuilder setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        return this;
    }

    public PickerBuilder setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    public PickerBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public PickerBuilder setDateChangeListener(OnTimeChangeListener listener) {
        this.changeListener = listener;
        return this;
    }

    /**
     * Each call makes a new picker from the current settings, so the builder can be changed and
     * built again.
     */
    public OptionsPicker build() {
        return new OptionsPicker(this);
    }
}
