package com.belvino.batterysp.util;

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

    // for tests only
    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
