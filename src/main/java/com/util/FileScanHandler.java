/*
 * Shows the shared progress dialog with a scanning text when a scan starts and closes it when the
 * scan ends, so the two calls must be paired.
 */
package com.util;

import android.app.Activity;

import com.belvino.niuniu.speed.R;

/**
 * The video compressor's list of compressed videos while it is being looked for: a waiting dialog from the
 * scan's start to its end.
 */
public class FileScanHandler {
    public final Activity activity;

    public FileScanHandler(Activity activity) {
        this.activity = activity;
    }

    public void onScanStarted() {
        ProgressDialogManager.getInstance().show(activity, true, activity.getString(R.string.scanning_files));
    }

    public void onScanFinished() {
        // Closes whatever the shared manager is showing, not only the dialog this handler opened.
        ProgressDialogManager.getInstance().dismiss();
    }
}
