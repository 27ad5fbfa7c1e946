package com.belvino.batterysp.util;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the ad network's reward ad (not rebuilt): it never has an ad to show (no fill), so show() opens
 * nothing and no result comes back for its request code.
 */
public final class RewardAd {

    public static boolean isReady(Context context) {
        return false;
    }

    public static void show(Activity activity, int requestCode) {
    }
}
