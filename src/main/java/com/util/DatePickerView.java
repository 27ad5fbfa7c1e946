/*
 * Extends OptionsPicker's dialog. Once the base constructor has built the container and date
 * wheel, this constructor applies the builder's colour, range and first date. It then puts the
 * title bar on top and, when the type shows hours, adds an hour wheel at the bottom. Both wheels
 * write into the shared selected Calendar: the date wheel sets the day and the hour wheel sets the
 * hour. returnData then hands over one Date that carries both.
 */
package com.util;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;

/**
 * The fortune tests' birthday picker: OptionsPicker's date wheel under a title bar with cancel and submit,
 * and an hour wheel when the builder's type shows hours. Submit hands the chosen date and hour to the
 * builder's listener and closes; cancel closes.
 */
public class DatePickerView extends OptionsPicker {
    public final DatePickerBuilder options;

    public DatePickerView(DatePickerBuilder options) {
        super(options);
        this.options = options;
        // Zero counts as unset here, so the container keeps its default background.
        if (options.bgColor != 0) {
            contentContainer.setBackgroundColor(options.bgColor);
        }
        if (options.startDate != null) {
            datePicker.setMinDate(options.startDate.getTimeInMillis());
        }
        if (options.endDate != null) {
            datePicker.setMaxDate(options.endDate.getTimeInMillis());
        }
        if (options.date != null) {
            // The whole time is copied first so the given date's hour is kept, because updateDate
            // only moves the year, month and day. For a date at 14:30 the hour wheel starts at 14,
            // since hourWheel runs after this.
            selected.setTime(options.date.getTime());
            datePicker.updateDate(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH),
                    selected.get(Calendar.DAY_OF_MONTH));
        }
        // Index 0 places the bar above the custom layout and the date wheel that the base
        // constructor added.
        contentContainer.addView(titleBar(), 0);
        // The length check guards a type array with fewer than four entries.
        if (options.type.length > 3 && options.type[3]) {
            contentContainer.addView(hourWheel());
        }
    }

    public View titleBar() {
        LinearLayout bar = new LinearLayout(options.context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        if (options.titleBgColor != 0) {
            bar.setBackgroundColor(options.titleBgColor);
        }
        TextView cancel = button(options.cancelText, options.cancelColor);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView submit = button(options.submitText, options.submitColor);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The data goes out before the dismiss, so the listener receives the date and the
                // dismiss listener fires afterwards. Cancel only dismisses, so the select listener
                // is never told.
                returnData();
                dismiss();
            }
        });
        bar.addView(cancel);
        // The spacer has zero width and weight 1, so it fills the gap and pushes submit to the
        // right edge.
        bar.addView(new View(options.context), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        return bar;
    }

    public TextView button(String text, int color) {
        TextView button = new TextView(options.context);
        button.setText(text);
        // Converts 12 dp to pixels: density 2.0 gives 24 px, and density 2.75 gives 33.
        int padding = Math.round(12 * options.context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        if (color != 0) {
            button.setTextColor(color);
        }
        if (options.titleSize > 0) {
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.titleSize);
        }
        return button;
    }

    public View hourWheel() {
        LinearLayout row = new LinearLayout(options.context);
        row.setGravity(Gravity.CENTER);
        NumberPicker hours = new NumberPicker(options.context);
        hours.setMinValue(0);
        hours.setMaxValue(23);
        // The wheel wraps from 23 back to 0 only when the builder is cyclic.
        hours.setWrapSelectorWheel(options.cyclic);
        hours.setValue(selected.get(Calendar.HOUR_OF_DAY));
        hours.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Only the hour changes here; the date wheel's listener sets year, month and day,
                // so neither overwrites the other.
                selected.set(Calendar.HOUR_OF_DAY, newVal);
            }
        });
        row.addView(hours);
        TextView label = new TextView(options.context);
        label.setText(options.labels[3]);
        row.addView(label);
        return row;
    }

    public void setKeyBackCancelable(boolean cancelable) {
        // Changes the built dialog directly, replacing the cancelable value taken from the builder
        // at construction.
        dialog.setCancelable(cancelable);
    }

    public ViewGroup getDialogContainerLayout() {
        return getContentContainer();
    }
}
