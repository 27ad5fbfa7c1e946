/*
 * Draws a draggable floating window through WindowManager and drives it entirely from its own
 * touch events. ACTION_DOWN records where the finger grabbed the view. ACTION_MOVE swaps in the
 * expanded rocket image and moves the window with the finger. ACTION_UP either launches the
 * rocket, when FloatTipHelper.isRocketReady reports true, or collapses the window and snaps it to
 * the nearer screen edge, treating an unmoved touch as a click. A launch runs RocketAnimTask,
 * which lifts the window in steps, then restores the collapsed icon at an edge and shows one of
 * three reward dialogs in turn. setParams must be called before any touch, because every move
 * writes into that LayoutParams object.
 */
package com.belvino.batterysp.modules.floatview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belvino.batterysp.modules.main.wechatclean.wechat.WeChatCleanActivity;
import com.belvino.batterysp.modules.storage.ScanJunkActivity;
import com.belvino.batterysp.modules.viruskillnew.VirusKillActivity;
import com.belvino.batterysp.util.EventTracker;
import com.util.FloatTipHelper;
import com.belvino.batterysp.util.PrefsStore;
import com.belvino.batterysp.util.PrefsUtils;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.niuniu.speed.R;

import java.lang.reflect.Field;

/**
 * 小悬浮窗View的实现
 */

public class FloatWindowSmallView extends LinearLayout {

    /**
     * 记录小悬浮窗的宽度
     */
    public static int defaultWidth;

    /**
     * 记录小悬浮窗的高度
     */
    public static int defaultHeight;

    /**
     * 记录系统状态栏的高度
     */
    public static int statusBarHeight;

    /**
     * 是否有触摸操作中
     */
    public static boolean isTouching;

    /**
     * Every entry must be granted, or startActivityIfPermitted returns without starting anything.
     */
    public  String[] permissions = {
            StringDecoder.decode("")};

    /**
     * 用于更新小悬浮窗的位置
     */
    public WindowManager windowManager;

    /**
     * 小悬浮窗的参数
     */
    public WindowManager.LayoutParams layoutParams;

    /**
     * 小悬浮窗中的火箭图标
     */
    public ImageView rocketImage;

    /**
     * 小悬浮窗的布局
     */
    public RelativeLayout smallWindowLayout;

    /**
     * 拖动时显示的火箭
     */
    public ImageView expandedRocketImage;
    /**
     * Shown in place of the rocket icon by showWaterWave, and hidden again at the end of each
     * launch in onPostExecute.
     */
    public WaterWaveProgress waterWaveProgress;

    /**
     * 记录火箭宽
     */
    public int expandedWidth;

    /**
     * 记录火箭高
     */
    public int expandedHeight;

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
     * 记录手指按下时在小悬浮窗的View上的横坐标的值
     */
    public float touchOffsetX;

    /**
     * 记录手指按下时在小悬浮窗的View上的纵坐标的值
     */
    public float touchOffsetY;

    public FloatWindowSmallView(Context context) {
        this(context, null);
    }

