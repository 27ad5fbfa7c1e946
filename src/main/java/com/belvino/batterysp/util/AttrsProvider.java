/*
 * Contract for objects that can apply themselves and expose their Config.
 */
package com.belvino.batterysp.util;

public interface AttrsProvider
{
    public abstract void apply();

    public abstract Config getAttrs();
}
