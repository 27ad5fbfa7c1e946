package com.util;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus under another name: the default org.greenrobot EventBus.
 */
public final class MessageBus {
    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
