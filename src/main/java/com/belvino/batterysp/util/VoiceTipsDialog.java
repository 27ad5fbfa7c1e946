/*
 * Tips dialog with a title, content text, an optional cancel button and a sure button. The
 * constructor inflates the layout and wires both buttons. The setters only store values, and show
 * copies them into the views each time it runs, so values must be set before show to appear. The
 * sure button runs the callback, if one is set, and then dismisses the dialog, while cancel only
 * dismisses it. create builds a dialog that cannot be closed by the back key or by an outside
 * touch.
 */
package com.belvino.batterysp.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.gd.coin.R;

/**
 * 提示对话框，带标题、内容、取消和确定按钮
 */
public class VoiceTipsDialog extends Dialog {
    public String titleText, contentText;
    public String cancelText, sureText;
    /**
     * Defaults to true, so the cancel button and the view paired with it are shown unless
     * setShowCancel(false) is called before show.
     */
    public boolean showCancel = true;
    public View rootView;
    public OnSureListener callback;

    public VoiceTipsDialog(@NonNull Context context) {
        super(context, R.style.ot_n_common_tips_dialog_style);
        // initView is final, so a subclass cannot override it while the constructor is still
        // running.
        initView(context);
    }

    @Override
    public void show() {
        // The texts are applied after super.show() on every call, so a dialog shown again after
        // new setter calls displays the latest values.
        super.show();
        ((TextView) rootView.findViewById(R.id.voice_dialog_tips_title_tv)).setText(titleText);
        ((TextView) rootView.findViewById(R.id.voice_dialog_tips_content_tv)).setText(contentText);
        final TextView cancelTv = rootView.findViewById(R.id.voice_dialog_voice_tips_cancel_tv);
        final View cancelView = rootView.findViewById(R.id.voice_dialog_voice_tips_cancel_sure_view);
        TextView sureTv = rootView.findViewById(R.id.voice_dialog_voice_tips_sure_tv);
        cancelTv.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        cancelView.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        // Null or empty cancel and sure texts leave the layout's own button text in place, while
        // title and content are set whatever their value.
        if (!TextUtils.isEmpty(cancelText)) cancelTv.setText(cancelText);
        if (!TextUtils.isEmpty(sureText)) sureTv.setText(sureText);
    }

    public void setTitleAndContent(String titleText, String contentText) {
        this.titleText = titleText;
        this.contentText = contentText;
    }

    public static VoiceTipsDialog create(Context mContext, OnSureListener callback) {
        VoiceTipsDialog dialog = new VoiceTipsDialog(mContext);
        dialog.setCallback(callback);
        // With both of these off, the dialog closes only through its two buttons or a dismiss call
        // from code.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public final void initView(Context mContext) {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.ot_n_dialog_layout_voice_tips_dialog, null);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // Color.parseColor throws IllegalArgumentException if the resolved string is not a
            // colour it can parse.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor(StringDecoder.decode(""))));
        }
        //取消
        rootView.findViewById(R.id.voice_dialog_voice_tips_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        //确定
        rootView.findViewById(R.id.voice_dialog_voice_tips_sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before the dialog is dismissed. With a null callback, the sure
                // button only closes the dialog.
                if (callback != null) callback.onSure();
                dismiss();
            }
        });
        setContentView(rootView);
    }

    public void setCancelAndSureText(String cancelText, String sureText) {
        this.cancelText = cancelText;
        this.sureText = sureText;
    }

    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
    }

    public final void setCallback(OnSureListener callback) {
        this.callback = callback;
    }

    public interface OnSureListener {
        void onSure();
    }
}
