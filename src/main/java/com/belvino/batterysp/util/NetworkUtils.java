/*
 * Reports whether the device has an active, connected network; any exception, including one from
 * the system service lookup, yields false.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Const.get(""));
            boolean ret = false;
            if (cm != null) {
                NetworkInfo networkInfo = null;
                try {
                    networkInfo = cm.getActiveNetworkInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null active network, as when none is up or the lookup threw, counts as
                // offline.
                if (networkInfo != null && networkInfo.isConnected()) {
                    ret = true;
                }
            }
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
