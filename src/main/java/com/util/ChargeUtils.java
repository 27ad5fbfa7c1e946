/*
 * Reads the charge state and level on demand from the last sticky battery broadcast, which
 * batteryIntent fetches again on every call; nothing is cached or kept registered.
 */
package com.util;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.belvino.batterysp.util.AppContext2;

/**
 * The battery state from the last battery broadcast (sticky ACTION_BATTERY_CHANGED).
 */
public final class ChargeUtils {
    private ChargeUtils() {
    }

    public static Intent batteryIntent() {
        // With a null receiver nothing is registered; the call only returns the last sticky
        // battery Intent, or null when none has been sent.
        return AppContext2.getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public static boolean isCharging() {
        Intent intent = batteryIntent();
        if (intent == null) {
            return false;
        }
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery still on the charger counts as charging; a missing status reads as -1 and
        // gives false.
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    /** The level in percent, 0 when unknown. */
    public static int getBatteryLevel() {
        Intent intent = batteryIntent();
        if (intent == null) {
            return 0;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // The percent is truncated: level 45 of scale 50 gives 90, and level 1 of scale 3 gives
        // 33.
        return scale > 0 ? level * 100 / scale : 0;
    }
}
