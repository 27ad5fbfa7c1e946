/*
 * Provides shared scheduler instances for the app, each built once and passed through
 * ErrorHandler. Every scheduler kind has a holder class with its instance and a supplier Callable
 * that returns it, so the instance is created only when a supplier is first called. The
 * computation, single and trampoline suppliers go to ErrorHandler init methods, and the results
 * are stored in static fields. Each getter returns its stored field after passing it through the
 * matching ErrorHandler method. The IO supplier is only registered from the static block.
 */
package com.belvino.batterysp.util;

import io.reactivex.annotations.NonNull;

import java.util.concurrent.Callable;

public final class AppSchedulers {
    @NonNull
    public static final Scheduler3 computationScheduler = ErrorHandler.initComputation(new ComputationSupplier());
    @NonNull
    public static final Scheduler3 singleScheduler = ErrorHandler.initSingle(new SingleSupplier());
    @NonNull
    public static final Scheduler3 trampolineScheduler = ErrorHandler.initTrampoline(new TrampolineSupplier());

    /**
     * A holder class is initialized only when its INSTANCE is first read, which happens inside the
     * supplier's call.
     */
    public static final class ComputationHolder {
        public static final Scheduler3 INSTANCE = new ComputationTaskScheduler();
    }

    public static final class ComputationSupplier implements Callable<Scheduler3> {
        @Override
        public Scheduler3 call() throws Exception {
            return ComputationHolder.INSTANCE;
        }
    }

    public static final class IoHolder {
        public static final Scheduler3 INSTANCE = new IoTaskScheduler();
    }

    public static final class IoSupplier implements Callable<Scheduler3> {
        @Override
        public Scheduler3 call() throws Exception {
            return IoHolder.INSTANCE;
        }
    }

    public static final class SingleHolder {
        public static final Scheduler3 INSTANCE = new SingleTaskScheduler();
    }

    public static final class SingleSupplier implements Callable<Scheduler3> {
        @Override
        public Scheduler3 call() throws Exception {
            return SingleHolder.INSTANCE;
        }
    }

    public static final class TrampolineHolder {
        public static final Scheduler3 INSTANCE = new TrampolineTaskScheduler();
    }

    public static final class TrampolineSupplier implements Callable<Scheduler3> {
        @Override
        public Scheduler3 call() throws Exception {
            return TrampolineHolder.INSTANCE;
        }
    }

    static {
        Bootstrap.initialize();
        // The IO supplier is handed to ErrorHandler here but its result is not kept, and no IO
        // getter exists in this class.
        ErrorHandler.initIo(new IoSupplier());
    }

    @NonNull
    public static Scheduler3 getComputationScheduler() {
        // Each call goes through ErrorHandler again instead of caching the returned scheduler.
        return ErrorHandler.onComputation(computationScheduler);
    }

    @NonNull
    public static Scheduler3 getSingleScheduler() {
        return ErrorHandler.onSingle(singleScheduler);
    }

    @NonNull
    public static Scheduler3 getTrampolineScheduler() {
        return ErrorHandler.onTrampoline(trampolineScheduler);
    }
}
