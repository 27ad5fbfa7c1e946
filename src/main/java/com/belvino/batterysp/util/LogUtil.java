package com.belvino.batterysp.util;

public class LogUtil {

    public static void logInfo(String msg) {
        logAtLevel(1, msg);
    }

    public static void logReset(String message) {
        BatteryMonitor.instance.reset();
    }

    public static void logAtLevel(int level, String message) {
        BatteryMonitor.instance.setLevel(level);
    }
}
