/*
 * A shared converter instance whose getDelegateClass always returns OrderedItem.class.
 */
package com.belvino.batterysp.util;

public class SingletonProvider extends AbstractConverter implements ClassProvider, TypeMarker{
    public static final SingletonProvider INSTANCE = new SingletonProvider();

    @Override
    public Class<?> getDelegateClass() {
        return OrderedItem.class;
    }
}
