/*
 * Shows a centered, full-width dialog with close, ad and VIP buttons. show builds it through
 * Builder, which inflates the layout under a fixed style and wires the buttons. Ad and VIP call
 * the matching UnlockListener method and then dismiss, while close only dismisses. setupWindow
 * displays the dialog and afterwards sizes its window.
 */
package com.belvino.batterysp.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.belvino.niuniu.speed.R;

public class UnlockDialog extends Dialog {

    public UnlockDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Callbacks for the two unlock choices; closing the dialog calls neither.
     */
    public interface UnlockListener {
        void onAdClick();

        void onVipClick();
    }

    /**
     * Returns a dialog that is already showing.
     */
    public static UnlockDialog show(Activity context, final UnlockListener listener) {
        UnlockDialog dialog = new Builder(context, listener).create();
        dialog.setupWindow();

        return dialog;
    }


    public static class Builder {
        public final Context context;
        public final UnlockListener listener;

        public Builder(Context context, UnlockListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public UnlockDialog create() {
            // The system service is looked up by a decoded name and cast to LayoutInflater.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringDecoder.decode(""));
            UnlockDialog dialog = new UnlockDialog(context, R.style.unlock_common_dialog_style);

            // A null root means no parent layout params apply to the view; the window size is set
            // later in setupWindow.
            View view = inflater.inflate(R.layout.dialog_battery_anim_unlock, null);
            dialog.setContentView(view);

            bindListeners(dialog, listener, view);

            return dialog;
        }

        /**
         * Each callback runs before dismiss, so it fires while the dialog is still showing; a null
         * listener would throw on the ad or VIP click.
         */
        public final void bindListeners(UnlockDialog dialog, final UnlockListener listener, View view) {
            view.findViewById(R.id.dialog_batter_anim_unlock_close).setOnClickListener(v -> dialog.dismiss());

            view.findViewById(R.id.dialog_batter_anim_unlock_ad).setOnClickListener(v -> {
                listener.onAdClick();
                dialog.dismiss();
            });

            view.findViewById(R.id.dialog_batter_anim_unlock_vip).setOnClickListener(v -> {
                listener.onVipClick();
                dialog.dismiss();
            });

        }

    }

    public final void setupWindow() {

        // The dialog is shown first, and its window attributes are changed afterwards.
        show();

        Window dialogWindow = getWindow();
        if (null != dialogWindow) {

            // Width fills the screen, height wraps the content, and the window is centered; both
            // null checks skip resizing when no window or attributes exist.
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            if (null != lp) {
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;

                lp.gravity = Gravity.CENTER;
            }

            dialogWindow.setAttributes(lp);
        }
    }
}
