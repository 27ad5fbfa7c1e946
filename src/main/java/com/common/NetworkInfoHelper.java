package com.common;

import android.content.Context;
import android.net.ConnectivityManager;

import com.belvino.niuniu.speed.R;

/**
 * Which network the device is on, in words for the speed test page.
 */
public final class NetworkInfoHelper {
    private NetworkInfoHelper() {
    }

    public static class NetworkInfo {
        public final int type;
        public final String description;

        public NetworkInfo(int type, String description) {
            this.type = type;
            this.description = description;
        }
    }

    public static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return new NetworkInfo(-1, context.getString(R.string.network_none));
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return new NetworkInfo(info.getType(), context.getString(R.string.network_wifi));
        }
        return new NetworkInfo(info.getType(), context.getString(R.string.network_mobile));
    }
}
