/*
 * Shared converter that treats an incoming value as a Long: readValue casts the buffer, ignoring
 * the chronology, and getJavaType reports Long.class.
 */
package com.belvino.batterysp.util;

public class LongTypeAdapter extends AbstractConverter implements DeviceInfoProvider, ResolverContract, ClassProvider {
    public static final LongTypeAdapter INSTANCE = new LongTypeAdapter();

    @Override
    public long readValue(final Object buffer, final Chronology chronology) {
        return (Long) buffer;
    }

    @Override
    public Class<?> getJavaType() {
        return Long.class;
    }
}
