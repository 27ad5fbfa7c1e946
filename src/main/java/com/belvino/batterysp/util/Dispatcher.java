/*
 * dispatch makes a MetaBox target parse its details before the traced call goes on, and leaves
 * other targets alone. with wraps a context as an Executor for its main thread.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.Executor;

/** Runs before each traced getter or toString of a box: the box's pending content is read first. */
public class Dispatcher {

    public static final Dispatcher INSTANCE = new Dispatcher();

    public static Dispatcher getInstance() {
        return INSTANCE;
    }

    /** Runs work on the main thread of the given context. */
    public static Executor with(final Context context) {
        return new Executor() {
            @Override
            public void execute(Runnable command) {
                // A new Handler is made for every command. The work is always posted, so it runs
                // later even when called on the main thread.
                new Handler(context.getMainLooper()).post(command);
            }
        };
    }

    public void dispatch(JoinPoint joinPoint) {
        Object target = joinPoint.getTarget();
        if (target instanceof MetaBox) {
            ((MetaBox) target).parseDetails();
        }
    }
}
