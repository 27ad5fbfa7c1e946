/*
 * Lets a consumer cancel, or ask for count more items.
 */
package com.belvino.batterysp.util;

public interface Subscription
{

    public abstract void cancel();

    public abstract void request(long count);
}
