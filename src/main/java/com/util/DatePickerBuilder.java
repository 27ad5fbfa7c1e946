/*
 * Collects the birthday picker's settings in public fields through chained setters, each of which
 * returns the builder. build() hands the whole builder to a new DatePickerView, whose constructor
 * reads the fields once. Every setter must therefore run before build(), because later changes
 * don't reach a picker that is already built. A colour or size left at zero keeps the platform
 * default.
 */
package com.util;

import android.content.Context;

import java.util.Calendar;

/**
 * Sets up the fortune tests' birthday picker: the date picker of PickerBuilder with a title bar (cancel and
 * submit with their texts and colours, the bar's colour and text size), the first date shown, the range of
 * dates, the label of the hour wheel and the colours of the picker.
 */
public class DatePickerBuilder extends PickerBuilder {
    public String cancelText;
    public String submitText;
    public int cancelColor;
    public int submitColor;
    public int titleBgColor;
    public int titleSize;
    public int contentTextSize;
    public int textColorOut;
    public int bgColor;
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    /**
     * Holds six nulls until setLabel runs; the picker puts index 3 beside its hour wheel.
     */
    public String[] labels = new String[6];
    public boolean centerLabel = true;
    public boolean dialog = true;

    public DatePickerBuilder(Context context, OnTimeSelectListener listener) {
        super(context, listener);
    }

    public DatePickerBuilder setCancelText(String text) {
        cancelText = text;
        return this;
    }

    public DatePickerBuilder setSubmitText(String text) {
        submitText = text;
        return this;
    }

    public DatePickerBuilder setCancelColor(int color) {
        cancelColor = color;
        return this;
    }

    public DatePickerBuilder setSubmitColor(int color) {
        submitColor = color;
        return this;
    }

    public DatePickerBuilder setTitleBgColor(int color) {
        titleBgColor = color;
        return this;
    }

    public DatePickerBuilder setTitleSize(int size) {
        titleSize = size;
        return this;
    }

    public DatePickerBuilder setContentTextSize(int size) {
        contentTextSize = size;
        return this;
    }

    public DatePickerBuilder setTextColorOut(int color) {
        textColorOut = color;
        return this;
    }

    public DatePickerBuilder setBgColor(int color) {
        bgColor = color;
        return this;
    }

    /**
     * Goes through PickerBuilder's setCancelable, so it must also happen before build().
     */
    public DatePickerBuilder setOutSideCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    /**
     * The picker copies this Calendar's whole time, hour included, into its selection, so the hour
     * wheel starts at this date's hour.
     */
    public DatePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    /**
     * Either bound may be null and is then left open; otherwise they become the date wheel's
     * minimum and maximum.
     */
    public DatePickerBuilder setRangeDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    /** The labels of year, month, day, hour, minute and second. */
    public DatePickerBuilder setLabel(String year, String month, String day, String hour, String minute, String second) {
        labels = new String[]{year, month, day, hour, minute, second};
        return this;
    }

    /** Whether a label stands only by the middle item (true) or by every item of its wheel. */
    public DatePickerBuilder setCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        return this;
    }

    /** Whether the picker comes up as a dialog; it always does here. */
    public DatePickerBuilder setDialog(boolean dialog) {
        this.dialog = dialog;
        return this;
    }

    @Override
    public DatePickerView build() {
        return new DatePickerView(this);
    }
}
