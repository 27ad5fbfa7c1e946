package com.belvino.batterysp.util;

public class ValidatedWrapper extends BaseDurationField {

    /** Serialization lock */
    public static final long serialVersionUID = 8019982251647420015L;

    public final DurationField delegate;

    /**
     * Constructor
     *
     * @param field  the field to validate, not null
     * @param type  the field type
     * @throws IllegalArgumentException if the field is null or not precise
     */
    public ValidatedWrapper(DurationField field, TypeEnum type) {
        super(type);
        if (field == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        if (field.isPrecise() == false) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        delegate = field;
    }

    /**
     * Gets the field being wrapped.
     *
     * @return the field being wrapped
     */
    public final DurationField getDelegate() {
        return delegate;
    }

    //-----------------------------------------------------------------------
    @Override
    public long getSize() {
        return delegate.getSize();
    }

    @Override
    public boolean isReady() {
        return delegate.isReady();
    }

}
