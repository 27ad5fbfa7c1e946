/*
 * Tells whether the device's brand or manufacturer equals, ignoring case, one of several resolved
 * names held in static fields. Each isMatching method passes one or two of those names to
 * matchesBrandOrManufacturer, which returns true on the first hit.
 */
package com.belvino.batterysp.util;

import android.os.Build;

public class DeviceMatcher {

    public static final String brandListOne = StringResolver.decode("");
    public static final String brandListTwo = StringResolver.decode("");
    public static final String brandListThree;
    public static final String brandListFour;

    // Some decoded values are not kept
    static {
        // Every decode call here runs once at class load, including those whose result is dropped.
        StringResolver.decode("");
        brandListThree = StringResolver.decode("");
        brandListFour = StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
    }

    public static boolean isMatchingPairOne() {
        return matchesBrandOrManufacturer(brandListOne, brandListTwo);
    }

    public static boolean isMatchingBrandThree() {
        return matchesBrandOrManufacturer(brandListThree);
    }

    public static boolean isMatchingBrandFour() {
        return matchesBrandOrManufacturer(brandListFour);
    }

    /**
     * Checks each target against Build.BRAND first and Build.MANUFACTURER second. With no targets
     * it returns false, and a null Build value simply fails equalsIgnoreCase.
     */
    public static boolean matchesBrandOrManufacturer(String... targets) {
        String brand = Build.BRAND;
        String manufacturer = Build.MANUFACTURER;
        for(String target : targets) {
            if(target.equalsIgnoreCase(brand) || target.equalsIgnoreCase(manufacturer)) {
                return true;
            }
        }
        return false;
    }
}
