/*
 * Abstract BaseWrapper that holds another BaseWrapper in the final field wrapped, checked as
 * non-null when constructed.
 */
package com.belvino.batterysp.util;

public abstract class GifWrapper extends BaseWrapper {
    public final BaseWrapper wrapped;

    public GifWrapper(BaseWrapper baseWrapper) {
        Preconditions.checkNotNullWithMessage(baseWrapper, StringResolver.decode(""));
        this.wrapped = baseWrapper;
    }
}
