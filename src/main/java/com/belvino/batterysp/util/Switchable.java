/*
 * ResponseCallback that also reports an enabled state through isEnabled.
 */
package com.belvino.batterysp.util;

public interface Switchable<T> extends ResponseCallback<T> {
    boolean isEnabled();
}
