/*
 * Lets the user pick one of three battery modes. Each pick resets the three oval indicators,
 * highlights one, stores a mode number (1 normal, 2 quick, 3 sleep) in preferences and asks
 * ModeSwitcher to switch with code 2, 3 or 4. On success, quick and sleep turn off Wi-Fi and
 * Bluetooth, sleep also writes a system setting, and both start statusHandler polling. Polling
 * opens BatteryActivity once both radios are off. Ads are requested at most once per 30 seconds
 * through the static lastAdShownTime, and initViews restores the highlight from the stored number.
 */
package com.belvino.batterysp.modules.main.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvino.batterysp.modules.powerOptimize.activities.BatteryActivity;
import com.belvino.batterysp.mvpbase.BaseActivity;
import com.belvino.niuniu.speed.R;
import com.common.AdConfig;
import com.belvino.batterysp.util.AdListener;
import com.belvino.batterysp.util.AdLoader;
import com.belvino.batterysp.util.DebugLog;
import com.belvino.batterysp.util.ModeSwitcher;
import com.belvino.batterysp.util.PrefsUtils;
import com.belvino.batterysp.util.StringDecoder;

/**
 * 选择电池模式界面
 */


public class BatteryModeSelectAct extends BaseActivity {

    /**
     * Static, so the 30-second gap holds across every instance; it starts at 0, so the first
     * selection always passes the check.
     */
    public static long lastAdShownTime;

    /**
     * 框框
     */
    @BindView(R.id.activity_battery_mode_sleep_oval)
    public ImageView ivSleepOval;
    @BindView(R.id.activity_battery_mode_normal_oval)
    public ImageView ivNormalOval;
    @BindView(R.id.activity_battery_mode_quick_oval)
    public ImageView ivQuickOval;

    /**
     * Set when polling finds both radios off; from then on scheduleStatusCheck posts nothing, so
     * this instance opens BatteryActivity from polling at most once.
     */
    public boolean statusPaused = false;

    /**
     * 用户选择的是关闭wifi
     */
    public final void disableWifi() {
        WifiManager systemService = (WifiManager) getApplicationContext().
                getSystemService(StringDecoder.decode(""));
        // Only turns Wi-Fi off when it is on, so an already-off radio is left alone.
        if (systemService.isWifiEnabled()) {
            systemService.setWifiEnabled(false);
        }
    }

    /**
     * 启动状态监测handler
     */
    public final void scheduleStatusCheck() {
        if (statusPaused)
            return;
        // The first check runs after one second; handleMessage ignores the message code.
        statusHandler.sendEmptyMessageDelayed(1, 1000);
    }


