package com.belvino.batterysp.util;

import android.app.Activity;

/**
 * Stand-in for VIP / billing (not rebuilt): the user has not paid. Only a test's own call to setVip may change
 * that.
 */
public final class VipManager {
    public static final VipManager INSTANCE = new VipManager();
    private boolean vip;

    public boolean isVip() {
        return vip;
    }

    // the purchase page is not rebuilt: opening it changes nothing, the user stays unpaid
    public void openVip(Activity activity) {
    }

    // for tests only
    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
