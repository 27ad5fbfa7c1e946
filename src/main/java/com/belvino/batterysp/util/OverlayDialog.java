/*
 * Shows a guide overlay window for five seconds. As a Condition, its check() reports whether the
 * overlay was added. check resolves the context from a weak reference and gets the WindowManager.
 * On restricted vendors it also requires overlay permission. It then builds a GuideLayout, adds it
 * with params from createLayoutParams, and schedules dismiss on the main looper. dismiss removes
 * the view only if the context and the overlay are still reachable and the view is still attached.
 * Holding both through weak references lets them be collected while this object lives.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

import mobi.android.guide.GuideLayout;

public class OverlayDialog implements Condition {

    public WeakReference<Context> contextRef;
    public WeakReference<GuideLayout> overlayRef;
    public DelayedChecker.Config listener;

    public OverlayDialog(Context context, @NonNull DelayedChecker.Config listener) {
        this.contextRef = new WeakReference<>(context);
        this.listener = listener;
    }

    public final WindowManager.LayoutParams createLayoutParams(Context context, GuideLayout guideLayout) {
        int apiCode = ApiLevelHelper.resolveApiCode();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                apiCode,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        // Replaces the TRANSLUCENT format given to the constructor.
        layoutParams.format = PixelFormat.RGBA_8888;
        // Overwrites the FLAG_LAYOUT_IN_SCREEN given to the constructor. The window takes no
        // focus, and touches outside it pass to the windows behind.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // With TOP gravity, y counts down from the top edge. For example, a 1920 px screen, a 300
        // px guide and a 100 px offset give y = 1520, so the guide's bottom sits 100 px above the
        // screen bottom.
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        layoutParams.height = guideLayout.getGuidView();
        layoutParams.width = guideLayout.getGuideWidth();
        // 计算 y 的位置 = 屏幕高度 - 引导高度 - 引导的 y 偏移

        layoutParams.y = ScreenSize.getScreenHeight(context) - guideLayout.getGuidView() - guideLayout.getGuideY();
        return layoutParams;
    }

    @Override
    public boolean check() {
        if (contextRef == null) {
            return false;
        }
        Context context = contextRef.get();
        if (context == null) {
            return false;
        }
        String service = StringResolver.decode("");
        WindowManager windowManager = (WindowManager) context.getSystemService(service);
        if (windowManager == null) {
            return false;
        }
        // Overlay permission is checked only on restricted vendors. Elsewhere addView is tried
        // directly, and any failure lands in the catch.
        if (DeviceUtil.isRestrictedVendor()) {
            if (!PermissionUtils.checkOverlayPermission(context)) {
                return false;
            }
        }
        try {
            GuideLayout guideLayout = new GuideLayout(context,listener);
            WindowManager.LayoutParams layoutParams = createLayoutParams(context, guideLayout);
            windowManager.addView(guideLayout, layoutParams);
            // Stored only after addView succeeds, so dismiss finds nothing when adding failed.
            overlayRef = new WeakReference<>(guideLayout);
            scheduleDismiss();
            return true;
        } catch (Exception e) {

            // Add failures are logged with the exception message, and check then returns false.
            Log.w(StringResolver.decode(""),StringResolver.decode("")+e.getMessage());
        }

        return false;
    }

    public final void scheduleDismiss(){
        // Posts to the main looper whichever thread called check; 5 * 1000 ms is five seconds.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 5 * 1000);
    }

    public boolean dismiss(){
        if (contextRef == null) {
            return false;
        }
        Context context = contextRef.get();
        if (context == null) {
            return false;
        }
        if (overlayRef == null) {
            return false;
        }
        GuideLayout overlay = overlayRef.get();
        if (overlay == null) {
            return false;
        }
        // A view no longer attached to a window, for example one already removed, is skipped, so
        // removeView is not called twice.
        if (overlay.getParent() == null) {
            return false;
        }
        String service = StringResolver.decode("");
        WindowManager windowManager = (WindowManager) context.getSystemService(service);
        if (windowManager == null) {
            return false;
        }
        windowManager.removeView(overlay);
        // Returns false on every path, including after a removal.
        return false;
    }
}
