package com.belvino.batterysp.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvino.niuniu.speed.R;

public class CustomDialog extends Dialog {
    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }


    public static class CustomDialogBuilder {

        public Context context;
        public String title;
        public String message;
        public String positiveText;
        public String negativeText;
        public OnClickListener positiveListener;
        public OnClickListener negativeListener;
        public View customView;

        public CustomDialogBuilder(Context context) {
            this.context = context;
        }

        public CustomDialogBuilder setMessage(String str) {
            this.message = str;
            return this;
        }

        public CustomDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public CustomDialogBuilder setNegativeButton(String text, OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public CustomDialogBuilder setPositiveButton(String text, OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringResolver.decode(""));
            final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
            View layout = inflater.inflate( R.layout.dialog_normal_right, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(-1, -2));
            ((TextView)layout.findViewById(butterknife.R.id.title)).setText(title);
            if (positiveText != null) {
                ((TextView)layout.findViewById(R.id.positiveTextView)).setText(positiveText);
                if (positiveListener != null) {
                    layout.findViewById(R.id.positiveTextView).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            positiveListener.onClick(dialog, -1);
                        }
                    });
                }
            } else {
                layout.findViewById(R.id.positiveTextView).setVisibility(View.GONE);
            }
            if (negativeText != null) {
                ((TextView)layout.findViewById(R.id.negativeTextView)).setText(negativeText);
                if (negativeListener != null) {
                    layout.findViewById(R.id.negativeTextView).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            negativeListener.onClick(dialog, -2);
                        }
                    });
                }
            } else {
                layout.findViewById(R.id.negativeTextView).setVisibility(View.GONE);
            }
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            } else if (customView != null) {
                ((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).addView(customView, new LinearLayout.LayoutParams(-1, -1));
            }
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
