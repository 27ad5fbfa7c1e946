package com.belvino.batterysp.util;

import java.util.Comparator;
import java.util.concurrent.Callable;

import io.reactivex.functions.Consumer;

public final class RxFunctions {

    public static final Runnable EMPTY_RUNNABLE;
    public static final ThrowingRunnable EMPTY_ACTION;

    public static final Consumer<Object> EMPTY_CONSUMER;
    public static final Consumer<Throwable> ERROR_CONSUMER;

    static {
        // some instances are created without being kept
        new IdentityFunction();
        EMPTY_RUNNABLE = new EmptyRunnable();
        EMPTY_ACTION = new EmptyAction();
        EMPTY_CONSUMER = new EmptyConsumer();
        new ErrorConsumer();
        ERROR_CONSUMER = new ErrorForwarder();
        new EmptyHolderOne();
        new EmptyHolderTwo();
        new EmptyHolderThree();
        new NullCallable();
        new NaturalComparator();
        new RequestMaxConsumer();
    }

    public static final class RequestMaxConsumer implements Consumer<Subscription> {

        @Override
        public void accept(Subscription subscription) throws Exception {
            subscription.request(Long.MAX_VALUE);
        }
    }

    public static final class NullCallable implements Callable<Object> {
        @Override
        public Object call() {
            return null;
        }
    }


    public static final class IdentityFunction implements Mapper<Object, Object> {
        @Override
        public Object apply(Object o) {
            return o;
        }

        @Override public String toString() {
            return StringDecoder.decode("");
        }
    }

    public static final class ErrorForwarder implements Consumer<Throwable> {
        @Override
        public void accept(Throwable t) {
            ErrorHandler.onError(new WrapperRuntimeException(t));
        }
    }


    public static final class NaturalComparator implements Comparator<Object> {
        @Override
        public int compare(Object a, Object b) {
            return ((Comparable)a).compareTo(b);
        }
    }

    public static final class EmptyHolderThree {}

    public static final class EmptyRunnable implements Runnable {
        @Override
        public void run() { }
        @Override
        public String toString() {
            return StringDecoder.decode("");
        }
    }

    public static final class EmptyHolderTwo {}

    public static final class EmptyAction implements ThrowingRunnable {
        @Override
        public void run() { }
        @Override
        public String toString() {
            return StringDecoder.decode("");
        }
    }

    public static final class EmptyConsumer implements Consumer<Object> {
        @Override
        public void accept(Object v) { }

        @Override
        public String toString() {
            return StringDecoder.decode("");
        }
    }


    public static final class ErrorConsumer implements Consumer<Throwable> {
        @Override
        public void accept(Throwable t) {
            ErrorHandler.onError(t);
        }
    }

    public static final class EmptyHolderOne {}

    /**
     * Provides an empty consumer instance.
     *
     */
    @SuppressWarnings("unchecked")
    public static <T> Consumer<T> emptyConsumer() {
        return (Consumer<T>) EMPTY_CONSUMER;
    }
}
