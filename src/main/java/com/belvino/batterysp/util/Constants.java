package com.belvino.batterysp.util;

public final class Constants {

    /**
     * Names of the flags a feature sets when it is opened from its first offer.
     */
    public static final class Keys {
        public static final String BOOST_FLAG = "flag_boost";
        public static final String SPEED_TEST = "flag_speed_test";
        public static final String VIRUS_KILL = "flag_virus_kill";
    }
}
