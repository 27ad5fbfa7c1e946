/*
 * getHomeClass and getActivityClass both name NewsActivity. warmUp starts it from the application
 * context, which is not an activity, so FLAG_ACTIVITY_NEW_TASK is required or startActivity
 * throws.
 */
package com.belvino.batterysp.util;

import android.content.Intent;

import com.belvino.batterysp.modules.recreation.news.NewsActivity;

/**
 * The entry to the app's content pages (news, weather, history of the day), which NewsActivity hosts: the
 * pages the feature grid opens, and warmUp, which opens them from the main tabs.
 */
public final class LauncherHelper {

    public static Class<?> getHomeClass() {
        return NewsActivity.class;
    }

    public static Class<?> getActivityClass() {
        return NewsActivity.class;
    }

    public static void warmUp() {
        Intent intent = new Intent(AppContext2.getContext(), getHomeClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext2.getContext().startActivity(intent);
    }
}
