/*
 * Builds the whole dialog once in the constructor from the builder: an optional custom layout
 * first, then the date wheel, with the dialog at the bottom of the screen. The selected Calendar
 * is the one piece of shared state. The wheel writes year, month and day into it, subclasses may
 * write further fields, and getSelectedDate and returnData read it. show and dismiss go straight
 * to the dialog, and every dismissal passes the picker itself to the dismiss listener.
 */
package com.util;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Date;

/**
 * The almanac's date picker: a dialog at the bottom with the builder's custom layout over a date wheel.
 * Turning the wheel tells the change listener; returnData hands the shown date to the select listener.
 */
public class OptionsPicker {
    public final PickerBuilder builder;
    public final Dialog dialog;
    public final LinearLayout contentContainer;
    public final DatePicker datePicker;
    /**
     * Starts at the current time, so hour and minute are the present ones until something else
     * sets them.
     */
    public final Calendar selected = Calendar.getInstance();
    public boolean lunar;
    public OnDismissListener dismissListener;

    public interface OnDismissListener {
        void onDismiss(Object o);
    }

    public OptionsPicker(PickerBuilder builder) {
        this.builder = builder;
        dialog = new Dialog(builder.context);
        dialog.setCancelable(builder.cancelable);
        dialog.setCanceledOnTouchOutside(builder.cancelable);
        contentContainer = new LinearLayout(builder.context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        // Zero means no custom layout. Otherwise the layout sits above the date wheel, and the
        // custom listener receives it before the wheel is added.
        if (builder.layoutRes != 0) {
            View custom = LayoutInflater.from(builder.context).inflate(builder.layoutRes, contentContainer, false);
            contentContainer.addView(custom);
            if (builder.customListener != null) {
                builder.customListener.customLayout(custom);
            }
        }
        datePicker = new DatePicker(builder.context);
        datePicker.init(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The wheel's month is zero-based like Calendar's, so it goes in
                        // unchanged; the time of day is left as it was.
                        selected.set(year, monthOfYear, dayOfMonth);
                        // Read from the builder on every change, so a listener set on the builder
                        // after construction is still called.
                        if (OptionsPicker.this.builder.changeListener != null) {
                            OptionsPicker.this.builder.changeListener.onTimeChanged(selected.getTime());
                        }
                    }
                });
        contentContainer.addView(datePicker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(contentContainer);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (dismissListener != null) {
                    // Fires alike for submit, cancel, the back key and an outside touch.
                    dismissListener.onDismiss(OptionsPicker.this);
                }
            }
        });
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    // whether the dates are read as lunar dates
    public void setLunar(boolean lunar) {
        this.lunar = lunar;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public Date getSelectedDate() {
        // Calendar.getTime gives a new Date on each call, so changing the returned Date does not
        // move the selection.
        return selected.getTime();
    }

    public void returnData() {
        if (builder.selectListener != null) {
            // The container goes along with the date, so the listener can read views in the custom
            // layout.
            builder.selectListener.onTimeSelect(selected.getTime(), contentContainer);
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getContentContainer() {
        return contentContainer;
    }
}
