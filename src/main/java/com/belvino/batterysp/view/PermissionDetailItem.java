/*
 * Shows one permission row. The constructors read a title and a description from the
 * permission_detail XML attributes, inflate the row layout into this frame, and copy both strings
 * into its text views. A third text view is filled later by setOpenState, which picks one of two
 * decoded labels and colours. initViews must run before bindData and setOpenState, since the text
 * view fields stay null until it has run.
 */
package com.belvino.batterysp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.R.styleable;
import com.belvino.niuniu.speed.R;

public class PermissionDetailItem extends FrameLayout {

    public View itemView;

    public String titleText;
    public String descText;

    public TextView titleTextView;
    public TextView descTextView;
    public TextView openStateTextView;

    public PermissionDetailItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        // Indexes 1 and 0 are positions inside the permission_detail styleable array, so title and
        // description follow that array's attribute order.
        TypedArray array = context.obtainStyledAttributes(attrs, styleable.permission_detail);
        titleText = array.getString(1);
        descText = array.getString(0);
        initViews(context);
        bindData();
    }

    public PermissionDetailItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public final void bindData() {
        titleTextView.setText(titleText);
        descTextView.setText(descText);
    }

    public final void initViews(Context context) {
        // Inflating against this parent without attaching lets the layout's root get layout params
        // from this frame; addView below then attaches it.
        itemView = LayoutInflater.from(context)
                .inflate(R.layout.view_item_permission_detail,
                        this,
                        false);
        titleTextView = itemView.findViewById(R.id.view_item_permission_title_tv);
        descTextView = itemView.findViewById(R.id.view_item_permission_desc_tv);
        openStateTextView = itemView.findViewById(R.id.view_item_permission_open_tv);

        addView(itemView);
    }

    public void setOpenState(boolean r) {
        // The chosen colour string goes to Color.parseColor, which throws IllegalArgumentException
        // for a string it cannot parse.
        openStateTextView.setText(StringDecoder.decode(r ? "" : ""));
        openStateTextView.setTextColor(
                Color.parseColor(StringDecoder.decode(r ? "" : "")));
    }

}
