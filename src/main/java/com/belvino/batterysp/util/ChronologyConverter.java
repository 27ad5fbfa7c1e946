/*
 * Singleton converter for Partial objects. resolve uses the given chronology, or the source
 * Partial's own when none is passed. resolveCodes copies each field value the target Partial asks
 * for from the source, then validates them against the chronology.
 */
package com.belvino.batterysp.util;

public class ChronologyConverter
        extends AbstractConverter
        implements ResolverContract {

    public static final ChronologyConverter INSTANCE = new ChronologyConverter();

    @Override
    public Chronology resolve(Object object, Chronology chrono) {
        if (chrono == null) {
            Partial partial = (Partial) object;
            chrono = DateTimeUtils.chronologyOf(partial.getChronology());
        }
        return chrono;
    }

    @Override
    public int[] resolveCodes(Partial partial, Object object, Chronology chrono) {
        Partial resolver = (Partial) object;
        int[] values = new int[partial.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = resolver.get(partial.getFieldType(i));
        }
        // Runs only after every slot is filled, so validation sees the whole array.
        chrono.validate(partial, values);
        return values;
    }

    @Override
    public Class<?> getSupportedType() {
        return Partial.class;
    }
}
