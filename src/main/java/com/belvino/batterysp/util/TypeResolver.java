/*
 * Maps a class to the DescriptorContainer that serves it.
 */
package com.belvino.batterysp.util;

public interface TypeResolver {
    DescriptorContainer getProvider(Class<?> dto);
}
