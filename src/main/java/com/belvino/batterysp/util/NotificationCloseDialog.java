/*
 * Dialog offering four toggleable rows, a text box and two buttons. onCreate sets the layout, and
 * initViews then binds the views and routes every click to onClick. Tapping a row flips its
 * Boolean tag, swaps its check icon and adds or removes that row's fixed code in selectedItems.
 * The cancel and disable buttons pass false or true, the list and the trimmed text to the
 * listener; the dialog does not dismiss itself.
 */
package com.belvino.batterysp.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvino.niuniu.speed.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationCloseDialog extends Dialog implements View.OnClickListener {

    public LinearLayout layout1;
    public LinearLayout layout2;
    public LinearLayout layout3;
    public LinearLayout layout4;

    public EditText editText;

    public ImageView image1;
    public ImageView image2;
    public ImageView image3;
    public ImageView image4;

    public TextView cancelText;
    public TextView disableText;

    /**
     * Stays null until setOnCloseListener is called; until then button taps are ignored.
     */
    public OnCloseListener listener;


    public NotificationCloseDialog(@NonNull Context context) {
        super(context, R.style.CustomDialogStyle);
    }

    /**
     * The same list object goes to the listener, so later toggles change what it holds.
     */
    public List<String> selectedItems = new ArrayList<>();

    public void initViews() {
        editText = findViewById(R.id.edit_text);
        layout1 = findViewById(R.id.msg_layout_1);
        layout2 = findViewById(R.id.msg_layout_2);
        layout3 = findViewById(R.id.msg_layout_3);
        layout4 = findViewById(R.id.msg_layout_4);
        image1 = findViewById(R.id.msg_iv_1);
        image2 = findViewById(R.id.msg_iv_2);
        image3 = findViewById(R.id.msg_iv_3);
        image4 = findViewById(R.id.msg_iv_4);
        cancelText = findViewById(R.id.cancel_tv);
        disableText = findViewById(R.id.disable_tv);
        // Seeding each tag with false keeps toggleItem's Boolean unboxing from hitting a null tag.
        layout1.setTag(false);
        layout2.setTag(false);
        layout3.setTag(false);
        layout4.setTag(false);
        layout1.setOnClickListener(this);
        layout2.setOnClickListener(this);
        layout3.setOnClickListener(this);
        layout4.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        disableText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.msg_layout_1: {
                toggleItem(view, image1, StringDecoder.decode("Xg=="));
                break;
            }
            case R.id.msg_layout_2: {
                toggleItem(view, image2, StringDecoder.decode("XQ=="));
                break;
            }
            case R.id.msg_layout_3: {
                toggleItem(view, image3, StringDecoder.decode("XA=="));
                break;
            }
            case R.id.msg_layout_4: {
                toggleItem(view, image4, StringDecoder.decode("Ww=="));
                break;
            }
            case R.id.cancel_tv: {
                if (listener != null) {
                    // trim drops surrounding whitespace, so "  too slow  " arrives as "too slow".
                    listener.onResult(false, selectedItems, editText.getText().toString().trim());
                }
                break;
            }
            case R.id.disable_tv: {
                if (listener != null) {
                    listener.onResult(true, selectedItems, editText.getText().toString().trim());
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_close_dialog_layout);
        // Must follow setContentView, since findViewById only finds views once the layout is set.
        initViews();
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.listener = listener;
    }

    public interface OnCloseListener {
        void onResult(boolean close, List<String> selectedItems, String otherMessage);
    }

    /**
     * Example: the first tap on row 2 shows the yes icon, appends its code and sets the tag true;
     * a second tap restores the no icon, removes the code and sets the tag false. Because taps
     * alternate, each code is in the list at most once.
     */
    public void toggleItem(View view, ImageView image, String value) {
        Boolean selected = (Boolean) view.getTag();
        if (selected) {
            image.setImageResource(R.drawable.ic_language_select_no);
            selectedItems.remove(value);
        } else {
            image.setImageResource(R.drawable.ic_language_select_yes);
            selectedItems.add(value);
        }
        // The tag is flipped last, so the next tap sees the new state.
        view.setTag(!selected);
    }
}
