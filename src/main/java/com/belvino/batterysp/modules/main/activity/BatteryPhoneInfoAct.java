/*
 * Screen that shows device and battery details. Every method initViews calls writes to the
 * @BindView fields, so those must be bound first. initViews sets the status bar style, fills the
 * battery figures, then the device and Wi-Fi texts, attaches listeners and asks AdLoader for an
 * ad. start opens the screen from any Context. The remaining-capacity figure mixes the session
 * config's offset with a random share, so it can differ each time the screen opens.
 */
package com.belvino.batterysp.modules.main.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.common.AdConfig;
import com.belvino.batterysp.util.AdListener;
import com.belvino.batterysp.util.AdLoader;
import com.belvino.batterysp.util.AppContext2;
import com.belvino.batterysp.util.DeviceInfo;
import com.belvino.batterysp.util.PageView;
import com.belvino.batterysp.util.SessionRecord;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.MyApp;
import com.belvino.batterysp.modules.main.netspeedtest.NetSpeedTestActivity;
import com.belvino.batterysp.mvpbase.BaseActivity;
import com.belvino.niuniu.speed.R;

import java.util.Random;

public class BatteryPhoneInfoAct extends BaseActivity<Object> implements PageView {

    @BindView(R.id.toolbar_report)
    public Toolbar toolbar;

    @BindView(R.id.tv_Device_model)
    public TextView tvDeviceModel;

    @BindView(R.id.tv_Device_cpu)
    public TextView tvDeviceCpu;

    @BindView(R.id.tv_Device_sdcard)
    public TextView tvDeviceSdcard;

    @BindView(R.id.tv_Device_memory)
    public TextView tvDeivceMemory;

    @BindView(R.id.tv_wifi_connect)
    public TextView tvWifiConnect;

    @BindView(R.id.act_phone_info_wifi_test)
    public TextView tvWifiTest;

    @BindView(R.id.viewGroup1)
    public RelativeLayout viewGroup1;

    @BindView(R.id.adView1)
    public RelativeLayout adView1;
    @BindView(R.id.tv_battery_shengyu_capacity)
    public TextView tvShengYuCapacity;
    @BindView(R.id.tv_battery_capacity)
    public TextView tvCapacity;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a Context that is not an Activity, such as a service or the
     * application, start this screen.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BatteryPhoneInfoAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_info;
    }


    /**
     * The ad request uses the application context from AppContext2 rather than this activity, and
     * its listener overrides no methods.
     */
    public final void loadAd() {
        AdLoader.load(AppContext2.get(), AdConfig.Keys.KEY_6, new AdListener() {
        });

    }
    public final void showDeviceInfo() {
        tvDeviceModel.setText(StringDecoder.decode("") + Build.BRAND + "  " + Build.MODEL);
        tvDeviceCpu.setText(StringDecoder.decode("") + DeviceInfo.getCpuInfo());
        // Both index 0 and index 1 are read below, so getStorageInfo must return at least two
        // entries or an ArrayIndexOutOfBoundsException is thrown.
        String[] sdcardArry = DeviceInfo.getStorageInfo();
        tvDeviceSdcard.setText(StringDecoder.decode("") + sdcardArry[0] + StringDecoder.decode("") + sdcardArry[1]);
        // The memory line is filled only on API 23 and up; on older devices the view is hidden
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tvDeivceMemory.setText(StringDecoder.decode("") + DeviceInfo.getAvailableMemory(this) + StringDecoder.decode("") + DeviceInfo.getTotalMemory(this));
        } else {
            tvDeivceMemory.setVisibility(View.GONE);
        }
        // The cast assumes the named system service is a WifiManager.
        WifiManager wifiManager = (WifiManager) this.getApplicationContext().getSystemService(StringDecoder.decode(""));
        wifiManager.getWifiState();
        String wifiId;
        WifiInfo info = wifiManager.getConnectionInfo();
        // The speed-test link is made visible only when connection info exists; otherwise it keeps
        // the visibility set in the layout.
        if (info == null) {
            wifiId = StringDecoder.decode("");
        } else {
            wifiId = info.getSSID();
            tvWifiTest.setVisibility(View.VISIBLE);
        }
        tvWifiConnect.setText(StringDecoder.decode("") + wifiId);

    }


    public final void setListeners() {
        tvWifiTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BatteryPhoneInfoAct.this, NetSpeedTestActivity.class));
            }
        });
        // setNavigationOnClickListener replaces the listener set earlier in initViews; both finish
        // the activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initViews() {
        // The order matters only in that every step writes to fields bound before this method
        // runs.
        setLightStatusBar(this, false);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showBatteryInfo();
        showDeviceInfo();
        setListeners();
        loadAd();
    }

    public final void showBatteryInfo() {
        SessionRecord config = MyApp.getConfig();

        // Reduce the offset by a random 10%..70% share before subtracting it from the total
        double shengyu = 0;
        // A new unseeded Random per call means each opening of the screen can draw a different
        // share.
        Random random = new Random();
        // nextInt(7) yields 0 to 6, so percent runs from 1 to 7.
        int percent = random.nextInt(7) + 1;
        // Example: offset 1000 and percent 3 give 1000 - 1000 * 0.3 = 700, so with a total of 4000
        // the remaining figure shown is 3300.
        shengyu = config.getOffset() - (config.getOffset()) * (percent / 10.0);
        double totalCapacity = SessionRecord.baseRate;

        tvCapacity.setText(StringDecoder.decode("") + (int) totalCapacity + StringDecoder.decode(""));
        // The int cast truncates toward zero, so 3299.9 is shown as 3299.
        tvShengYuCapacity.setText(StringDecoder.decode("") + (int) (totalCapacity - shengyu) + StringDecoder.decode(""));
    }
}
