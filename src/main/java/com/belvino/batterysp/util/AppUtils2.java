/*
 * Reads app metadata. getVersionName asks the PackageManager for this package's version name.
 * getChannelName takes a channel string from MyApp.sText or, when that is empty, from the channel
 * meta-data. It splits that string, keeps the first piece and uses a decoded default when the
 * piece is empty.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.belvino.batterysp.MyApp;

/**
 * 应用相关的工具
 */
public class AppUtils2 {


    /**
     * 获取版本名
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        String packageName = context.getPackageName();

        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the package lookup throws NameNotFoundException.
        return StringDecoder.decode("");
    }

    public static String getChannelName() {

        String channel = "";

        try {

            String text;

            if( TextUtils.isEmpty( MyApp.sText )){
                text=    ChannelUtils.getChannelFromMeta( AppContext2.getContext());
            } else {
                text =MyApp.sText;

            }

            DebugLog.logErrorValue(StringDecoder.decode("") + text);

            // If the meta-data lookup yields null, this split throws. The outer catch then returns
            // the initial empty channel, skipping the fallback below.
            String[] list = text.split(StringDecoder.decode(""));

            try {
                channel = list[0];
            } catch (Exception e) {

            }


            Log.i(StringDecoder.decode(""), StringDecoder.decode("") + channel);

            if( TextUtils.isEmpty( channel )){
                channel = StringDecoder.decode("");
            }

            DebugLog.logErrorValue(StringDecoder.decode("") + channel);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return channel;
    }


}
