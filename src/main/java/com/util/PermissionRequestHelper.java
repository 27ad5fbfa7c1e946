/*
 * Shows a yes/no dialog and passes the user's answer to one of two callbacks; nothing is checked
 * with the system, and the answer is taken as given. The dialog is not cancelable, so back presses
 * and outside taps cannot close it, and each dialog ends in exactly one callback.
 */
package com.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.belvino.niuniu.speed.R;

/**
 * For a permission the system cannot report (auto start), asks the user whether it was turned on and goes on
 * with the answer.
 */
public final class PermissionRequestHelper {
    private PermissionRequestHelper() {
    }

    public interface GrantedCallback {
        void onGranted();
    }

    public interface DeniedCallback {
        void onDenied();
    }

    /**
     * Both callbacks run on the main thread from the button clicks, and AlertDialog closes the
     * dialog after either one.
     */
    public static void request(Activity activity, final GrantedCallback granted, final DeniedCallback denied) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.auto_start_question)
                .setCancelable(false)
                .setPositiveButton(R.string.auto_start_turned_on, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        granted.onGranted();
                    }
                })
                .setNegativeButton(R.string.auto_start_not_yet, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        denied.onDenied();
                    }
                })
                .show();
    }
}
