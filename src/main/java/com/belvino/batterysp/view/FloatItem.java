/*
 * A clickable tile, built from layout_float_item, that shows an icon, a title and an optional junk
 * size, and on click starts one of eight feature activities picked by its itemType attribute. The
 * constructor reads icon, title and type from styled attributes, but the child views exist only
 * after onFinishInflate inflates the layout and initViews looks them up. So setIconState and
 * setJunkInfo need inflation first, while setIcon and setTitle store the value and apply it once
 * the views exist. A click passes ClickThrottle, may be diverted to a FloatMenu overlay by the
 * manufacturer and AppOps checks, and otherwise goes through launchIfPermitted.
 */
package com.belvino.batterysp.view;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvino.batterysp.modules.FloatBall.FloatMenu;
import com.belvino.batterysp.modules.cpuCooling.CoolActivity;
import com.belvino.batterysp.modules.main.deepclean.DeepCleanManagerAct2;
import com.belvino.batterysp.modules.main.netspeedtest.NetSpeedTestActivity;
import com.belvino.batterysp.modules.main.wechatclean.wechat.WeChatCleanActivity;
import com.belvino.batterysp.modules.phoneBoost.NewBoostActivity;
import com.belvino.batterysp.modules.powerOptimize.activities.BatteryActivity;
import com.belvino.batterysp.modules.storage.ScanJunkActivity;
import com.belvino.batterysp.modules.viruskillnew.VirusKillActivity;
import com.belvino.niuniu.speed.R;
import com.util.FloatTipHelper;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.ScreenUtils2;
import com.belvino.batterysp.util.ClickThrottle;
import com.belvino.batterysp.util.AppContext2;
import com.belvino.batterysp.util.DisplayUtils;

import java.lang.reflect.Method;

/**
 * 悬浮框功能模块
 */
public class FloatItem extends FrameLayout implements View.OnClickListener {

    /**
     * Child views stay null until initViews runs from onFinishInflate.
     */
    public ImageView iconView;
    public ImageView iconBgView;
    public TextView titleText;
    public TextView junkSizeText;
    /**
     * These hold the styled attribute values read in the constructor; onFinishInflate copies icon
     * and title into the views.
     */
    public Drawable icon;
    public String title;
    public int itemType;
    /**
     * Holds the menu created by the latest showFloatMenu call; hideFloatMenu removes this one.
     */
    public FloatMenu floatMenu;
    /**
     * Built lazily on the first showFloatMenu call and reused for every later menu.
     */
    public WindowManager.LayoutParams layoutParams;
    /**
     * launchIfPermitted starts an activity only when every entry here is granted.
     */
    public String[] permissions = new String[]{StringDecoder.decode("")};

    public FloatItem(Context context) {
        this(context, null);
    }

