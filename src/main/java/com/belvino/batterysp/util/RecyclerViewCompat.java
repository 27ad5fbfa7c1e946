/*
 * Probes the classpath once at class load time, storing whether given classes exist in static
 * flags, and uses two of those flags to tell whether an object is a support-library or AndroidX
 * RecyclerView without touching a missing class. It also searches a view class hierarchy for a
 * method taking a View, keeping the match in a shared static field.
 */
package com.belvino.batterysp.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Method;

/**
 * Checks class availability at runtime and recognizes RecyclerView instances
 */

public class RecyclerViewCompat {
    public static boolean hasStateFlag = isClassPresent(
            StringDecoder.decode(""));

    public static boolean hasSupportRecycler = isClassPresent(
            StringDecoder.decode(""));

    public static boolean hasCompatFlag = isClassPresent(
            StringDecoder.decode(""));

    public static boolean hasExtraFlag = isClassPresent(StringDecoder.decode(""));

    public static boolean recyclerReady;

    public static boolean hasLayoutFlag;

    public static boolean hasAdapterFlag;

    static {
        // Probing with Class.forName also initializes each class it finds; only three of these
        // results are stored.
        isClassPresent(StringDecoder.decode(""));
        isClassPresent(StringDecoder.decode(""));
        isClassPresent(StringDecoder.decode(""));
        isClassPresent(StringDecoder.decode(""));
        recyclerReady = isClassPresent(StringDecoder.decode(""));
        hasLayoutFlag = isClassPresent(StringDecoder.decode(""));
        hasAdapterFlag = isClassPresent(StringDecoder.decode(""));
        isClassPresent(StringDecoder.decode(""));
        isClassPresent(StringDecoder.decode(""));
        isClassPresent(StringDecoder.decode(""));
        isClassPresent(StringDecoder.decode(""));
    }

    public static boolean viewAvailable;

    public static Class viewClass;

    public static Method viewMethod;

    /**
     * Find the class below ViewGroup that declares the view method
     *
     * @param rootClass The class to search method view
     */
    public static Class<?> findViewMethodOwner(Class<?> rootClass) {
        Class<?> owner = rootClass;
        // The shared viewMethod is reset first, so after a failed search it is null rather than an
        // earlier call's result.
        viewMethod = null;
        // The walk stops before ViewGroup, so methods declared there or higher are never found; at
        // each level the first name is tried before the second.
        while (owner != null && !owner.equals(ViewGroup.class)) {
            String type = StringDecoder.decode("");
            try {
                viewMethod = owner.getDeclaredMethod(type, View.class);
            } catch (NoSuchMethodException ignored) {
            }
            if (viewMethod == null) {
                String slot = StringDecoder.decode("");
                try {
                    viewMethod = owner.getDeclaredMethod(slot, View.class);
                } catch (NoSuchMethodException ignored) {
                }
            }
            if (viewMethod != null)
                return owner;
            owner = owner.getSuperclass();
        }
        return null;
    }

    /**
     * Decide if the specified class name is on the classpath
     *
     * @param className to check
     */
    public static boolean isClassPresent(String className) {
        // Any Throwable, including linkage errors, counts as the class being absent.
        try {
            Class.forName(className);
            return true;
        } catch (Throwable ignored) {
        }
        return false;
    }

    public static boolean isSupportRecyclerView(Object recyclerView) {
        // The flag is checked first, so the instanceof test runs only when the class was found.
        return hasSupportRecycler && recyclerView instanceof android.support.v7.widget.RecyclerView;
    }

    public static boolean isRecyclerView(Object recyclerView) {
        return recyclerReady && recyclerView instanceof RecyclerView;
    }
}
