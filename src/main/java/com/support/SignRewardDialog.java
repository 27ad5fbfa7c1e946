/*
 * Builds an AlertDialog once, at construction, titled by the caller and showing the request's
 * description. Pressing OK calls the callback's onSigned, read at the moment of the tap, so
 * setCallback may come after creation but must come before the tap. show() records a tag and
 * displays the dialog; the tag is kept but not passed to the callback.
 */
package com.support;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.belvino.batterysp.util.ApiRequest;
import com.belvino.batterysp.util.SignCallback;

/**
 * The dialog of a day's sign-in reward: it shows the reward's description, and taking it completes the
 * sign-in through the callback.
 */
public class SignRewardDialog {
    public final AlertDialog dialog;
    public SignCallback callback;
    public String tag;

    public SignRewardDialog(Context context, String title, ApiRequest request) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(request.getDescription())
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // With no callback set, OK only closes the dialog.
                        if (callback != null) {
                            callback.onSigned();
                        }
                    }
                })
                .create();
    }

    public static SignRewardDialog create(Context context, String title, ApiRequest request) {
        return new SignRewardDialog(context, title, request);
    }

    public void setCallback(SignCallback callback) {
        this.callback = callback;
    }

    public void show(String tag) {
        this.tag = tag;
        dialog.show();
    }
}
