/*
 * A linear layout that inflates a fixed layout holding an icon and a line of text, exposes both
 * views as public fields, and forwards taps on the icon to a listener that callers register. Every
 * constructor runs initView, so the icon and title exist before any setter is called, and the
 * setters write straight into those views.
 */
package com.belvino.batterysp.modules.main.deepclean.dialog;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvino.niuniu.speed.R;

public class EmptyView extends LinearLayout {


    public ImageView iconView;
    public TextView titleView;

    /**
     * Read when a click happens, not when the layout is inflated, so a listener set after
     * construction still receives taps; while it is null, taps on the icon do nothing.
     */
    public OnImageStatusClickListener onImageStatusClickListener;

    public interface OnImageStatusClickListener {
        void onEvent(View view);
    }

    public EmptyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public EmptyView(Context context) {
        super(context);
        initView(context);
    }

    public void setIcon(int resource) {
        iconView.setImageResource(resource);
    }


    public void setOnImageStatusClickListener(OnImageStatusClickListener onImageStatusClickListener) {
        this.onImageStatusClickListener = onImageStatusClickListener;
    }

    public void setTitle(int resId) {
        setTitle(getResources().getString(resId));
    }

    /**
     * Takes a View visibility constant such as View.GONE and applies it only to the title, leaving
     * the icon shown.
     */
    public void setTitleVisiable(int visiable) {
        titleView.setVisibility(visiable);
    }


    public final void initView(Context context) {
        // Passing this as the root attaches the inflated children to this view, so the lookups
        // below search inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_notify_empty, this);
        iconView = view.findViewById(R.id.iv_empty);
        titleView = view.findViewById(R.id.tv_tips);

        iconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onImageStatusClickListener != null) {
                    onImageStatusClickListener.onEvent(view);
                }
            }
        });

    }


    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }
}
