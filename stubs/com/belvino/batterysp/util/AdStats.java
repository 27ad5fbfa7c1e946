package com.belvino.batterysp.util;

/**
 * Stand-in for the ad network's count of where its reward ads were opened from (not rebuilt): with no ads
 * there is nothing to count.
 */
public final class AdStats {
    public static void recordOverlaySource() {
    }

    public static void recordDialogSource() {
    }

    public static void recordBannerSource() {
    }
}
