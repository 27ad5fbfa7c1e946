/*
 * Manages the floating ball, the rocket launch pad and the reward dialog as static windows shared
 * by every caller. Each is added through the application's WindowManager with an overlay type
 * chosen by SDK level. While the ball is dragged, showExpandedTip adds the pad, refreshTip lights
 * it when isRocketReady finds the ball over it, and showCollapsedTip removes it. Each create call
 * returns early when its window already exists, and each removal nulls the field so the next drag
 * builds a fresh pad.
 */
package com.util;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvino.batterysp.modules.floatview.FloatWindowSmallView;
import com.belvino.batterysp.modules.floatview.RocketLauncher;
import com.belvino.niuniu.speed.R;

/**
 * The floating ball's windows: the ball itself (FloatWindowSmallView), the rocket launch pad shown at the
 * bottom of the screen while the ball is dragged (the "expanded" state), and the reward dialog shown after a
 * launch. The rocket is ready when the dragged ball is over the launch pad.
 */
public final class FloatTipHelper {

    public interface RewardDialogListener {
        void onClickReward();
    }

    public static FloatWindowSmallView smallWindow;
    /**
     * isRocketReady reads x and y from this object, so the ball's position is only seen there if
     * these same params are moved.
     */
    public static WindowManager.LayoutParams smallParams;
    public static RocketLauncher launcher;
    public static WindowManager.LayoutParams launcherParams;
    public static AlertDialog rewardDialog;

    private FloatTipHelper() {
    }

    public static WindowManager windowManager(Context context) {
        return (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    public static int overlayType() {
        // Android 8.0 and later accept only TYPE_APPLICATION_OVERLAY for app overlays, so
        // TYPE_PHONE is used only on older versions.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
    }

    /** Puts the floating ball on the screen, at the right edge in the middle. */
    public static void createSmallWindow(Context context) {
        if (smallWindow != null) {
            return;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        smallWindow = new FloatWindowSmallView(context.getApplicationContext());
        smallParams = new WindowManager.LayoutParams();
        smallParams.type = overlayType();
        smallParams.format = PixelFormat.RGBA_8888;
        // Touches outside the ball reach the windows behind it, and the ball never takes key focus
        // from the app underneath.
        smallParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        smallParams.gravity = Gravity.START | Gravity.TOP;
        smallParams.width = FloatWindowSmallView.defaultWidth;
        smallParams.height = FloatWindowSmallView.defaultHeight;
        smallParams.x = dm.widthPixels;
        // Uses half the screen height: on a 1920-pixel screen the ball's top edge sits at 960.
        smallParams.y = dm.heightPixels / 2;
        smallWindow.setParams(smallParams);
        windowManager(context).addView(smallWindow, smallParams);
    }

    /** The ball is back to its small state: the launch pad goes. */
    public static void showCollapsedTip(Context context) {
        hideRocketTip(context);
    }

    /** The ball is being dragged as a rocket: the launch pad shows at the bottom of the screen. */
    public static void showExpandedTip(Context context) {
        if (launcher != null) {
            return;
        }
        launcher = new RocketLauncher(context.getApplicationContext());
        launcherParams = new WindowManager.LayoutParams();
        launcherParams.type = overlayType();
        launcherParams.format = PixelFormat.RGBA_8888;
        // The pad is not touchable, so the drag keeps reaching the ball even while it passes over
        // the pad.
        launcherParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        launcherParams.gravity = Gravity.START | Gravity.TOP;
        launcherParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        launcherParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The pad is measured before it is added so its size can place it. With a screen width of
        // 1080 and a pad width of 300, x is 390. With a screen height of 1920 and a pad height of
        // 200, y is 1720, which puts the pad's bottom on the screen's bottom.
        launcher.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        launcherParams.x = (dm.widthPixels - launcher.getMeasuredWidth()) / 2;
        launcherParams.y = dm.heightPixels - launcher.getMeasuredHeight();
        windowManager(context).addView(launcher, launcherParams);
    }

    public static void hideRocketTip(Context context) {
        if (launcher != null) {
            windowManager(context).removeView(launcher);
            // Nulling both fields lets the next showExpandedTip build a new pad; with no pad, the
            // call does nothing.
            launcher = null;
            launcherParams = null;
        }
    }

    /** Closes the reward dialog if it is still up. */
    public static void hideTip(Context context) {
        if (rewardDialog != null) {
            rewardDialog.dismiss();
            rewardDialog = null;
        }
    }

    /** Whether the dragged ball is over the launch pad. */
    public static boolean isRocketReady() {
        // If any window is missing the rocket is not ready, which also covers a pad removed in the
        // middle of a drag.
        if (smallParams == null || launcher == null || launcherParams == null) {
            return false;
        }
        // A pad at x 390 with width 300 accepts ball centres from 390 to 690. A ball at y 1600
        // that is 150 high has its bottom at 1750, past the pad's top at 1720, so it is ready.
        // Only the bottom edge is checked vertically. Before the pad's first layout, getWidth is
        // 0, which leaves a one-pixel range.
        int ballCenterX = smallParams.x + smallParams.width / 2;
        int ballBottom = smallParams.y + smallParams.height;
        return ballCenterX >= launcherParams.x
                && ballCenterX <= launcherParams.x + launcher.getWidth()
                && ballBottom >= launcherParams.y;
    }

    /** Lights the launch pad up while the rocket is over it. */
    public static void refreshTip() {
        if (launcher != null) {
            launcher.setHighlighted(isRocketReady());
        }
    }

    public static void showRewardDialog(Context context, String subText, String title, String message, int iconRes,
                                        String buttonText, final RewardDialogListener listener) {
        // Closes any earlier reward dialog, so only one is up at a time.
        hideTip(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        content.addView(icon);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        content.addView(titleView);
        TextView messageView = new TextView(context);
        messageView.setText(message);
        content.addView(messageView);
        TextView subView = new TextView(context);
        subView.setText(subText);
        content.addView(subView);
        // The dialog is built on the application context and has no activity window, so the
        // overlay type set below is what lets it show.
        rewardDialog = new AlertDialog.Builder(context.getApplicationContext())
                .setView(content)
                .setPositiveButton(buttonText, (dialog, which) -> {
                    // The field is cleared before the listener runs, so the listener may open a
                    // new reward dialog and have it kept.
                    rewardDialog = null;
                    listener.onClickReward();
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> rewardDialog = null)
                .create();
        if (rewardDialog.getWindow() != null) {
            rewardDialog.getWindow().setType(overlayType());
        }
        rewardDialog.show();
    }

    /** Tells the user the screen was captured for the magnifier. */
    public static void showScreenshotTip(Context context) {
        Toast.makeText(context.getApplicationContext(), R.string.screenshot_taken, Toast.LENGTH_SHORT).show();
    }
}
