/*
 * Implements the access hook by turning off Java language access checks on whatever reflected
 * member it is given.
 */
package com.belvino.batterysp.util;

import java.lang.reflect.AccessibleObject;

public final class AccessibleEnabler extends AccessHelper {

    @Override
    public void makeAccessible(AccessibleObject ao) {
        ao.setAccessible(true);
    }
}
