/*
 * Base for delayed observables that hold a fixed Subscribable given at construction.
 */
package com.belvino.batterysp.util;

public abstract class ConfigHolder extends DelayedObservable {
    public final Subscribable subscribable;

    public ConfigHolder(Subscribable subscribable) {
        this.subscribable = subscribable;
    }

}
