package com.belvino.batterysp.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionHelper {

    // Obtains an instance through a static method of a class looked up by name and sets a boolean field on it.
    public static void applyReflectionFlag() {
        try {
            Class clazz = Class.forName(MessageDigestLock.decode(""));
            Method instanceMethod = clazz.getDeclaredMethod(MessageDigestLock.decode(""));
            instanceMethod.setAccessible(true);
            Object instance = instanceMethod.invoke(null);

            Field flagField = clazz.getDeclaredField(MessageDigestLock.decode(""));
            flagField.setAccessible(true);
            flagField.setBoolean(instance, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
