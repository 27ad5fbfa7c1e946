package com.common;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.belvino.niuniu.speed.R;

/**
 * The dialog that offers the user a coin reward (when leaving the app, or on a result page): taking it runs
 * the listener's onConfirm, closing it onClose; either way the dialog goes.
 */
public final class ExitDialog {

    public interface Listener {
        void onConfirm();

        void onClose();
    }

    public static Dialog show(Activity activity, final Listener listener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onConfirm();
            }
        });
        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClose();
            }
        });
        dialog.show();
        return dialog;
    }
}
