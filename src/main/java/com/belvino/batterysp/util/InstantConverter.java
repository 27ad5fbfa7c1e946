package com.belvino.batterysp.util;

/**
 * InstantConverter reads the millis and chronology of {@link ReadableInstant} objects.
 */
public class InstantConverter extends AbstractConverter
        implements DeviceInfoProvider, ResolverContract {

    /**
     * Singleton instance.
     */
    public static final InstantConverter INSTANCE = new InstantConverter();

    /**
     * Extracts the chronology from the object of this converter.
     *
     * @param object  the object
     * @param chrono  the chronology to use, which overrides the default
     * @return the chronology
     */
    @Override
    public Chronology resolve(Object object, Chronology chrono) {
        if (chrono != null) {
            return chrono;
        } else {
            return DateTimeUtils.chronologyOf(((ReadableInstant) object).getChronology());
        }
    }

    /**
     * Extracts the millis from the object of this converter.
     * The chronology is not used.
     *
     * @param object  the object
     * @param chrono  the chronology to use, which overrides the default
     * @return the instant milliseconds
     */
    @Override
    public long getMillis(Object object, Chronology chrono) {
        return ((ReadableInstant) object).getMillis();
    }

    @Override
    public Class<?> getSupportedType() {
        return ReadableInstant.class;
    }
}
