package com.common;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus under another name: the default org.greenrobot EventBus.
 */
public final class EventDispatcher {
    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
