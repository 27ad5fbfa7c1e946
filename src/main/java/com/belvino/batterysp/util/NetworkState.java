/*
 * Wraps the connectivity and telephony system services behind a lazily created singleton; both
 * services are obtained once from the app context. It reports mobile data and SIM state. It also
 * tries to toggle mobile data through a reflected method, and starts an activity from an intent
 * when that fails.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

public class NetworkState {

    public ConnectivityManager connectivityManager;
    public TelephonyManager telephonyManager;

    public NetworkState() {
        connectivityManager = (ConnectivityManager) AppContext2
                .getContext()
                .getSystemService(StringDecoder.decode("")
                );
        telephonyManager = (TelephonyManager) AppContext2
                .getContext()
                .getSystemService(StringDecoder.decode("")
                );
    }

    public static NetworkState getInstance() {
        return NetworkState.InstanceHolder.getInstance();
    }

    public boolean isDataConnected() {
        boolean isDataConnected = false;
        int dataState = telephonyManager.getDataState();
        // Connecting counts as connected, so a link still being set up returns true; every other
        // state returns false.
        switch (dataState) {
            case TelephonyManager.DATA_CONNECTED:
            case TelephonyManager.DATA_CONNECTING:
                isDataConnected = true;
                break;
            default:
                break;
        }
        return isDataConnected;
    }

    /**
     * Returns false if the telephony service was not obtained, or if the SIM is absent or its
     * state unknown.
     */
    public boolean isSimReady() {
        return telephonyManager != null &&
                telephonyManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT &&
                telephonyManager.getSimState() != TelephonyManager.SIM_STATE_UNKNOWN;
    }

    public boolean setMobileDataEnabled(Context context, boolean enabled) {
        try {
            //noinspection JavaReflectionMemberAccess
            Method method = connectivityManager.getClass().getMethod((StringDecoder.decode(""
            )), boolean.class);
            method.setAccessible(true);
            method.invoke(connectivityManager, enabled);
            // True means only that the reflected call did not throw, not that the data state
            // changed.
            return true;
        } catch (Exception e) {
            Intent intent = new Intent((StringDecoder.decode(""
            )));

            // NEW_TASK is needed because the given context may not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return false;
        }
    }

    public static class InstanceHolder {

        public static NetworkState instance = new NetworkState();

        public static NetworkState getInstance() {
            return InstanceHolder.instance;
        }
    }
}
