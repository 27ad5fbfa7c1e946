package com.belvino.batterysp.util;

/**
 * Joins a sized value provider and a subscription into one callback type.
 */
public interface ProxyCallback<T> extends SizedValueProvider<T>, Subscription {
}
