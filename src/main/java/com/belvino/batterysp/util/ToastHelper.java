/*
 * Shows a GuideLayout view as a long toast. check builds the view from the weakly held context and
 * sets the toast window's width and flags through reflected layout parameters. It then shows the
 * toast and starts scheduleAutoHide. That schedule re-shows the toast every 3 seconds from a Timer
 * thread. At 5 seconds, on the main thread, it cancels the toast and stops the timer, so the toast
 * shows at 0 and 3 seconds and hides at 5.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

import mobi.android.guide.GuideLayout;

public class ToastHelper implements Condition {

    /**
     * Held weakly so the helper does not keep the context or toast alive. Once either is
     * collected, check returns false or showOrCancel does nothing.
     */
    public WeakReference<Context> contextRef;
    public WeakReference<Toast> toastRef;

    public DelayedChecker.Config  callback;

    public ToastHelper(Context context, @NonNull DelayedChecker.Config callback) {
        contextRef = new WeakReference<>(context);
        this.callback = callback;
    }

    /**
     * Returns null if the reflective call fails, and check then leaves the window width and flags
     * at the toast's defaults.
     */
    public final WindowManager.LayoutParams getLayoutParams(Toast toast) {

        // 通过反射取得Toast内部的布局参数
        WindowManager.LayoutParams params = null;

        try {

            Method method = Toast.class.getDeclaredMethod(StringDecoder.decode(""));

            method.setAccessible(true);

            params = (WindowManager.LayoutParams) method.invoke(toast);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return params;

    }

    /**
     * 0 shows the toast and any other value cancels it; scheduleAutoHide passes 4 to cancel.
     */
    public final void showOrCancel(int what) {
        if (toastRef == null) {
            return;
        }
        Toast toast = toastRef.get();
        if (toast == null) {
            return;
        }
        switch (what) {
            case 0:
                toast.show();
                break;
            default:
                toast.cancel();
                break;
        }
    }

    /**
     * Returns true only after the toast is shown and hiding is scheduled. Any exception while
     * building or showing it is logged and yields false.
     */
    @Override
    public boolean check() {
        if (contextRef == null) {
            return false;
        }

        Context appContext = contextRef.get();

        if (appContext == null) {
            return false;
        }
        try {
            GuideLayout guideLayout = new GuideLayout(appContext, callback);

            Toast toast = Toast.makeText(appContext, "", Toast.LENGTH_LONG);

            WindowManager.LayoutParams params = getLayoutParams(toast);

            if (params != null) {
                params.width = guideLayout.getGuideWidth();
                // FLAG_NOT_TOUCHABLE lets touches pass to the windows beneath, and
                // FLAG_KEEP_SCREEN_ON keeps the display awake while the toast shows.
                params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            }
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, guideLayout.getGuideY());
            toast.setView(guideLayout);
            toast.setMargin(0, 0);
            toast.show();
            toastRef = new WeakReference<>(toast);
            scheduleAutoHide();
        } catch (Exception e) {
            e.printStackTrace();
            Log.w(StringDecoder.decode(""), StringDecoder.decode("") +
                    e.getMessage());
            return false;
        }
        return true;
    }

    public final void scheduleAutoHide() {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                showOrCancelFor(ToastHelper.this,0);
            }
        }, 3000, 3000);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                showOrCancelFor(ToastHelper.this,4);
                timer.cancel();
            }
        }, 5000);
    }

    public static void showOrCancelFor(ToastHelper toast, int show) {
        toast.showOrCancel(show);
    }
}
