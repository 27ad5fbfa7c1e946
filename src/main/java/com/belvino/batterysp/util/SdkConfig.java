/*
 * Holds one flag from the coin server's settings, set once in the constructor and read-only
 * afterwards.
 */
package com.belvino.batterysp.util;

/**
 * The draw settings the coin server sends: whether the bonus draw is switched on.
 */
public class SdkConfig {
    private final boolean drawEnabled;

    public SdkConfig(boolean drawEnabled) {
        this.drawEnabled = drawEnabled;
    }

    public boolean isDrawEnabled() {
        return drawEnabled;
    }
}
