package com.common;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus under another name: the default org.greenrobot EventBus.
 */
public final class EventCenter {
    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
