/*
 * Wraps another TimeField and forwards reading values, adding, bounds and the duration fields to
 * it. Its own type goes to the base class. The constructor rejects a null or unsupported delegate
 * with IllegalArgumentException, so every forwarded call has a target that reports itself
 * supported.
 */
package com.belvino.batterysp.util;

public abstract class DelegatingTimeField extends BaseDateTimeField {
    /**
     * The field is final and set only after both constructor checks pass.
     */
    public final TimeField delegate;

    public DelegatingTimeField(TimeField delegate, FileCategory type) {
        super(type);
        if (delegate == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        if (!delegate.isSupported()) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        this.delegate = delegate;
    }

    public final TimeField getDelegate() {
        return delegate;
    }

    /**
     * Leniency is reported by the delegate, not decided by this wrapper.
     */
    @Override
    public boolean isLenient() {
        return delegate.isLenient();
    }

    @Override
    public int get(long instant) {
        return delegate.get(instant);
    }

    @Override
    public long add(long instant, int value) {
        return delegate.add(instant, value);
    }

    @Override
    public int getMinimumValue() {
        return delegate.getMinimumValue();
    }

    @Override
    public int getMaximumValue() {
        return delegate.getMaximumValue();
    }

    @Override
    public DurationField getDurationField() {
        return delegate.getDurationField();
    }

    @Override
    public DurationField getLeapDurationField() {
        return delegate.getLeapDurationField();
    }
}
