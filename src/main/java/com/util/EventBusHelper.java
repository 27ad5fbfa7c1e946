package com.util;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus under another name: every call goes to the default org.greenrobot EventBus.
 */
public final class EventBusHelper {
    private static final EventBusHelper INSTANCE = new EventBusHelper();
    // the screen that last attached a fragment
    private Context activity;

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    public static EventBusHelper getInstance() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public void setActivity(Context activity) {
        this.activity = activity;
    }
}