    public FloatWindowSmallView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates float_window_small into this view and caches sizes from the child views' layout
     * params, not from measured sizes. The static defaultWidth and defaultHeight are overwritten
     * by each new instance. The WindowManager comes from getSystemService with a name supplied by
     * StringDecoder.
     */
    public FloatWindowSmallView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        windowManager = (WindowManager) context.getSystemService(StringDecoder.decode(""));
        LayoutInflater.from(context).inflate(R.layout.float_window_small, this);
        smallWindowLayout = findViewById(R.id.small_window_layout);
        rocketImage = findViewById(R.id.img_rocket);
        defaultWidth = smallWindowLayout.getLayoutParams().width;
        defaultHeight = smallWindowLayout.getLayoutParams().height;
        expandedRocketImage = findViewById(R.id.rocket_img);
        expandedWidth = expandedRocketImage.getLayoutParams().width;
        expandedHeight = expandedRocketImage.getLayoutParams().height;
        waterWaveProgress = findViewById(R.id.waterWaveProgress);
    }

    /**
     * Keeps the reference itself, so every later change to x, y, width or height edits the
     * caller's LayoutParams object, and that object is what gets passed back to updateViewLayout.
     */
    public void setParams(WindowManager.LayoutParams params) {
        layoutParams = params;
    }

    /**
     * 开启火箭发射动画
     */
    public final void startRocketAnimation() {
        // A fresh task is built on every call, because an AsyncTask instance can be executed only
        // once.
        RocketAnimTask task = new RocketAnimTask();
        task.execute();
    }

    public void showWaterWave() {
        waterWaveProgress.setVisibility(VISIBLE);
        rocketImage.setVisibility(GONE);
    }

    /**
     * Moves the window upward off the top of the screen in the background, then resets the window
     * on the UI thread in onPostExecute.
     */
    public class RocketAnimTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... objects) {
            // Each step lowers y by 100 and sleeps 1 ms, so the loop ends at the first y that is
            // zero or below. For example, y=450 gives 350, 250, 150, 50 and -50, which is five
            // steps. A y that is already 0 or negative skips the loop.
            while (layoutParams.y > 0) {

                layoutParams.y -= 100;
                // The window itself is moved in onProgressUpdate, which runs on the UI thread,
                // where WindowManager calls belong.
                publishProgress();
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            try {
                // Leaves the window off screen for half a second before onPostExecute brings it
                // back.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Void... values) {

            // A null token means the view is no longer attached to a window. updateViewLayout
            // would throw on a detached view, so that step is skipped.
            if (getWindowToken() != null) {
                windowManager.updateViewLayout(FloatWindowSmallView.this, layoutParams);
            }
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // Reports the launch and stores the current time under a preference key given by
            // StringDecoder.
            EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
            PrefsUtils.putLong(StringDecoder.decode(""), System.currentTimeMillis());
            smallWindowLayout.setVisibility(GONE);
            expandedRocketImage.setVisibility(VISIBLE);
            FloatTipHelper.showCollapsedTip(getContext());
            smallWindowLayout.setVisibility(GONE);
            expandedRocketImage.setVisibility(GONE);
            // isTouching was set false on ACTION_UP, so this takes the collapsed branch: it
            // restores the default size, shows the small layout and hides the rocket image.
            updateLayoutForState();
            // Repeats the edge snap from the last finger x. y goes back to where the window sat
            // when the finger went down. For example, startRawY=800 and touchOffsetY=30 give
            // y=770.
            final DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            // 刷新左右位置
            if (rawX > dm.widthPixels / 2) {
                // 靠右走
                layoutParams.x = dm.widthPixels;
            } else {
                // 靠左走
                layoutParams.x = 0;
            }
            // 刷新上下位置
            layoutParams.y = (int) (startRawY - touchOffsetY);
            windowManager.updateViewLayout(FloatWindowSmallView.this, layoutParams);
            waterWaveProgress.setVisibility(GONE);
            rocketImage.setVisibility(VISIBLE);
            rocketImage.setImageResource(R.drawable.green_rocket);
            // Compares the stored time with now. More than 60000 ms (one minute) since the last
            // launch selects the first subtext, and anything shorter selects the second. The
            // default of 0L makes the first launch take the first subtext. The time is then
            // overwritten with now.
            long topTaskTime = (Long) PrefsStore.get(getContext(), StringDecoder.decode(""), 0L);
            String subText = (System.currentTimeMillis() - topTaskTime) > 60000 ? StringDecoder.decode("") : StringDecoder.decode("");
            PrefsStore.put(getContext(), StringDecoder.decode(""), System.currentTimeMillis());
            // clickCount modulo 3 rotates the dialog between junk scan (0), WeChat clean (1) and
            // virus kill (2). Because clickCount is incremented afterwards, successive launches
            // cycle 0, 1, 2, 0 and so on. Each reward button goes through the permission check in
            // startActivityIfPermitted.
            switch (clickCount % 3) {
                case 0:
                    FloatTipHelper.showRewardDialog(getContext(), subText, StringDecoder.decode(""), StringDecoder.decode(""), R.drawable.icon_dialog_junk, StringDecoder.decode(""), new FloatTipHelper.RewardDialogListener() {
                        @Override
                        public void onClickReward() {
                            EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
                            startActivityIfPermitted(new Intent(getContext(), ScanJunkActivity.class));
                        }
                    });
                    break;
                case 1:
                    FloatTipHelper.showRewardDialog(getContext(), subText, StringDecoder.decode(""), StringDecoder.decode(""), R.drawable.icon_dialog_wechat, StringDecoder.decode(""), new FloatTipHelper.RewardDialogListener() {
                        @Override
                        public void onClickReward() {
                            EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
                            startActivityIfPermitted(new Intent(getContext(), WeChatCleanActivity.class));
                        }
                    });
                    break;
                case 2:
                    FloatTipHelper.showRewardDialog(getContext(), subText, StringDecoder.decode(""), StringDecoder.decode(""), R.drawable.icon_dialog_deep, StringDecoder.decode(""), new FloatTipHelper.RewardDialogListener() {
                        @Override
                        public void onClickReward() {
                            startActivityIfPermitted(VirusKillActivity.newIntent(getContext()));
                        }
                    });
                    break;
            }
            clickCount++;
        }
    }

    /**
     * 记录火箭发射的次数
     */
    public int clickCount;

    /**
     * Stops silently at the first permission that is not granted. Otherwise it adds two extras
     * named by StringDecoder, sets the second to false, and starts the activity.
     * FLAG_ACTIVITY_NEW_TASK is required because the context of an overlay view is not an
     * Activity. NO_ANIMATION suppresses the transition.
     */
    public void startActivityIfPermitted(Intent intent) {
        for (String permission : permissions) {
            boolean permissionGranted = ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_GRANTED;
            if (!permissionGranted) {
                return;
            }
        }
        getContext().startActivity(intent.putExtra(StringDecoder.decode(""), StringDecoder.decode("")).putExtra(StringDecoder.decode(""), false).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
    }

    /**
     * 用于监听小悬浮窗的触摸操作
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // getAction is compared unmasked, and returning true consumes every event, so the MOVE and
        // UP events of the same gesture keep arriving here.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouching = true;

                // 手指按下时记录必要数据,纵坐标的值都需要减去状态栏高度
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                startRawX = event.getRawX();
                // Screen y minus the status bar height puts the value in the same coordinates as
                // layoutParams.y. For example, a raw y of 500 with a 60 px bar gives 440.
                startRawY = event.getRawY() - getStatusBarHeight();
                rawX = event.getRawX();
                rawY = event.getRawY() - getStatusBarHeight();
                break;
            case MotionEvent.ACTION_MOVE:
                // 手指移动时,更新小悬浮窗的位置
                rawX = event.getRawX();
                rawY = event.getRawY() - getStatusBarHeight();
                // The first move expands the window to the rocket size and snaps x to an edge.
                // updatePosition then immediately replaces x and y with the finger-based position.
                updateLayoutForState();
                updatePosition();
                break;
            case MotionEvent.ACTION_UP:
                // 手指松开时进行判断,如果火箭就绪就发射火箭，否则进行贴边，未移动时按点击处理
                isTouching = false;
                // On a launch the window stays expanded until RocketAnimTask finishes. Otherwise
                // updateLayoutForState collapses it and snaps it to an edge.
                if (FloatTipHelper.isRocketReady()) {
                    startRocketAnimation();
                    EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
                } else {
                    updateLayoutForState();
                    // DOWN sets the start and current values equal, and any MOVE event updates
                    // rawX and rawY. So only a gesture whose position never changed is treated as
                    // a click.
                    if (startRawX == rawX && startRawY == rawY) {
                        // 位置未变化视为点击
                        handleClick();
                        EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 处理具体的点击操作
     *
     */
    public final void handleClick() {
        // A click only hides the two tips and does not start anything.
        FloatTipHelper.hideRocketTip(getContext());
        FloatTipHelper.hideTip(getContext());
    }

    /**
     * 更新小悬浮窗在屏幕中的位置
     */
    public final void updatePosition() {
        // Subtracts the grab offset inside the view, so the point the finger pressed stays under
        // the finger. For example, rawX=300 and touchOffsetX=20 give x=280.
        layoutParams.x = (int) (rawX - touchOffsetX);
        layoutParams.y = (int) (rawY - touchOffsetY);
        windowManager.updateViewLayout(this, layoutParams);
        FloatTipHelper.refreshTip();
    }

    /**
     * 根据当前的触摸状态去更新小悬浮窗的UI
     */
    public final void updateLayoutForState() {
        // This has three outcomes. While touching with the rocket hidden, it expands once and
        // shows the rocket. While touching with the rocket already shown, it only snaps x. When
        // not touching, it collapses. In every case x then becomes 0 or the screen width,
        // depending on which half rawX lies in. With a width of 1080, rawX=600 is greater than
        // 540, so x=1080. The y set in the expanded branch takes effect through the final
        // updateViewLayout.
        final DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        if (isTouching && expandedRocketImage.getVisibility() != VISIBLE) {
            // 手指按住且火箭不可见时执行
            // 改变悬浮窗的参数
            layoutParams.width = expandedWidth;
            layoutParams.height = expandedHeight;
            windowManager.updateViewLayout(FloatWindowSmallView.this, layoutParams);
            smallWindowLayout.setVisibility(GONE);
            // 显示火箭的图片
            expandedRocketImage.setVisibility(VISIBLE);
            FloatTipHelper.showExpandedTip(getContext());
            // 刷新上下位置
            layoutParams.y = (int) (startRawY - touchOffsetY);
        } else if (!isTouching) {
            // 不在触摸操作
            layoutParams.width = defaultWidth;
            layoutParams.height = defaultHeight;
            windowManager.updateViewLayout(FloatWindowSmallView.this, layoutParams);
            smallWindowLayout.setVisibility(VISIBLE);
            // 隐藏火箭图片
            expandedRocketImage.setVisibility(GONE);
            FloatTipHelper.showCollapsedTip(getContext());
        }
        // 刷新左右位置
        if (rawX > dm.widthPixels / 2) {
            // 靠右走
            layoutParams.x = dm.widthPixels;
        } else {
            // 靠左走
            layoutParams.x = 0;
        }
        windowManager.updateViewLayout(this, layoutParams);
    }

    /**
     * 获取手机状态栏高度
     */
    private int getStatusBarHeight() {
        // Zero means the height has not been read yet, so the result is cached in the static field
        // after the first success. A failed lookup leaves 0, so it is retried on each call and y
        // values go uncorrected meanwhile. The lookup loads a class named by StringDecoder,
        // instantiates it and reads an int field from it. That int is used as a dimension resource
        // id and converted to pixels.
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
