/*
 * Compares build properties with known markers of emulator images.
 */
package com.belvino.batterysp.util;

import android.os.Build;

public class EmulatorDetector {

    /** True when the build properties are those of an emulator image. */
    public static boolean isEmulator() {
        // The checks are joined with OR, so one match is enough, including on a device whose
        // fingerprint starts with "generic".
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.startsWith("sdk");
    }
}
