/*
 * Shared converter instance whose value class is always NumericValue.
 */
package com.belvino.batterysp.util;

public class TypeKey extends AbstractConverter implements TypeMarker {
    public static final TypeKey INSTANCE = new TypeKey();

    @Override
    public Class<?> getValueClass() {
        return NumericValue.class;
    }
}
