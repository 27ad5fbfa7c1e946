package com.belvino.batterysp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the ad / reward-task service behind the in-app web pages (not rebuilt): it has no task, ad or
 * media to offer, so those requests start nothing and get no answer. Opening one of the app's own pages by its
 * class name works.
 */
public final class ActionDispatcher {
    public static final ActionDispatcher INSTANCE = new ActionDispatcher();

    public static ActionDispatcher getInstance() {
        return INSTANCE;
    }

    public void startAction(String url, Object extra, ResultCallback5 callback, int bizId) {
    }

    public void showOverlay(String url, Context context, int width, int height, ResultCallback5 callback) {
    }

    public void playMedia(String url, Context context, int x, int y, ResultCallback5 callback) {
    }

    public void fetchMedia(String url, ResultCallback5 callback) {
    }

    public void scanMedia(String url, Context context, ResultCallback5 callback) {
    }

    public void startActionForContext(Context context, ResultCallback5 callback, String className, int requestCode) {
        Intent intent = new Intent().setClassName(context, className);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
