/*
 * A singleton that holds one boolean flag, read from preferences once when the instance is built,
 * so later preference changes are not reflected in isEnabled.
 */
package com.belvino.batterysp.util;

public class FeatureToggle {

    public boolean enabled;

    private FeatureToggle() {
        new Object() {};
        String key = StringDecoder.decode("");
        // false is passed as the default value for the lookup.
        enabled = PrefsUtils.getBoolean2(key,false);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static FeatureToggle getInstance() {
        return Holder.getInstance();
    }

    public static class Holder {
        /**
         * The JVM initializes Holder on first use, so the preference read happens on the first
         * getInstance call, not when FeatureToggle itself loads.
         */
        public static FeatureToggle INSTANCE = new FeatureToggle();
        public static FeatureToggle getInstance() {
            return INSTANCE;
        }
    }
}
