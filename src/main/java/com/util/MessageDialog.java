/*
 * Renames ConfirmDialog's parts: content maps to the message, confirm to positive and cancel to
 * negative. The video compressor's calls therefore reach the base dialog's own setters.
 */
package com.util;

import android.content.Context;

import com.common.ConfirmDialog;

/**
 * The confirm dialog under the names the video compressor uses: a title, a content, a confirm and a cancel
 * button.
 */
public class MessageDialog extends ConfirmDialog {

    /**
     * Because these extend the base listener types, they can be passed straight to the base
     * builder's setters.
     */
    public interface OnConfirmListener extends OnPositiveClickListener {
    }

    public interface OnCancelListener extends OnNegativeClickListener {
    }

    public MessageDialog(Context context) {
        super(context);
    }

    public static class Builder extends ConfirmDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        public Builder setContent(CharSequence content) {
            setMessage(content);
            return this;
        }

        public Builder setConfirmText(CharSequence text) {
            setPositiveText(text);
            return this;
        }

        public Builder setConfirmListener(OnConfirmListener listener) {
            setPositiveListener(listener);
            return this;
        }

        public Builder setCancelListener(OnCancelListener listener) {
            setNegativeListener(listener);
            return this;
        }

        @Override
        public MessageDialog build() {
            // Creates this subclass instead of a plain ConfirmDialog and passes it through the
            // base builder's bind before returning it.
            return bind(new MessageDialog(context));
        }
    }
}
