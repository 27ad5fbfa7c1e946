package com.common;

import android.content.Context;

import com.belvino.batterysp.util.DeviceInfo;

/**
 * The phone-boost tile's line: how much of the memory is in use, in percent.
 */
public final class SpeedFormatter {

    public static String getSpeedText(Context context) {
        return DeviceInfo.getCount(context) + "%";
    }
}
