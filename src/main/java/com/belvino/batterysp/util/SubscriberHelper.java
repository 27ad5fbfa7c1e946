/*
 * Completes a ResultObserver at once with no values; the handle it receives is already disposed,
 * so there is nothing to cancel.
 */
package com.belvino.batterysp.util;

import io.reactivex.disposables.Disposables;

/**
 * Ends an observer at once: it is subscribed with an already disposed handle, then completed.
 */
public final class SubscriberHelper {
    public static void complete(ResultObserver<?> observer) {
        // The handle is given before onComplete, so the observer sees onSubscribe first, as on any
        // other path.
        observer.onSubscribe(Disposables.disposed());
        observer.onComplete();
    }
}
