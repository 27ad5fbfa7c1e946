/*
 * scheduleDirect wraps the Runnable in a Message aimed at the handler, so it runs on that
 * handler's Looper thread, and asynchronous messages are not held back by sync barriers. Disposing
 * removes the pending Runnable; once it has run, disposing does nothing.
 */
package com.belvino.batterysp.util;

import android.os.Handler;
import android.os.Message;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

/**
 * Runs tasks on a Handler's thread (asynchronous messages if asked); disposing removes a task not yet run.
 */
public final class HandlerScheduler extends Scheduler3 {
    public final Handler handler;
    public final boolean async;

    public HandlerScheduler(Handler handler, boolean async) {
        this.handler = handler;
        this.async = async;
    }

    @Override
    public Disposable scheduleDirect(final Runnable run) {
        Message message = Message.obtain(handler, run);
        if (async) {
            message.setAsynchronous(true);
        }
        handler.sendMessage(message);
        return Disposables.fromRunnable(new Runnable() {
            @Override
            public void run() {
                // Removes every pending message carrying this Runnable, so scheduling the same
                // instance twice and disposing one cancels both.
                handler.removeCallbacks(run);
            }
        });
    }
}
