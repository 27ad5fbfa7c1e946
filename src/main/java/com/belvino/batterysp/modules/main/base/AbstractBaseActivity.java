/*
 * Base activity that, once created, makes the status bar see-through and lets content lay out
 * beneath it, unless a subclass overrides isImmersiveStatusBar to return false. It also writes a
 * DebugLog entry on start, resume and pause. setTranslucentStatusBar is static so any Activity can
 * use it, and it picks its approach from the running API level.
 */
package com.belvino.batterysp.modules.main.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.raldato.common.base.BaseActivity;
import com.belvino.batterysp.util.DebugLog;
import com.util.StatusBarConfig;
import com.belvino.batterysp.util.StringDecoder;

public abstract class AbstractBaseActivity extends BaseActivity implements StatusBarConfig {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate so the window already exists; it always passes true, so dark
        // status bar icons are requested.
        if (isImmersiveStatusBar()) {
            setTranslucentStatusBar(this, true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        DebugLog.logErrorWithMarker(StringDecoder.decode(""),
                StringDecoder.decode(""));
    }


    @Override
    public void onResume() {
        super.onResume();
        DebugLog.logErrorWithMarker(StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

    @Override
    public void onStart() {
        super.onStart();
        DebugLog.logErrorWithMarker(StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    /**
     * Hook for subclasses; returning false leaves the status bar as the theme sets it.
     */
    public boolean isImmersiveStatusBar() {
        return true;
    }

    /**
     * Does nothing below API 19; useDarkFont adds the light-status-bar flag, which asks for dark
     * icons over a light background.
     */
    public static void setTranslucentStatusBar(Activity activity, boolean useDarkFont) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 19
            // API 21 and up lays content out behind the status bar with stable insets;
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect,
            // and the colour is made fully transparent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 21
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                int flags;
                if (useDarkFont) {
                    flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                }else{
                    flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                }

                decorView.setSystemUiVisibility(flags);
                // Android L 支持对状态栏着色
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // 设置状态栏的颜色
                window.setStatusBarColor(Color.TRANSPARENT);
            } else { // 19<=API<21 可使用沉浸式状态栏
                // API 19 to 20 has no status bar colour call, so the translucent-status bit is
                // OR-ed into the existing window flags, keeping the others, and the attributes are
                // written back.
                Window window = activity.getWindow();
                WindowManager.LayoutParams winParams = window.getAttributes();
                // 透明状态栏
                final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                winParams.flags |= bits;
                window.setAttributes(winParams);
            }
        }
    }

}
