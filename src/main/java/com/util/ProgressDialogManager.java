/*
 * Holds at most one ProgressDialog in a shared singleton. show always closes the previous dialog
 * first, so the old one is gone even when the new one cannot be shown.
 */
package com.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The one waiting dialog a screen shows while it works: show replaces any shown before, dismiss closes it.
 */
public final class ProgressDialogManager {
    public static final ProgressDialogManager INSTANCE = new ProgressDialogManager();
    public ProgressDialog dialog;

    public static ProgressDialogManager getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, boolean cancelable, String message) {
        dismiss();
        // A finishing Activity has no window left to attach a dialog to. In that case nothing is
        // shown and dialog stays null.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(activity);
        dialog.setCancelable(cancelable);
        dialog.setMessage(message);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Cleared even when the dialog was not showing, so a dialog is dismissed at most once.
            dialog = null;
        }
    }
}
