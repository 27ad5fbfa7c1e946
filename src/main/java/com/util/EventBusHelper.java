/*
 * A single shared instance holds one Context; each setActivity call replaces the Context stored
 * before.
 */
package com.util;

import android.content.Context;

/**
 * Holds the screen that last attached a fragment (BaseFragment sets it).
 */
public final class EventBusHelper {
    private static final EventBusHelper INSTANCE = new EventBusHelper();
    private Context activity;

    public static EventBusHelper getInstance() {
        return INSTANCE;
    }

    public void setActivity(Context activity) {
        this.activity = activity;
    }
}
