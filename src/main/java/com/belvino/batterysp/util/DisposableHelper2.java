package com.belvino.batterysp.util;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Atomic handling of a Disposable held in an AtomicReference; DISPOSED marks the field as disposed for good.
 */
public enum DisposableHelper2 implements Disposable {
    DISPOSED;

    public static boolean isDisposed(Disposable d) {
        return d == DISPOSED;
    }

    /** Sets d once; if the field is already set, d is disposed (and reported unless the field was disposed). */
    public static boolean setOnce(AtomicReference<Disposable> field, Disposable d) {
        if (d == null) {
            throw new NullPointerException();
        }
        if (!field.compareAndSet(null, d)) {
            d.dispose();
            if (field.get() != DISPOSED) {
                ErrorHandler.onError(new IllegalStateException());
            }
            return false;
        }
        return true;
    }

    public static boolean dispose(AtomicReference<Disposable> field) {
        Disposable current = field.get();
        if (current != DISPOSED) {
            current = field.getAndSet(DISPOSED);
            if (current != DISPOSED) {
                if (current != null) {
                    current.dispose();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean isDisposed() {
        return true;
    }
}
