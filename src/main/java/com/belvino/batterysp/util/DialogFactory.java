/*
 * Builder keeps resource ids for the icon, title, message and button, plus a listener, and build
 * turns them into an AlertDialog. The listener hears a tap on the button and every dismissal.
 */
package com.belvino.batterysp.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * The permission prompt: an icon, a title, a message and one button.
 */
public final class DialogFactory {

    public interface Listener {
        void onPositive();

        void onDismiss();
    }

    public static class Builder {
        public final Context context;
        public int title;
        public int message;
        public int positiveButton;
        public int icon;
        public Listener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(int positiveButton) {
            this.positiveButton = positiveButton;
            return this;
        }

        public Builder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public Dialog build() {
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setIcon(icon)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(positiveButton, (d, which) -> {
                        // The lambda reads the Builder's listener when the button is tapped, not
                        // when the dialog is built. A listener set after build still receives the
                        // call.
                        if (listener != null) {
                            listener.onPositive();
                        }
                    })
                    .create();
            // A tap on the button also closes the dialog, so onPositive is followed by onDismiss.
            // Back and outside taps give only onDismiss.
            dialog.setOnDismissListener(d -> {
                if (listener != null) {
                    listener.onDismiss();
                }
            });
            return dialog;
        }
    }
}
