/*
 * A two-button dialog whose buttons each close it and then call their listener, if one is set. The
 * listeners are public fields read at click time, so they can be set after construction, which is
 * how Builder.build passes them in. Either may be null, and that button then only closes the
 * dialog.
 */
package com.belvino.batterysp.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belvino.niuniu.speed.R;

/**
 * A dialog asking to confirm: the positive button runs its listener, the negative one its own; both close it.
 */
public class ConfirmDialog2 extends Dialog {
    public OnPositiveClickListener positiveListener;
    public OnNegativeClickListener negativeListener;

    public interface OnPositiveClickListener {
        void onClick(View view);
    }

    public interface OnNegativeClickListener {
        void onClick(View view);
    }

    public ConfirmDialog2(Context context) {
        super(context);
        setContentView(R.layout.dialog_confirm_2);
        // The listener field is read when the button is clicked, not captured here, so later
        // assignments take effect.
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
            }
        });
    }

    /**
     * Collects the context and both listeners; each build makes a new dialog sharing the same
     * listeners.
     */
    public static class Builder {
        public Context context;
        public OnPositiveClickListener positiveListener;
        public OnNegativeClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPositiveButton(OnPositiveClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(OnNegativeClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public ConfirmDialog2 build() {
            // The dialog is created but not shown; the caller must call show.
            ConfirmDialog2 dialog = new ConfirmDialog2(context);
            dialog.positiveListener = positiveListener;
            dialog.negativeListener = negativeListener;
            return dialog;
        }
    }
}
