package com.belvino.batterysp.util;

import java.lang.reflect.AccessibleObject;

/**
 * Makes a constructor or field accessible: by setAccessible before Java 9, through Unsafe from Java 9 on.
 */
public abstract class AccessHelper {
    public static final AccessHelper INSTANCE =
            JavaVersion.getVersion() < 9 ? new AccessibleEnabler() : new ReflectionAccessor();

    public static AccessHelper getInstance() {
        return INSTANCE;
    }

    public abstract void makeAccessible(AccessibleObject ao);
}
