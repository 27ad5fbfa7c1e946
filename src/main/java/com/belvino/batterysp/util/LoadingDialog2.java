/*
 * dialog is one static slot shared by every screen; dismiss closes it only while showing, then
 * clears the slot either way.
 */
package com.belvino.batterysp.util;

import android.app.Dialog;

/**
 * The loading dialog a screen keeps open while it works; dismiss closes it, if one is open.
 */
public final class LoadingDialog2 {
    public static Dialog dialog;

    private LoadingDialog2() {
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
