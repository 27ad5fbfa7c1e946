/*
 * Exposes the inherited disabled switch under two names, a static one and an instance one on the
 * shared instance, and gathers ad keys and placement names as constants.
 */
package com.common;

import com.belvino.batterysp.util.ResourceStrings;
import com.belvino.batterysp.util.StringDecoder;

/**
 * The app's ad settings: the switches of ResourceStrings (ads are off unless it is in debug mode) and the
 * ad placements the screens ask the ad network for.
 */
public class AdConfig extends ResourceStrings {
    public static final AdConfig instance = new AdConfig();

    /**
     * Static form of isBlocked; both return isDisabled's answer.
     */
    public static boolean isAdDisabled() {
        return isDisabled();
    }

    public boolean isBlocked() {
        return isDisabled();
    }

    /**
     * The first three re-export the ResourceStrings keys so that callers need only this class; the
     * rest are decoded once, when the class loads.
     */
    public static final class Keys {
        public static final String KEY_2 = ResourceStrings.Keys.KEY_2;
        public static final String KEY_4 = ResourceStrings.Keys.KEY_4;
        public static final String KEY_6 = ResourceStrings.Keys.KEY_6;
        public static final String SPLASH_KEY = StringDecoder.decode("");
        public static final String FIRST_SPLASH_KEY = StringDecoder.decode("");
        public static final String SECONDARY_KEY = StringDecoder.decode("");
        public static final String MAIN_PAGE_AD = StringDecoder.decode("");
        public static final String BANNER_TEST_START = StringDecoder.decode("");
        public static final String PRELOAD_AD_ID = StringDecoder.decode("");
        public static final String OVERLAY_AD_ID = StringDecoder.decode("");
    }

    /**
     * Placement names, decoded at class load like the keys.
     */
    public static final class Placements {
        public static final String RESULT = StringDecoder.decode("");
    }
}
