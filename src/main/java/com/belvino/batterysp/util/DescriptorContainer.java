/*
 * Each entry gives a class's subscriber methods and links to its superclass's entry, so a lookup
 * can walk the class hierarchy up through getParent.
 */
package com.belvino.batterysp.util;

/**
 * The subscriber methods a generated index knows for one class, and the entry of its superclass.
 */
public interface DescriptorContainer {
    Class<?> getType();

    DescriptorContainer getParent();

    SubscriberMethod[] getDescriptors();
}
