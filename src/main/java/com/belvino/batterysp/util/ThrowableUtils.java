package com.belvino.batterysp.util;

import io.reactivex.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

public final class ThrowableUtils {
    public static RuntimeException wrapUnchecked(Throwable t) {
        if(t instanceof Error){
            throw (Error) t;
        }else if(t instanceof RuntimeException){
            return (RuntimeException)t;
        }else{
            return new RuntimeException(t);
        }
    }

    /** The sentinel value indicating that an error holder has been terminated. */
    public static final Throwable sentinel = new SentinelThrowable();

    /** Sentinel Throwable without a stack trace. */
    public static final class SentinelThrowable extends Throwable {
        public static final long serialVersionUID = -4649703670690200604L;

        public SentinelThrowable() {
            super(StringResolver.decode(""));
        }

        @Override
        public Throwable fillInStackTrace() {
            return this;
        }
    }

    /**
     * Atomically stores the Throwable in error, combining it with an existing one,
     * unless the holder has been terminated.
     * @param <T> the contained type
     * @param error the error object to save
     * @param exc the exception to store
     * @return true if successful, false if a terminal state was reached before
     */
    public static <T> boolean addThrowable(AtomicReference<Throwable> error, Throwable exc) {
        for (;;) {
            Throwable current = error.get();

            if (current == sentinel) {
                return false;
            }

            Throwable update;
            if (current == null) {
                update = exc;
            } else {
                update = new CompositeException(current, exc);
            }

            if (error.compareAndSet(current, update)) {
                return true;
            }
        }
    }

    /**
     * Terminates the holder and returns the Throwable it contained before.
     * @param <T> the contained type
     * @param error the error object to manage
     * @return the previous Throwable, null if there was none, or the sentinel if already terminated
     */
    public static <T> Throwable takeThrowable(AtomicReference<Throwable> error) {
        Throwable current = error.get();
        if (current != sentinel) {
            return error.getAndSet(sentinel);
        }
        return current;
    }
    
}
