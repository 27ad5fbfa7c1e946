/*
 * Builds its layout in code: a vertical column of the prize's name, its description and an OK
 * button, padded by 16 dp. create() builds the dialog and shows it at once, but setOnConfirm and
 * setButtonText still work afterwards, because the click reads onConfirm only when the button is
 * pressed.
 */
package com.belvino.batterysp.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The dialog that shows a prize of the lucky draw (its name and description); its button runs the confirm
 * action and closes it. create() shows it.
 */
public class PrizeDialog extends Dialog {
    public final Button button;
    public Runnable onConfirm;

    public PrizeDialog(Context context, ApiRequest item) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) DisplayUtils.dpToPx(context.getResources(), 16);
        content.setPadding(pad, pad, pad, pad);
        TextView name = new TextView(context);
        name.setText(item.getName());
        TextView desc = new TextView(context);
        desc.setText(item.getDesc());
        button = new Button(context);
        // Starts with the platform's OK text until setButtonText replaces it.
        button.setText(android.R.string.ok);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onConfirm may be left null and the dialog still closes; when it is set, the
                // action runs before dismiss.
                if (onConfirm != null) {
                    onConfirm.run();
                }
                dismiss();
            }
        });
        content.addView(name);
        content.addView(desc);
        content.addView(button);
        setContentView(content);
    }

    public static PrizeDialog create(Context context, ApiRequest item) {
        PrizeDialog dialog = new PrizeDialog(context, item);
        dialog.show();
        return dialog;
    }

    public void setOnConfirm(Runnable onConfirm) {
        this.onConfirm = onConfirm;
    }

    public void setButtonText(String text) {
        button.setText(text);
    }
}
