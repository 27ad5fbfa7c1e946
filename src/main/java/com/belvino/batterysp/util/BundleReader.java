/*
 * Abstract base whose subclasses build a T from a ParcelReader, a flag and a Bundle.
 */
package com.belvino.batterysp.util;

import android.os.Bundle;

public abstract class BundleReader<T> {
    public BundleSerializer delegate;

    public abstract T fromBundle(ParcelReader arg1, boolean arg2, Bundle arg3);
}
