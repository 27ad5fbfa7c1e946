package com.belvino.batterysp.util;

/**
 * The app's event bus under another name: the default org.greenrobot EventBus.
 */
public final class EventBus {
    public static org.greenrobot.eventbus.EventBus getDefault() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }

    public static org.greenrobot.eventbus.EventBus getInstance() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }
}
