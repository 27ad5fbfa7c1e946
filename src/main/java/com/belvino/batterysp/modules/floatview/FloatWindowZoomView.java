/*
 * Draws a floating icon window through WindowManager that can be dragged, and that opens
 * ScreenShotActivity when tapped without moving. ACTION_DOWN records the grab offset and start
 * position and makes the view fully opaque. ACTION_MOVE moves the window with the finger, without
 * edge snapping. ACTION_UP checks for a tap and dims the view again. setParams must be called
 * before any touch, since positions are written into that LayoutParams object.
 */
package com.belvino.batterysp.modules.floatview;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvino.batterysp.modules.screenshot.ScreenShotActivity;
import com.belvino.batterysp.util.AppContext2;
import com.belvino.batterysp.util.EventTracker;
import com.util.FloatTipHelper;
import com.belvino.batterysp.util.LifecycleHelper;
import com.belvino.batterysp.util.PrefsStore;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.niuniu.speed.R;

import java.lang.reflect.Field;

/**
 * 大悬浮窗View的实现
 */

public class FloatWindowZoomView extends LinearLayout {

    /**
     * 记录系统状态栏的高度
     */
    public static int statusBarHeight;

    /**
     * 悬浮窗的图标
     */
    public ImageView zoomImage;

    /**
     * 用于更新悬浮窗位置
     */
    public WindowManager windowManager;

    /**
     * 悬浮窗的参数
     */
    public WindowManager.LayoutParams layoutParams;

    /**
     * 记录当前手指位置在屏幕上的横坐标值
     */
    public float rawX;

    /**
     * 记录当前手指位置在屏幕上的纵坐标值
     */
    public float rawY;

    /**
     * 记录手指按下时在屏幕上的横坐标的值
     */
    public float startRawX;

    /**
     * 记录手指按下时在屏幕上的纵坐标的值
     */
    public float startRawY;

    /**
     * 记录手指按下时在大悬浮窗的View上的横坐标的值
     */
    public float touchX;

    /**
     * 记录手指按下时在大悬浮窗的View上的纵坐标的值
     */
    public float touchY;

    /**
     * 记录悬浮窗图标的宽
     */
    public static int zoomWidth;


    /**
     * 记录悬浮窗图标的高
     */
    public static int zoomHeight;


    public FloatWindowZoomView(Context context) {
        this(context, null);
    }

    public FloatWindowZoomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatWindowZoomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        StringDecoder.decode("");
        // The service name is supplied by StringDecoder. The static zoomWidth and zoomHeight are
        // then taken from the icon's layout params, so each new instance overwrites them.
        windowManager = (WindowManager) context.getSystemService(StringDecoder.decode(""));
        LayoutInflater.from(context).inflate(R.layout.float_window_zoom, this);
        zoomImage = findViewById(R.id.iv_zoom);
        zoomWidth = zoomImage.getLayoutParams().width;
        zoomHeight = zoomImage.getLayoutParams().height;
    }

    /**
     * 设置悬浮窗的参数
     */
    public void setParams(WindowManager.LayoutParams params) {
        layoutParams = params;
    }

    /**
     * Returns true for every event, so the whole gesture is delivered here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 手指按下时记录必要数据,纵坐标的值都需要减去状态栏高度
                touchX = event.getX();
                touchY = event.getY();
                startRawX = event.getRawX();
                startRawY = event.getRawY() - getStatusBarHeight();
                rawX = event.getRawX();
                rawY = event.getRawY() - getStatusBarHeight();
                setAlpha(1.0f);
                break;
            case MotionEvent.ACTION_MOVE:
                // 手指移动时,更新悬浮窗的位置
                rawX = event.getRawX();
                rawY = event.getRawY() - getStatusBarHeight();
                updatePosition();
                break;
            case MotionEvent.ACTION_UP:
                // Only a gesture with no position change since ACTION_DOWN counts as a tap,
                // because every MOVE updates rawX and rawY.
                if (startRawX == rawX && startRawY == rawY) {
                    openScreenShot();
                    EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
                }
                // The icon goes back to 60% opacity after each release, whether it was a tap or a
                // drag.
                setAlpha(0.6f);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 截图事件
     */
    public final void openScreenShot() {
        // Reports the tap, shows the screenshot tip and writes false to a preference key. The
        // activity is launched only when LifecycleHelper reports ready, and otherwise nothing
        // starts. NEW_TASK is needed because the context of an overlay view is not an Activity. A
        // failing send is caught and printed.
        EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));

        FloatTipHelper.showScreenshotTip(getContext());

        PrefsStore.put(getContext(), StringDecoder.decode(""), false);

        // 启动
        Intent intent = new Intent(getContext(), ScreenShotActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (LifecycleHelper.of(AppContext2.get()).isReady()) {
            try {
                PendingIntent.getActivity(AppContext2.get(), 0, intent, 0).send();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 更新大悬浮窗在屏幕中的位置。
     */
    public final void updatePosition() {
        // Keeps the grabbed point under the finger. For example, rawY=440 and touchY=25 give
        // y=415.
        layoutParams.x = (int) (rawX - touchX);
        layoutParams.y = (int) (rawY - touchY);
        windowManager.updateViewLayout(this, layoutParams);
    }

    /**
     * 获取手机状态栏高度
     */
    private int getStatusBarHeight() {
        // Uses its own static cache, separate from the small view's. Zero means the height is not
        // yet known, so a failed lookup is retried on the next call.
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName(StringDecoder.decode(""));
                Object obj = c.newInstance();
                Field field = c.getField(StringDecoder.decode(""));
                int x = (Integer) field.get(obj);
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }
}
