/*
 * Handles progress messages on the main thread and routes them to abstract callbacks, holding the
 * listener only through a WeakReference so messages arriving after it is collected are dropped.
 * what 3 calls onUpdated, 2 onStarted and 1 onStopped, each given the listener and the current,
 * total and done values of the ProgressEvent in obj; other codes go to Handler's default handling.
 */
package com.belvino.batterysp.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class WeakMessageHandler extends Handler {

    public final WeakReference<ProgressReporter> listenerRef;

    public WeakMessageHandler(ProgressReporter listener) {
        // Bound to the main looper, so the callbacks run on the UI thread whichever thread sends
        // the message.
        super(Looper.getMainLooper());
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message m) {
        switch (m.what) {
            // For codes 1 to 3, obj must be a ProgressEvent or the cast throws.
            case 3: {
                ProgressReporter listener = listenerRef.get();
                if (listener != null) {
                    ProgressEvent state = (ProgressEvent) m.obj;
                    onUpdated(listener, state.getCurrent(), state.getTotal(), state.isDone());
                }
            }
            break;
            case 2: {
                ProgressReporter listener = listenerRef.get();
                if (listener != null) {
                    ProgressEvent state = (ProgressEvent) m.obj;
                    onStarted(listener, state.getCurrent(), state.getTotal(), state.isDone());
                }
            }
            break;
            case 1: {
                ProgressReporter listener = listenerRef.get();
                if (listener != null) {
                    ProgressEvent state = (ProgressEvent) m.obj;
                    onStopped(listener, state.getCurrent(), state.getTotal(), state.isDone());
                }
            }
            break;
            default:
                super.handleMessage(m);
                break;
        }
    }

    public abstract void onUpdated(ProgressReporter listener, long curr, long total, boolean done);

    public abstract void onStarted(ProgressReporter listener, long curr, long total, boolean done);

    public abstract void onStopped(ProgressReporter listener, long curr, long total, boolean done);
}
