/*
 * Each implementer names exactly one class through getProvidedClass.
 */
package com.belvino.batterysp.util;

/**
 * An entry of a ProviderRegistry: looked up by the class it handles.
 */
public interface Provider {
    Class<?> getProvidedClass();
}
