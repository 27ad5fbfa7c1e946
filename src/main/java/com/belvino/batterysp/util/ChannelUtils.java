/*
 * Reads one meta-data value of this application through the package manager and returns it as
 * text, or an empty string when there is no meta-data, no such value, or the package is not found.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The distribution channel the build was made for, from the manifest's meta-data.
 */
public final class ChannelUtils {

    public static String getChannelFromMeta(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // The key comes from StringDecoder; any value type, a number included, becomes
                // text through String.valueOf.
                Object channel = info.metaData.get(StringDecoder.decode(""));
                return channel == null ? "" : String.valueOf(channel);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
