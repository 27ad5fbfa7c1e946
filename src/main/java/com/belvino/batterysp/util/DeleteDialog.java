/*
 * A confirmation dialog with fixed delete title, message and button texts from resources; each
 * button closes the dialog and then calls its DeleteListener method.
 */
package com.belvino.batterysp.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belvino.niuniu.speed.R;

/**
 * Asks before the selected big files are deleted: deleting runs onDelete, cancelling onCancel.
 */
public class DeleteDialog extends Dialog {

    public interface DeleteListener {
        void onDelete();

        void onCancel();
    }

    /**
     * listener must not be null, because both buttons call it without a check.
     */
    public DeleteDialog(Context context, final DeleteListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm_common);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.confirm_dialog_delete_title);
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.confirm_dialog_delete_message);
        ((TextView) findViewById(R.id.tv_confirm)).setText(R.string.confirm);
        ((TextView) findViewById(R.id.tv_cancel)).setText(R.string.cancel);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed before onDelete runs, so the dialog is already gone when deletion starts.
                dismiss();
                listener.onDelete();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onCancel();
            }
        });
    }
}
