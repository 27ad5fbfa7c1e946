/*
 * Shows a non-cancelable, full-screen privacy notice whose text has two tappable ranges, each
 * opening PrivacyActivity with a different title extra. Its cancel and confirm buttons dismiss the
 * dialog and then notify an optional Callback2. The view is built in the constructor, and
 * showPrivacyTips is the usual entry point.
 */
package com.belvino.batterysp.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvino.batterysp.modules.main.activity.PrivacyActivity;
import com.belvino.niuniu.speed.R;

public class PrivacyTipsDialog extends Dialog {

    /**
     * May be null; both buttons check it at click time, so it can be set any time before a click.
     */
    public Callback2 callback;

    public PrivacyTipsDialog(Context context) {
        super(context, R.style.voice_remind_dialog_style);
        buildView(context);
    }

    /**
     * Does nothing for a null or finishing activity, so no window is added to an activity that is
     * going away. Because the dialog is not cancelable, back presses and outside touches do not
     * close it; only the two buttons do.
     */
    public static void showPrivacyTips(Activity activity, Callback2 callback) {
        if (activity != null && !activity.isFinishing()) {
            PrivacyTipsDialog dialog = new PrivacyTipsDialog(activity);
            dialog.setCancelable(false);
            dialog.setCallback(callback);
            dialog.showFullScreen();
        }
    }

    /**
     * After show(), stretches the window to fill the screen in both directions; a null window or
     * null params leave the default size.
     */
    public final void showFullScreen() {
        show();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
            }
        }
    }

    public final void buildView(Context context) {
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.voice_dialog_layout_privacy_tips, null);
        Window window = getWindow();
        if (window != null) {
            // Color.parseColor throws IllegalArgumentException if the decoded text is not a valid
            // color.
            ColorDrawable colorDrawable = new ColorDrawable(
                    Color.parseColor(StringDecoder.decode("")));
            window.setBackgroundDrawable(colorDrawable);
        }
        TextView descriptionTv = contentView.findViewById(R.id.voice_dialog_voice_privacy_tips_desc_tv);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(StringDecoder.decode(""));
        // Opens PrivacyActivity titled with the user protocol string. NEW_TASK is set because the
        // dialog's context is used to start the activity.
        ClickableSpan userServiceClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getContext(), PrivacyActivity.class)
                        .putExtra(StringDecoder.decode(""),
                                getContext().getString(R.string.str_user_protocol))
                        .putExtra(StringDecoder.decode(""),
                                StringDecoder.decode(""));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                descriptionTv.setHighlightColor(getContext().getResources().getColor(android.R.color.transparent));
            }
        };
        ClickableSpan priVacyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getContext(), PrivacyActivity.class)
                        .putExtra(StringDecoder.decode(""),
                                getContext().getString(R.string.str_privacy))
                        .putExtra(StringDecoder.decode(""),
                                StringDecoder.decode(""));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                descriptionTv.setHighlightColor(getContext().getResources().getColor(android.R.color.transparent));
            }
        };
        // Offsets are end-exclusive, so the links cover characters 6–11 and 13–18, with character
        // 12 left plain. The text must be at least 19 characters long or setSpan throws.
        spannableString.setSpan(userServiceClickableSpan, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(priVacyClickableSpan, 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(""))), 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(""))), 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod, the ClickableSpans would not receive taps.
        descriptionTv.setMovementMethod(LinkMovementMethod.getInstance());
        descriptionTv.setText(spannableString);
        // Dismisses before calling onCancel, which receives this dialog.
        contentView.findViewById(R.id.voice_dialog_voice_privacy_tips_cancel_tv).setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onCancel(this);
            }
        });
        // Dismisses before calling onConfirm.
        contentView.findViewById(R.id.voice_dialog_voice_privacy_tips_sure_tv).setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onConfirm();
            }
        });
        setContentView(contentView);
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    /**
     * Receives the user's choice; only the cancel path passes the dialog along.
     */
    public interface Callback2 {

        void onConfirm();

        void onCancel(PrivacyTipsDialog dialog);

    }
}
