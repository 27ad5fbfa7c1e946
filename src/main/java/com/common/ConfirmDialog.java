package com.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belvino.niuniu.speed.R;

/**
 * A dialog asking the user to confirm: a title, a message, a positive and a negative button; each button
 * closes it and then runs its listener (buttons without a text of their own say Confirm / Cancel).
 * show(activity, action) asks to delete the selected items.
 */
public class ConfirmDialog extends Dialog {

    public interface OnPositiveClickListener {
        void onClick(View view);
    }

    public interface OnNegativeClickListener {
        void onClick(View view);
    }

    public ConfirmDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm_common);
    }

    public static void show(Activity activity, final Runnable onConfirm) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new Builder(activity)
                .setTitle(activity.getString(R.string.confirm_dialog_delete_title))
                .setMessage(activity.getString(R.string.confirm_dialog_delete_message))
                .setPositiveText(activity.getString(R.string.confirm))
                .setNegativeText(activity.getString(R.string.cancel))
                .setPositiveListener(new OnPositiveClickListener() {
                    @Override
                    public void onClick(View view) {
                        onConfirm.run();
                    }
                })
                .build().show();
    }

    public static class Builder {
        public final Context context;
        public CharSequence title;
        public CharSequence message;
        public CharSequence positiveText;
        public CharSequence negativeText;
        public OnPositiveClickListener positiveListener;
        public OnNegativeClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder setNegativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder setPositiveListener(OnPositiveClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeListener(OnNegativeClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public ConfirmDialog build() {
            return bind(new ConfirmDialog(context));
        }

        public <D extends ConfirmDialog> D bind(final D dialog) {
            ((TextView) dialog.findViewById(R.id.tv_title)).setText(title);
            ((TextView) dialog.findViewById(R.id.tv_content)).setText(message);
            TextView positive = dialog.findViewById(R.id.tv_confirm);
            TextView negative = dialog.findViewById(R.id.tv_cancel);
            positive.setText(positiveText != null ? positiveText : context.getString(R.string.confirm));
            negative.setText(negativeText != null ? negativeText : context.getString(R.string.cancel));
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (positiveListener != null) {
                        positiveListener.onClick(v);
                    }
                }
            });
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (negativeListener != null) {
                        negativeListener.onClick(v);
                    }
                }
            });
            return dialog;
        }
    }
}
