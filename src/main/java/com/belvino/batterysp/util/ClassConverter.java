/*
 * Exposes a shared singleton converter that implements several interfaces; its getTargetClass
 * returns null rather than a class.
 */
package com.belvino.batterysp.util;

public class ClassConverter extends AbstractConverter implements DeviceInfoProvider, ResolverContract, ClassProvider, TypeMarker, FieldTypeFactory {
    public static final ClassConverter INSTANCE = new ClassConverter();

    @Override
    public Class<?> getTargetClass() {
        return null;
    }
}
