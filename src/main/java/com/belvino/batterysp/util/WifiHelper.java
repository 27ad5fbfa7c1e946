/*
 * Wraps the system WifiManager in one shared instance. fromContext sets the manager and caches the
 * enabled state on the first successful call; the other methods act on that manager or on the
 * cached flag. Each method that uses the manager logs an error and returns early, or reports
 * disabled, while none is set. toggleWifi decides from the cached flag, so its choice can lag
 * behind changes made elsewhere until refreshState runs.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.net.wifi.WifiManager;

public class WifiHelper {

    public WifiManager wifiManager;
    public boolean wifiEnabled;

    public static class Holder { // 这个嵌套类的名字叫Holder
        public static WifiHelper INSTANCE = new WifiHelper();
        public static WifiHelper getInstance() { return INSTANCE; }
    }

    public static WifiHelper fromContext(Context context) {
        WifiHelper helper = Holder.getInstance();
        try {
            // Only a call that finds no manager looks one up, so contexts passed later are
            // ignored. If the lookup throws, the exception is printed and the helper is returned
            // with whatever was already set.
            if (helper.wifiManager == null) {
                helper.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(StringResolver.decode(""));
                helper.wifiEnabled = helper.wifiManager.isWifiEnabled();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return helper;
    }

    public WifiHelper() {}

    public void refreshState() {
        if (wifiManager == null) {
            Logs.error(StringResolver.decode(""));
            return;
        }
        wifiEnabled = wifiManager.isWifiEnabled();
    }

    public boolean isWifiEnabled2() {
        return wifiEnabled;
    }

    public int getWifiState() {
        if (wifiManager == null) {
            Logs.error(StringResolver.decode(""));
            // Without a manager this reports WIFI_STATE_DISABLED instead of failing.
            return WifiManager.WIFI_STATE_DISABLED;
        }
        return wifiManager.getWifiState();
    }

    public void enableWifi() {
        if (wifiManager == null) {
            Logs.error(StringResolver.decode(""));
            return;
        }
        wifiManager.setWifiEnabled(true);
        wifiEnabled = true;
    }

    public void disableWifi() {
        if (wifiManager == null) {
            Logs.error(StringResolver.decode(""));
            return;
        }
        wifiManager.setWifiEnabled(false);
        wifiEnabled = false;
    }

    public void toggleWifi() {
        if (wifiManager == null) {
            Logs.error(StringResolver.decode(""));
            return;
        }
        Logs.error(StringResolver.decode(""), StringResolver.decode(""), wifiManager.getWifiState());
        // enableWifi and disableWifi update the cached flag themselves, so a second toggle
        // reverses the first.
        if (isWifiEnabled2()) {
            disableWifi();
            EventTracker.recordPage(StringResolver.decode(""));
        } else {
            enableWifi();
            EventTracker.recordPage(StringResolver.decode(""));
        }
        Logs.error(StringResolver.decode(""), StringResolver.decode(""), wifiManager.getWifiState());
    }
}