    public final void disableBluetooth() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter.isEnabled())
            mBluetoothAdapter.disable();
    }

    /**
     * 用户自己定义的选择模式： 睡眠
     */
    public final void selectSleepMode() {
        resetModeIndicators();
        ivSleepOval.setImageResource(R.mipmap.batter_mode_type_select_oval_select);
        // Sleep is stored as 3 but passed to ModeSwitcher as 4; the stored numbers follow the
        // mapping initViews reads back.
        saveSelectedMode(3);
        ModeSwitcher.switchMode(this, 4, new ModeSwitcher.Callback() {
            @Override
            public void onSuccess() {
                disableWifi();
                disableBluetooth();
                // Called after both radios are turned off; on failure it starts a settings screen
                // instead of throwing.
                writeSystemSetting(128);
                scheduleStatusCheck();
            }

            @Override
            public void onFailure() {

            }
        });
        // Runs once switchMode returns, whichever callback fires.
        maybeShowAd();
    }

    /**
     * 用户选择选择的模式： 正常模式
     */
    public final void selectNormalMode() {
        resetModeIndicators();
        ivNormalOval.setImageResource(R.mipmap.batter_mode_type_select_oval_select);
        saveSelectedMode(1);
        // A null callback means normal mode touches neither radio and starts no polling.
        ModeSwitcher.switchMode(this, 2, null);
        maybeShowAd();
    }

    /**
     * 用户选择的模式 快速模式
     */
    public final void selectQuickMode() {
        resetModeIndicators();
        ivQuickOval.setImageResource(R.mipmap.batter_mode_type_select_oval_select);
        saveSelectedMode(2);
        ModeSwitcher.switchMode(this, 3, new ModeSwitcher.Callback() {
            @Override
            public void onSuccess() {
                disableWifi();
                disableBluetooth();
                scheduleStatusCheck();
            }

            @Override
            public void onFailure() {

            }
        });
        maybeShowAd();
    }

    public final void maybeShowAd() {
        final long currentTime = System.currentTimeMillis();
        // The absolute difference also blocks when the clock moved backward. Example: last at
        // 100000 ms and now 120000 gives 20000, which is under 30000, so it returns; at 131000 the
        // gap is 31000 and an ad is requested.
        if (Math.abs(lastAdShownTime - currentTime) < 30 * 1000) {
            return;
        }
        // The time is recorded before loading, so a failed load still blocks further requests for
        // 30 seconds.
        lastAdShownTime = System.currentTimeMillis();
        AdLoader.load(BatteryModeSelectAct.this, AdConfig.Keys.KEY_6, new AdListener() {
        });
    }

    /**
     * handler code:
     * 本段代码有意忽略了性能优化的提示
     */
    @SuppressLint("HandlerLeak")
    public final Handler statusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            boolean isBlueToothEnable = mBluetoothAdapter.isEnabled();
            boolean isWifiEnable;
            WifiManager wm = (WifiManager) getApplicationContext().
                    getSystemService(StringDecoder.decode(""));
            isWifiEnable = wm.isWifiEnabled();
            if (isBlueToothEnable == false && isWifiEnable == false) {
                statusPaused = true;
                startActivity(new Intent(BatteryModeSelectAct.this, BatteryActivity.class));
                statusHandler.removeCallbacksAndMessages(null);
            } else {
                statusHandler.sendEmptyMessageDelayed(1, 1500);
            }
        }
    };

    /**
     * Sets all three ovals to the unselected image; callers then highlight the chosen one.
     */
    public final void resetModeIndicators() {
        ivSleepOval.setImageResource(R.mipmap.batter_mode_type_select_oval_not_select);
        ivNormalOval.setImageResource(R.mipmap.batter_mode_type_select_oval_not_select);
        ivQuickOval.setImageResource(R.mipmap.batter_mode_type_select_oval_not_select);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued polls so the handler does not open BatteryActivity after this screen is
        // destroyed.
        statusHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 屏蔽返回键
     */
    @Override
    public void onBackPressed() {
    }

    public final void writeSystemSetting(int value) {
        try {
            // Settings.System.putInt throws when the app lacks permission to write system
            // settings. The catch then starts a settings screen for result with request code 123,
            // using a URI that ends in this package name.
            Settings.System.putInt(getContentResolver(), StringDecoder.decode(""), value);
        } catch (Exception e) {
            DebugLog.logDebugAll(new Object[]{StringDecoder.decode("") + e.getMessage()});
            startActivityForResult(new Intent(StringDecoder.decode(""),
                    Uri.parse(StringDecoder.decode("") + getPackageName())), 123);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.logDebugAll(new Object[]{StringDecoder.decode("") + requestCode});
        // After returning from request 123 it retries writing 128 whatever the resultCode, and
        // returns quietly if the write fails again.
        if (requestCode == 123) {
            try {
                Settings.System.putInt(getContentResolver(), StringDecoder.decode(""), 128);
            } catch (Exception ex) {
                return;
            }
        }
    }

    /**
     * 显示用户改变
     */
    @Override
    public void initViews() {
        // Defaults to 1 when nothing is stored, so a first launch highlights normal; any value
        // other than 1 to 3 leaves all three unselected.
        int userSelectedMode = PrefsUtils.getInt5(StringDecoder.decode(""), 1);
        resetModeIndicators();
        if (userSelectedMode == 1) {
            ivNormalOval.setImageResource(R.mipmap.batter_mode_type_select_oval_select);
        } else if (userSelectedMode == 2) {
            ivQuickOval.setImageResource(R.mipmap.batter_mode_type_select_oval_select);
        } else if (userSelectedMode == 3) {
            ivSleepOval.setImageResource(R.mipmap.batter_mode_type_select_oval_select);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_battery_mode_select;
    }


    public void saveSelectedMode(int selectedMode) {
        PrefsUtils.putInt(StringDecoder.decode(""), selectedMode);
    }

    /**
     * 点击不同的
     */
    @OnClick({R.id.activity_battery_mode_sleep, R.id.activity_battery_mode_normal,
            R.id.activity_battery_mode_quick, R.id.activity_battery_mode_close_iv})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_battery_mode_sleep:
                selectSleepMode();
                break;
            case R.id.activity_battery_mode_normal:
                selectNormalMode();
                break;
            case R.id.activity_battery_mode_quick:
                selectQuickMode();
                break;
            // With the back key consumed by onBackPressed, this close button is the only way off
            // the screen.
            case R.id.activity_battery_mode_close_iv:
                finish();
                break;
            default:
                break;
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, BatteryModeSelectAct.class);
        // FLAG_ACTIVITY_NEW_TASK is required when the given context is not an Activity, so callers
        // may pass an application or service context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
