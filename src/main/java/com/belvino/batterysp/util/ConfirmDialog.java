/*
 * Builds the leave-confirmation dialog from one layout: create inflates it and binds each action
 * to its view, then a show method fills in or hides views and displays it. Nothing is built when
 * ActivityStateChecker reports the activity is not alive, so both show methods may return null.
 * The four listener interfaces extend Runnable with a default run, so an implementation of
 * onConfirm, onCancel, onKillProcess or close can be passed wherever an action is expected.
 */
package com.belvino.batterysp.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvino.niuniu.speed.R;

/**
 * The dialog a feature screen shows when the user leaves it before it is done: an icon, what is still to do,
 * a button to stay (the first action) and one to leave (the second). The long form takes a title, the texts of
 * both buttons and a close icon. Each button closes the dialog and then runs its action.
 */
public final class ConfirmDialog {

    public interface ConfirmListener extends Runnable {
        void onConfirm();

        @Override
        default void run() {
            onConfirm();
        }
    }

    public interface CancelListener extends Runnable {
        void onCancel();

        @Override
        default void run() {
            onCancel();
        }
    }

    public interface KillProcessListener extends Runnable {
        void onKillProcess();

        @Override
        default void run() {
            onKillProcess();
        }
    }

    public interface CloseListener extends Runnable {
        void close();

        @Override
        default void run() {
            close();
        }
    }

    public static Dialog show(Activity activity, int iconRes, String content, Runnable stay, Runnable leave) {
        // No close action is bound, because the close icon is hidden below.
        Dialog dialog = create(activity, stay, leave, null);
        if (dialog == null) {
            return null;
        }
        ((ImageView) dialog.findViewById(R.id.iv_icon)).setImageResource(iconRes);
        ((TextView) dialog.findViewById(R.id.tv_content)).setText(content);
        // Title and close icon are hidden; the two buttons keep the texts the layout gives them.
        dialog.findViewById(R.id.tv_title).setVisibility(View.GONE);
        dialog.findViewById(R.id.iv_close).setVisibility(View.GONE);
        dialog.show();
        return dialog;
    }

    public static Dialog show(Activity activity, String title, String content, String confirmText, String cancelText,
                              Runnable confirm, Runnable cancel, Runnable close) {
        Dialog dialog = create(activity, confirm, cancel, close);
        if (dialog == null) {
            return null;
        }
        // The icon is hidden; the title, content and both button texts all come from the caller.
        dialog.findViewById(R.id.iv_icon).setVisibility(View.GONE);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.tv_content)).setText(content);
        ((TextView) dialog.findViewById(R.id.tv_confirm)).setText(confirmText);
        ((TextView) dialog.findViewById(R.id.tv_cancel)).setText(cancelText);
        dialog.show();
        return dialog;
    }

    public static Dialog create(Activity activity, Runnable confirm, Runnable cancel, Runnable close) {
        // Checked first, so no dialog is built for an activity that cannot show one.
        if (!ActivityStateChecker.isAlive(activity)) {
            return null;
        }
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_back);
        // A null action leaves that view only closing the dialog.
        bind(dialog, R.id.tv_confirm, confirm);
        bind(dialog, R.id.tv_cancel, cancel);
        bind(dialog, R.id.iv_close, close);
        return dialog;
    }

    public static void bind(final Dialog dialog, int id, final Runnable action) {
        dialog.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the action runs, so the dialog is already gone even if the
                // action throws.
                dialog.dismiss();
                if (action != null) {
                    action.run();
                }
            }
        });
    }
}
