/*
 * An immutable description of one subscriber method: the reflected Method to invoke, the event
 * class it takes, the ThreadMode it is delivered on, its priority and whether it takes sticky
 * events. All values are fixed in the constructor.
 */
package com.belvino.batterysp.util;

import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.Method;

/**
 * One @Subscribe method found by SubscriberMethodFinder, with the event type it takes.
 */
public class SubscriberMethod {
    public final Method method;
    public final Class<?> eventType;
    public final ThreadMode threadMode;
    public final int priority;
    public final boolean sticky;

    public SubscriberMethod(Method method, Class<?> eventType, ThreadMode threadMode, int priority, boolean sticky) {
        this.method = method;
        this.eventType = eventType;
        this.threadMode = threadMode;
        this.priority = priority;
        this.sticky = sticky;
    }
}
