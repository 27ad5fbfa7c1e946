/*
 * Shows a full-screen, non-cancelable reward dialog with the coin count and account balance, kept
 * in one static Dialog so a second call is ignored while one is visible. Unless the app is
 * ad-free, a banner ad loads into the dialog and the close icon appears only after a four-second
 * countdown; otherwise it appears at once. Closing invokes the optional Callback2, while the
 * double button (hidden for rewards already doubled) dismisses and starts a video ad instead.
 * canShow() gates display on a day and count stored in preferences.
 */
package com.belvino.batterysp.util;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gd.coin.R;
import com.belvino.batterysp.view.ScaleTextView;

public class GoldCoinDialog {

    public interface Listener {
    }

    /**
     * Shared by all calls; show() replaces it each time unless the current one is still showing.
     */
    public static Dialog dialog;

    public static Dialog getDialog() {
        return dialog;
    }

    public static final String KEY_THRESHOLD = ColorStrings.decode("");
    public static final String KEY_DATE = ColorStrings.decode("");
    public static final String KEY_COUNT = ColorStrings.decode("");

    /**
     * On the first call with no stored date, today is stored so the date check passes. Returns
     * true only if the stored date is today and the count has reached the threshold (defaults 5
     * and 0): count 4 gives false, count 5 gives true. Nothing here resets the count or date on a
     * new day.
     */
    public static boolean canShow() {
        String today = DateFormats.formatNow(DateFormats.DAY_PATTERN);
        String date = Prefs.getString3(KEY_DATE, null);
        if (TextUtils.isEmpty(date)) {
            date = today;
            Prefs.putString(KEY_DATE, today);
        }
        int threshold = Prefs.getInt3(KEY_THRESHOLD, 5);
        int count = Prefs.getInt3(KEY_COUNT, 0);
        return today.equals(date) && threshold <= count;
    }

    public static String getMoneyText() {
        String money = NumberFormats.format(Sdk.impl.getAccount().getBalance());
        money += ColorStrings.decode("");
        return money;
    }

    public static void show(Context context, TrackFlags gld, Callback2 callback) {
        show(context, gld, null, callback);
    }

    public static void show(final Context context, final TrackFlags gld, Listener listener, final Callback2 callback) {
        // Returns without effect, dropping the new reward and callback, while a dialog is already
        // visible.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new Dialog(context, R.style.s_cui_dialog_gold_coin);
        dialog.setContentView(R.layout.s_cui_dialog_gold_coin);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView coinCount = dialog.findViewById(R.id.tv_gold_coin_count);
        coinCount.setText(ColorStrings.decode("")
                + NumberFormats.format(gld.coins)
                + ColorStrings.decode(""));
        TextView tvMoney = dialog.findViewById(R.id.tv_money);
        String money = getMoneyText();
        if (!TextUtils.isEmpty(money)) {
            tvMoney.setVisibility(View.VISIBLE);
            tvMoney.setText(ColorStrings.decode("") + money);
        }
        final TextView countdown = dialog.findViewById(R.id.tv_countdown);
        final ImageView imgClose = dialog.findViewById(R.id.img_close);
        CountDownTimer countDownTimer = null;
        if (!AppHolder.Companion.isAdFree()) {
            // 弹出广告
            RelativeLayout viewGroup = dialog.findViewById(R.id.viewGroup);
            RelativeLayout adParent = dialog.findViewById(R.id.adView);
            showBannerAd(context, viewGroup, adParent, ColorStrings.decode(""));
            // Ticks about once a second; integer division drops the fraction, so 2500 ms left
            // shows "2". onFinish swaps the countdown for the close icon.
            countDownTimer = new CountDownTimer(4000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    countdown.setText(millisUntilFinished / 1000 + "");
                }

                @Override
                public void onFinish() {
                    countdown.setVisibility(View.GONE);
                    imgClose.setVisibility(View.VISIBLE);
                }
            }.start();
        } else {
            countdown.setVisibility(View.GONE);
            imgClose.setVisibility(View.VISIBLE);
        }
        ScaleTextView btnVideoDouble = dialog.findViewById(R.id.tv_video_double);
        if (gld.doubled) {
            btnVideoDouble.setCompoundDrawables(null, null, null, null);
            btnVideoDouble.setGravity(Gravity.CENTER);
            btnVideoDouble.setText(ColorStrings.decode(""));
            btnVideoDouble.setVisibility(View.GONE);
        }
        // Final copy so the click listener can cancel it; null in the ad-free case, where no timer
        // was made.
        final CountDownTimer finalCountDownTimer = countDownTimer;
        btnVideoDouble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the video path the callback is not invoked, and the timer is cancelled so
                // onFinish no longer touches views of the dismissed dialog.
                dialog.dismiss();
                if (!gld.doubled) {
                    showVideoAd(context, gld);
                    if (finalCountDownTimer != null) {
                        finalCountDownTimer.cancel();
                    }
                } else {
                    if (callback != null) {
                        callback.onResult();
                    }
                }
            }
        });
        dialog.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onResult();
                }
            }
        });
        // If the context is no longer alive the dialog is built but never shown; since it is not
        // showing, the next call builds a fresh one.
        if (ActivityStateChecker.isAlive(context)) {
            dialog.show();
        }
    }

    public static void showVideoAd(Context context, TrackFlags gld) {
        if (!ActivityStateChecker.isAlive(context)) {
            return;
        }
        AdLoader.loadVideo(context, ColorStrings.decode(""), new VideoAdListener() {
        });
    }

    public static void showBannerAd(Context context, RelativeLayout viewGroup, RelativeLayout adParent, String adUnitId) {
        int appWidth = DisplayUtils.getScreenWidth(context);
        // Width is the screen width in dp less 42; the height of -1 is passed to the loader as
        // given.
        int width = DisplayUtils.pxToDp(context, appWidth) - 42;
        int height = -1;

        if (!ActivityStateChecker.isAlive(context)) {
            return;
        }
        final BannerAdListener callback = new BannerAdListener() {

        };
        AdLoader.loadBanner(context, width, height, adUnitId, callback);
    }

    public interface Callback2 {
        void onResult();
    }
}
