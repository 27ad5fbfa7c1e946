/*
 * Shows a full-screen, non-cancelable dialog whose countdown ends by revealing a close button, and
 * requests two ads when built. The constructor inflates the layout, wires the close and again
 * buttons and starts the countdown, then calls loadAds. countDownHandler keeps the countdown going
 * by posting itself a delayed message until secondsLeft reaches zero. createAndShow builds the
 * dialog, blocks cancelling and shows it.
 */
package com.belvino.batterysp.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gd.coin.R;

public class TaskAcquireDialog extends Dialog {

    // Counts down; at zero hides the countdown and shows the close button
    @SuppressLint("HandlerLeak")
    public Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message lowers secondsLeft by one. Starting from 3, the first tick after 2000
            // ms shows 2, and the next after 1300 ms shows 1. The third tick hides the countdown,
            // so the close button appears about 4.6 s after inflation.
            secondsLeft--;

            if (secondsLeft == 0) {
                countDownRoot.setVisibility(View.GONE);
                closeButton.setVisibility(View.VISIBLE);
            } else {
                countDownText.setText(String.valueOf(secondsLeft));
                // Re-posting here keeps the countdown running; the message's what value is not
                // read.
                countDownHandler.sendEmptyMessageDelayed(1, 1300);
            }
        }
    };
    public RelativeLayout countDownRoot;
    /**
     * Starts at 3 and is only decremented by countDownHandler.
     */
    public int secondsLeft = 3;
    public ImageView closeButton;
    public TextView countDownText;
    /**
     * Optional; when set, it runs after the again button has dismissed the dialog.
     */
    public OnAgainClickListener againListener;

    public TaskAcquireDialog(@NonNull final Context context) {
        super(context);
        inflateView(context);
        loadAds();
    }

    public static TaskAcquireDialog createAndShow(final Context context) {
        TaskAcquireDialog taskAcquireDialog = new TaskAcquireDialog(context);
        // Back presses and outside touches cannot dismiss it, leaving the close and again buttons
        // to do so.
        taskAcquireDialog.setCancelable(false);
        taskAcquireDialog.setCanceledOnTouchOutside(false);
        taskAcquireDialog.showFullscreen();
        return taskAcquireDialog;
    }

    public final void loadAds() {
        // Two ad requests are made, each given the screen width from AppHolder minus 24.
        AdLoader.loadAd(getContext(), DisplayUtils.getScreenWidth(AppHolder.appContext) - 24, -1, ColorStrings.decode(""), new AdLoadCallback() {
        });
        AdLoader.loadAd(getContext(), DisplayUtils.getScreenWidth(AppHolder.appContext) - 24, -1, ColorStrings.decode(""), new AdLoadCallback() {
        });
    }

    @SuppressLint("StringFormatMatches")
    public final void inflateView(Context context) {
        // Inflating with a null parent means the root's own layout params are not applied;
        // showFullscreen later stretches the window instead.
        View rootView = LayoutInflater.from(context).inflate(R.layout.ot_n_dialog_layout_task_acquire_success, null);

        countDownRoot = rootView.findViewById(R.id.voice_dialog_task_acquire_count_down_root);
        RelativeLayout adContainer = rootView.findViewById(R.id.voice_dialog_task_ad_container_rl);
        closeButton = rootView.findViewById(R.id.voice_dialog_task_acquire_close);
        countDownText = rootView.findViewById(R.id.voice_dialog_task_acquire_count_down_tv);

        closeButton.setOnClickListener(view -> dismiss());
        rootView.findViewById(R.id.voice_dialog_lucky_cat_again_btn).setOnClickListener(view -> {
            dismiss();
            if (againListener != null) {
                againListener.onClick();
            }
        });

        setContentView(rootView);
        // The first tick is scheduled at inflation, before createAndShow calls show, since the
        // constructor runs inflateView first.
        countDownHandler.sendEmptyMessageDelayed(1, 2000);
    }

    public final void showFullscreen() {
        show();
        Window window = getWindow();
        if (window != null) {
            // A transparent background drops the default dialog frame so only the inflated layout
            // shows, and MATCH_PARENT on both axes stretches it over the screen.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public interface OnAgainClickListener {
        void onClick();
    }
}
