/*
 * Makes reflective members accessible, first by writing an access flag directly through an object
 * obtained by reflection, and otherwise through the ordinary setAccessible call. Both helper
 * objects are looked up once per instance, during field initialisation. Either one may be null if
 * its lookup fails, which sends every request to the fallback.
 */
package com.belvino.batterysp.util;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;

public final class ReflectionAccessor extends AccessHelper {
    /**
     * Set as a side effect of getUnsafe and later used to look up methods by name; it stays null
     * if the class lookup fails.
     */
    public static Class unsafeClass = null;

    /**
     * Reads a static field of a class loaded by name; any failure returns null instead of
     * throwing.
     */
    public static Object getUnsafe() {
        Object obj = null;
        try {
            Class cls = Class.forName(StringDecoder.decode(""));
            unsafeClass = cls;
            Field declaredField = cls.getDeclaredField(StringDecoder.decode(""));
            declaredField.setAccessible(true);
            return declaredField.get(null);
        } catch (Exception e) {
            return obj;
        }
    }

    public static Field getOverrideField() {
        try {
            return AccessibleObject.class.getDeclaredField(StringDecoder.decode(""));
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    public final Object unsafe = getUnsafe();

    public final Field overrideField = getOverrideField();

    @Override
    public void makeAccessible(AccessibleObject obj) {
        // The fallback runs when the direct write is unavailable or fails. A SecurityException
        // there is wrapped in AppException, with the member included in the message.
        if (!setAccessibleViaUnsafe(obj)) {
            try {
                obj.setAccessible(true);
            } catch (SecurityException cause) {
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecoder.decode(""));
                sb.append(obj);
                sb.append(StringDecoder.decode(""));
                throw new AppException(sb.toString(), cause);
            }
        }
    }

    /**
     * Returns false, without throwing, when either helper is missing or any reflective step fails,
     * so the caller can fall back.
     */
    public boolean setAccessibleViaUnsafe(AccessibleObject obj) {
        if (this.unsafe != null) {
            Field field = this.overrideField;
            if (field != null) {
                try {
                    // Looks up the field offset, then writes the flag directly at that offset
                    Long offset = (Long) unsafeClass.getMethod(StringDecoder.decode(""), new Class[]{Field.class}).invoke(this.unsafe, new Object[]{this.overrideField});
                    unsafeClass.getMethod(StringDecoder.decode(""), new Class[]{Object.class, Long.TYPE, Boolean.TYPE}).invoke(this.unsafe, new Object[]{obj, Long.valueOf(offset.longValue()), Boolean.valueOf(true)});
                    return true;
                } catch (Exception unused) {
                    return false;
                }
            }
        }
        return false;
    }
}
