/*
 * A singleton: callers set the view or icon, content, button text and callback, then call tryShow.
 * tryShow adds an overlay window to the application's WindowManager and keeps it in shownView
 * until dismiss removes it. Both buttons dismiss first and then tell the listener captured at show
 * time. After showing, only the custom view is cleared. Icon, content, button text and callback
 * stay for later alerts.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvino.niuniu.speed.R;

/**
 * The battery alert shown over other apps (after charging, at low battery): an icon and a text, or a view of
 * its own, a button to optimize and one to close. It shows only with the permission to draw over other apps,
 * and one at a time.
 */
public final class FloatAlertWindow {

    public interface ActionListener {
        void onOptimize();

        void onDismiss();
    }

    public static final FloatAlertWindow INSTANCE = new FloatAlertWindow();

    public View customView;
    public int iconRes;
    public String content;
    public int optimizeTextRes;
    public ActionListener callback;
    /**
     * Non-null exactly while an alert is attached. This is what makes one alert at a time.
     */
    public View shownView;

    public static FloatAlertWindow getInstance() {
        return INSTANCE;
    }

    public void setCustomView(View view) {
        customView = view;
    }

    public void setIcon(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOptimizeText(int textRes) {
        optimizeTextRes = textRes;
    }

    public void setCallback(ActionListener callback) {
        this.callback = callback;
    }

    public boolean isShown() {
        return shownView != null;
    }

    /** Shows the alert if it may; says whether it did. */
    public boolean tryShow() {
        Context context = AppContext2.getContext();
        // From Android 6.0 the draw-over-apps permission is checked. Below that, it is granted at
        // install.
        if (isShown() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context))) {
            return false;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.float_alert_window, null);
        FrameLayout container = view.findViewById(R.id.fl_content);
        if (customView != null) {
            // addView fails for a view that still has a parent, so a view reused from an earlier
            // alert is detached first.
            if (customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            container.addView(customView);
        } else {
            // Icon and content apply only when no custom view was given. An icon of 0 keeps the
            // layout's own image.
            ImageView icon = view.findViewById(R.id.iv_icon);
            if (iconRes != 0) {
                icon.setImageResource(iconRes);
            }
            ((TextView) view.findViewById(R.id.tv_content)).setText(content);
        }
        TextView optimize = view.findViewById(R.id.tv_optimize);
        // 0 keeps the layout's own button text.
        if (optimizeTextRes != 0) {
            optimize.setText(optimizeTextRes);
        }
        // Captured now, so a later setCallback does not change what this alert calls.
        final ActionListener listener = callback;
        optimize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window is removed before the listener runs, so the listener may show a new
                // alert at once.
                dismiss();
                if (listener != null) {
                    listener.onOptimize();
                }
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Android 8.0 and later require TYPE_APPLICATION_OVERLAY for windows over other apps.
        // Earlier versions use TYPE_PHONE.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        // Not focusable, so key presses, including back, go to the app underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowManager(context).addView(view, params);
        shownView = view;
        // Clears only the custom view, so the next alert shows icon and content unless a new view
        // is set.
        customView = null;
        return true;
    }

    public static WindowManager windowManager(Context context) {
        // Uses the application context so the window is not tied to an activity.
        return (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    public void dismiss() {
        if (shownView != null) {
            try {
                windowManager(shownView.getContext()).removeView(shownView);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            shownView = null;
        }
    }
}