    public FloatItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Indices 3, 0 and 1 below are positions in the FloatModuleItem styleable; itemType
        // defaults to 0, which matches no case in onClick, so such a tile launches nothing.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
            com.belvino.batterysp.R.styleable.FloatModuleItem, defStyleAttr, 0);
        title = typedArray.getString(3);
        icon = typedArray.getDrawable(0);
        itemType = typedArray.getInt(1, 0);
        typedArray.recycle();
        // The whole tile is its own click target, so taps on any child area reach onClick.
        setOnClickListener(this);
    }

    /**
     * 设备厂商是否为需要做权限引导的机型
     */
    public static boolean isTargetManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        // equalsIgnoreCase returns false for a null MANUFACTURER, so an unknown maker is never a
        // target.
        if (StringDecoder.decode("").equalsIgnoreCase(manufacturer)) {
            return true;
        }
        return false;
    }

    public final void initViews() {
        // findViewById returns null for any id the inflated layout lacks.
        iconView = findViewById(R.id.icon_function);
        iconBgView = findViewById(R.id.icon_txt_bg);
        titleText = findViewById(R.id.tv_fun_name);
        junkSizeText = findViewById(R.id.tv_junk_size);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped before any check or launch.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        // hasAppOpPermission runs on every click, but the menu appears only when the permission is
        // missing and the manufacturer also matches; on other devices the result alone blocks
        // nothing.
        if (!hasAppOpPermission(v.getContext()) && isTargetManufacturer()) {
            showFloatMenu();
        } else {
            // Each case reports its event before launching, so the event is sent even if
            // launchIfPermitted then returns without starting anything.
            switch (itemType) {
                case 1:
                    EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""),
                        StringDecoder.decode("")));
                    launchIfPermitted(new Intent(AppContext2.getAppContext(), ScanJunkActivity.class));
                    break;
                case 2:
                    EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""),
                        StringDecoder.decode("")));
                    launchIfPermitted(new Intent(AppContext2.getAppContext(), WeChatCleanActivity.class));
                    break;
                case 3:
                    EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""),
                        StringDecoder.decode("")));
                    launchIfPermitted(new Intent(AppContext2.getAppContext(), NetSpeedTestActivity.class));
                    break;
                case 4:
                    EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""),
                        StringDecoder.decode("")));
                    launchIfPermitted(new Intent(AppContext2.getAppContext(), DeepCleanManagerAct2.class));
                    break;
                case 5:
                    EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""),
                        StringDecoder.decode("")));
                    launchIfPermitted(new Intent(AppContext2.getAppContext(), NewBoostActivity.class));
                    break;
                case 6:
                    EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""),
                        StringDecoder.decode("")));
                    launchIfPermitted(new Intent(AppContext2.getAppContext(), CoolActivity.class));
                    break;
                case 7:
                    EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""),
                        StringDecoder.decode("")));
                    launchIfPermitted(new Intent(AppContext2.getAppContext(), BatteryActivity.class));
                    break;
                case 8:
                    EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""),
                        StringDecoder.decode("")));
                    // This activity builds its own Intent through newIntent rather than a plain
                    // class Intent.
                    launchIfPermitted(VirusKillActivity.newIntent(AppContext2.getAppContext()));
                    break;
            }
        }

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Inflation attaches layout_float_item as children of this FrameLayout and must precede
        // initViews, or every lookup returns null.
        inflate(getContext(), R.layout.layout_float_item, this);
        initViews();
        // Applies the attribute values that were read before the views existed; a null icon or
        // empty title leaves the layout's defaults.
        if (icon != null) {
            iconView.setImageDrawable(icon);
        }
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
        if (iconView != null) {
            iconView.setImageDrawable(icon);
        }
    }

    public void setIcon(int iconRes) {
        // Resolves the id through this view's resources, which throw Resources.NotFoundException
        // for an unknown id.
        setIcon(getResources().getDrawable(iconRes));
    }

    public void setTitle(String title) {
        this.title = title;
        if (titleText != null) {
            titleText.setText(title);
        }
    }


    /**
     * Switches the tile to plain icon mode by hiding the size text and its background; it
     * dereferences the views, so it needs inflation first.
     */
    public void setIconState(boolean isNeedPurge, int imageIconId) {
        titleText.setTextColor(Color.WHITE);
        iconBgView.setVisibility(View.GONE);
        junkSizeText.setVisibility(View.GONE);
        iconView.setImageResource(imageIconId);
    }

    /**
     * The title argument becomes the junk size text, not the tile title; the size turns red when
     * isNeedPurge is true and white otherwise, over a green background.
     */
    public void setJunkInfo(boolean isNeedPurge, String title) {
        iconBgView.setVisibility(View.VISIBLE);
        junkSizeText.setVisibility(View.VISIBLE);
        if (isNeedPurge) {
            junkSizeText.setTextColor(Color.RED);
        } else {
            junkSizeText.setTextColor(Color.WHITE);
        }
        iconBgView.setImageResource(R.drawable.tv_bg_green);
        titleText.setTextColor(Color.WHITE);
        junkSizeText.setText(title);
    }

    public final void showFloatMenu() {
        // A new menu is created on each call, and its dismiss callback removes it from the window
        // manager.
        floatMenu = new FloatMenu(getContext(), new FloatMenu.OnDismissListener() {
            @Override
            public void onDismiss() {
                hideFloatMenu();
            }
        });

        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();
            layoutParams.width = ScreenUtils2.dpToPxSystem(300);
            layoutParams.height = ScreenUtils2.dpToPxSystem(410);
            // Centres the fixed-size window, e.g. a 1080 px wide screen and 300 dp at density 3
            // gives 900 px width and x = (1080 - 900) / 2 = 90.
            layoutParams.x = (DisplayUtils.getSystemScreenWidth() - layoutParams.width) / 2;
            layoutParams.y = (DisplayUtils.getSystemScreenHeight() - layoutParams.height) / 2;
            layoutParams.gravity = Gravity.START | Gravity.TOP;
            // The window takes no key focus, and touches outside it pass through to the windows
            // behind.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            layoutParams.format = PixelFormat.RGBA_8888;
            // From Android O on, app overlays must use TYPE_APPLICATION_OVERLAY, and older
            // releases use TYPE_SYSTEM_ALERT; both need the draw-over-other-apps permission for
            // addView to succeed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
        }
        FloatTipHelper.windowManager(getContext()).addView(floatMenu, layoutParams);
    }

    public void hideFloatMenu() {
        // Removes only the most recently shown menu, through the same window manager that added
        // it.
        if (floatMenu != null) {
            FloatTipHelper.windowManager(getContext()).removeView(floatMenu);
        }
    }

    public void launchIfPermitted(Intent intent){
        // Returns silently at the first ungranted permission; nothing here requests it.
        for (String permission : permissions) {
            boolean flag = ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_GRANTED;
            if(flag){
                continue;
            }else {
                return;
            }
        }
        // Starting from the application context rather than an activity requires
        // FLAG_ACTIVITY_NEW_TASK; NO_ANIMATION suppresses the transition.
        AppContext2.getAppContext().startActivity(intent
                .putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                .putExtra(StringDecoder.decode(""), false)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
    }


    // 通过反射检查 10021 号 AppOps 权限是否被允许
    public final boolean hasAppOpPermission(Context context) {
        // The service name is decoded at runtime before the cast to AppOpsManager.
        AppOpsManager ops = (AppOpsManager) context.getSystemService(StringDecoder.decode(""));
        try {
            Class<?> cl = ops.getClass();
            Class<?>[] paramTypes = {int.class, int.class, String.class};
            // Looks up, by a decoded name, a public method taking (int, int, String) on the
            // manager's runtime class, then calls it with the op code, this process's uid and this
            // package.
            Method method = cl.getMethod(StringDecoder.decode(""), paramTypes);
            int opCheckResult = (int) method.invoke(ops, 10021, android.os.Process.myUid(),
                context.getPackageName());
            // Only MODE_ALLOWED counts; any other mode returns false.
            return opCheckResult == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a missing method or a null manager, counts as not allowed,
            // which on a matching manufacturer leads onClick to show the menu.
            return false;
        }
    }

}
