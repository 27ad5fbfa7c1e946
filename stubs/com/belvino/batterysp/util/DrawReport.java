package com.belvino.batterysp.util;

/**
 * Stand-in for the coin server's lucky-draw report (not rebuilt): nobody is signed in, so the bonus draw is
 * switched off and there is no status to tell.
 */
public final class DrawReport {
    private static final DrawReport LATEST = new DrawReport();

    public static DrawReport latest() {
        return LATEST;
    }

    public SdkConfig getSettings() {
        return new SdkConfig(false);
    }

    public GameStatusInfo getResult() {
        return new GameStatusInfo();
    }
}
