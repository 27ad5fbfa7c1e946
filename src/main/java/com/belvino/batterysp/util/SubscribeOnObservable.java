/*
 * Subscribes to a source stream on a TaskScheduler worker and passes every signal straight on to
 * the downstream subscriber. subscribeActual hands the downstream a SubscribeOnSubscriber before
 * scheduling it, so the downstream can request or cancel before the source is subscribed. Requests
 * made in that window are summed in requested and forwarded once the upstream Subscription
 * arrives. Later requests either run directly or are scheduled on the same worker, depending on
 * the eager flag and the calling thread.
 */
package com.belvino.batterysp.util;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class SubscribeOnObservable<T> extends GifWrapper<T, T> {

    public final TaskScheduler scheduler;
    public final boolean eager;

    public SubscribeOnObservable(SourceStream<T> source, TaskScheduler scheduler, boolean eager) {
        super(source);
        this.scheduler = scheduler;
        this.eager = eager;
    }

    @Override
    public void subscribeActual(final StreamSubscriber<? super T> observer) {
        TaskScheduler.Worker w = scheduler.createWorker();

        final SubscribeOnSubscriber<T> parent = new SubscribeOnSubscriber<T>(observer, w, source, eager);
        // Called before scheduling so the downstream holds its Subscription before run can
        // subscribe to the source and emit.
        observer.onSubscribe(parent);

        w.schedule(parent);
    }

    public static final class SubscribeOnSubscriber<T> extends AtomicReference<Thread> implements Observer<T>, Subscription, Runnable {
        public static final long serialVersionUID = 8094547886072529208L;

        public final StreamSubscriber<? super T> downstream;

        public final TaskScheduler.Worker worker;

        public final AtomicReference<Subscription> upstream;

        public final AtomicLong requested;

        public StreamSource<T> source;

        public final boolean inlineRequests;


        public SubscribeOnSubscriber(StreamSubscriber<? super T> actual, TaskScheduler.Worker worker, StreamSource<T> source, boolean inlineRequests) {
            this.downstream = actual;
            this.worker = worker;
            this.source = source;
            this.upstream = new AtomicReference<Subscription>();
            this.requested = new AtomicLong();
            // Stored inverted: eager true gives false, so requests from threads other than the
            // subscribing one go through the worker, while eager false forwards every request on
            // the calling thread.
            this.inlineRequests = !inlineRequests;
        }

        @Override
        public void onSubscribe(Subscription d) {
            if (DisposableHelper.setOnce(this.upstream, d)) {
                long r = requested.getAndSet(0L);
                if (r != 0L) {
                    requestUpstream(r, d);
                }
            }
        }

        @Override
        public void cancel() {
            DisposableHelper.cancel(upstream);
            worker.dispose();
        }

        @Override
        public void request(long n) {
            if (DisposableHelper.validate(n)) {
                Subscription s = upstream.get();
                if (s != null) {
                    requestUpstream(n, s);
                } else {
                    RequestCounter.add(requested, n);

                    // Re-checked after adding because onSubscribe may have set upstream and
                    // drained requested just before the add; getAndSet makes sure each amount is
                    // forwarded only once. For example, request(5) with no upstream leaves
                    // requested at 5, and onSubscribe later forwards 5.
                    s = upstream.get();
                    if (s != null) {
                        long r = requested.getAndSet(0L);
                        if (r != 0L) {
                            requestUpstream(r, s);
                        }
                    }
                }
            }
        }

        @Override
        public void run() {
            // Records the subscribing thread so that requestUpstream can request directly when it
            // is called from that thread.
            lazySet(Thread.currentThread());

            StreamSource<T> src = source;
            // Cleared before subscribing so the source reference is dropped after its single use.
            source = null;
            src.subscribe(this);
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
            worker.dispose();
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
            worker.dispose();
        }

        public void requestUpstream(final long n, final Subscription s) {
            if (inlineRequests || Thread.currentThread() == get()) {
                s.request(n);
            } else {
                worker.schedule(new RequestTask(s, n));
            }
        }

        public static final class RequestTask implements Runnable {
            public final Subscription subscription;
            public final long amount;

            public RequestTask(Subscription s, long amount) {
                this.subscription = s;
                this.amount = amount;
            }

            @Override
            public void run() {
                subscription.request(amount);

            }
        }
    }
}
