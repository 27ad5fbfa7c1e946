/*
 * Tests the lowercased Build.MANUFACTURER against decoded substrings; needsOreoWorkaround also
 * requires SDK level O (Android 8.0) or higher.
 */
package com.belvino.batterysp.util;

import android.os.Build;

public class DeviceUtil {
	public static boolean isRestrictedVendor() {
		String vendor = Build.MANUFACTURER.toLowerCase();
		return vendor.contains(StringResolver.decode("")) || vendor.contains(StringResolver.decode(""));
	}

	public static boolean needsOreoWorkaround() {
		String vendor = Build.MANUFACTURER.toLowerCase();
		int sdk = Build.VERSION.SDK_INT;
		return vendor.contains(StringResolver.decode("")) && sdk >= Build.VERSION_CODES.O;
	}
}
