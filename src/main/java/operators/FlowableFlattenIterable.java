/*
 * Turns a Maybe into a Flowable by mapping its success value to an Iterable and emitting that
 * Iterable's items one by one under downstream backpressure. The outer class only subscribes a
 * FlattenIterableSubscriber to the Maybe; that subscriber is both the Maybe observer and the
 * downstream's subscription. onSuccess stores the iterator in current and h adds to requested;
 * both then call the drain f, whose inherited work counter lets only one thread emit at a time. An
 * empty Maybe or an empty Iterable completes the Flowable without items.
 */
package operators;

import java.util.Objects;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicLong;

public final class FlowableFlattenIterable extends io.reactivex.rxjava3.core.Flowable {
    final io.reactivex.rxjava3.core.MaybeSource source;
    final io.reactivex.rxjava3.functions.Function mapper;

    public FlowableFlattenIterable(io.reactivex.rxjava3.core.MaybeSource source2, io.reactivex.rxjava3.functions.Function mapper2) {
        this.source = source2;
        this.mapper = mapper2;
    }

    @Override
    protected void z0(org.reactivestreams.Subscriber subscriber) {
        this.source.subscribe(new FlattenIterableSubscriber(subscriber, this.mapper));
    }

    static final class FlattenIterableSubscriber extends io.reactivex.rxjava3.internal.subscriptions.BasicIntQueueSubscription implements io.reactivex.rxjava3.core.MaybeObserver {
        final org.reactivestreams.Subscriber downstream;
        final io.reactivex.rxjava3.functions.Function mapper;
        final AtomicLong requested;
        /**
         * Written by onSuccess and read by the drain; it is volatile so that a drain started from
         * h on another thread sees it. clear and poll reset it to null.
         */
        volatile Iterator current;
        /**
         * Set by p when the downstream chooses fusion; f then only signals, and downstream pulls
         * the items through poll.
         */
        boolean fusionEnabled;
        /**
         * Checked between emissions so that cancel stops both drain loops.
         */
        volatile boolean cancelled;
        io.reactivex.rxjava3.disposables.Disposable upstream;

        FlattenIterableSubscriber(org.reactivestreams.Subscriber actual, io.reactivex.rxjava3.functions.Function mapper2) {
            this.downstream = actual;
            this.mapper = mapper2;
            this.requested = new AtomicLong();
        }

        @Override
        public void b(io.reactivex.rxjava3.disposables.Disposable d) {
            // validate accepts only the first disposable; a second one is disposed and reported,
            // and downstream is not subscribed twice.
            if (io.reactivex.rxjava3.internal.disposables.DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(Object value) {
            Iterator<?> iterator;
            boolean b;
            try {
                // The mapper call and the first hasNext are both guarded, so a failing mapper or
                // iterator ends downstream with onError instead of throwing into the Maybe.
                iterator = ((Iterable) this.mapper.apply(value)).iterator();
                b = iterator.hasNext();
            } catch (Throwable ex) {
                io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(ex);
                this.downstream.onError(ex);
                return;
            }
            // An empty Iterable completes without setting current, so the drain never runs.
            if (!b) {
                this.downstream.onComplete();
                return;
            }
            // current must be set before f so the drain sees the iterator. If nothing has been
            // requested yet, f exits, and a later h resumes emission.
            this.current = iterator;
            f();
        }

        @Override
        public void onError(Throwable e) {
            this.upstream = io.reactivex.rxjava3.internal.disposables.DisposableHelper.DISPOSED;
            this.downstream.onError(e);
        }

        @Override
        public void a() {
            this.downstream.onComplete();
        }

        @Override
        public void h(long n) {
            // validate rejects n of zero or less by reporting an IllegalArgumentException to
            // RxJavaPlugins. add caps the sum at Long.MAX_VALUE, so MAX_VALUE minus 1 plus 5 stays
            // MAX_VALUE.
            if (io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper.validate(n)) {
                io.reactivex.rxjava3.internal.util.BackpressureHelper.add(this.requested, n);
                f();
            }
        }

        @Override
        public void cancel() {
            // cancelled is set first, so a drain running on another thread stops at its next
            // check.
            this.cancelled = true;
            this.upstream.dispose();
            this.upstream = io.reactivex.rxjava3.internal.disposables.DisposableHelper.DISPOSED;
        }

        @Override
        public void clear() {
            // Used by a fusing downstream: once the iterator is dropped, isEmpty returns true and
            // poll returns null.
            this.current = null;
        }

        void f() {
            // Only the caller that raises the counter from 0 drains; other callers just increment
            // it, and the draining thread loops again for each call it missed.
            if (getAndIncrement() == 0) {
                int missing = 1;
                org.reactivestreams.Subscriber subscriber = this.downstream;
                Iterator it = this.current;
                // In fused mode the downstream pulls items itself through poll, so the drain only
                // signals availability once with onNext(null) and then completes.
                if (this.fusionEnabled && it != null) {
                    subscriber.onNext(null);
                    subscriber.onComplete();
                    return;
                }
                while (true) {
                    if (it != null) {
                        long r = this.requested.get();
                        // Unbounded demand takes the loop without request accounting
                        if (r == Long.MAX_VALUE) {
                            g(subscriber, it);
                            return;
                        }
                        // e counts the items sent in this pass and is later subtracted from
                        // requested. With r of 3 and a five-item Iterable, three items go out and
                        // the other two wait for the next request.
                        long e = 0;
                        while (e != r) {
                            if (this.cancelled) {
                                return;
                            }
                            Object value;
                            try {
                                value = it.next();
                                // A null element is turned into a NullPointerException and
                                // delivered through onError.
                                Objects.requireNonNull(value, "The iterator returned a null value");
                            } catch (Throwable ex) {
                                io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(ex);
                                subscriber.onError(ex);
                                return;
                            }
                            subscriber.onNext(value);
                            // A cancel made inside onNext is caught here, before the iterator is
                            // touched again.
                            if (this.cancelled) {
                                return;
                            }
                            e++;
                            boolean hasNext;
                            try {
                                hasNext = it.hasNext();
                            } catch (Throwable ex) {
                                io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(ex);
                                subscriber.onError(ex);
                                return;
                            }
                            // onComplete follows the last item at once instead of waiting for more
                            // demand.
                            if (!hasNext) {
                                subscriber.onComplete();
                                return;
                            }
                        }
                        if (e != 0) {
                            io.reactivex.rxjava3.internal.util.BackpressureHelper.produced(this.requested, e);
                        }
                    }
                    // Subtracts the passes already handled. A nonzero result means h or onSuccess
                    // ran during this pass, so the loop re-reads requested and, if it had no
                    // iterator yet, current.
                    missing = addAndGet(-missing);
                    if (missing == 0) {
                        return;
                    }
                    if (it == null) {
                        it = this.current;
                    }
                }
            }
        }

        /**
         * Emits every remaining item in order and stops when cancelled, when the iterator throws
         * (reported through onError) or when it runs out (followed by onComplete).
         */
        void g(org.reactivestreams.Subscriber subscriber, Iterator iterator) {
            while (!this.cancelled) {
                Object value;
                try {
                    value = iterator.next();
                } catch (Throwable ex) {
                    io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(ex);
                    subscriber.onError(ex);
                    return;
                }
                subscriber.onNext(value);
                if (this.cancelled) {
                    return;
                }
                boolean hasNext;
                try {
                    hasNext = iterator.hasNext();
                } catch (Throwable ex) {
                    io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(ex);
                    subscriber.onError(ex);
                    return;
                }
                if (!hasNext) {
                    subscriber.onComplete();
                    return;
                }
            }
        }

        @Override
        public boolean isEmpty() {
            // True before onSuccess stores an iterator and after poll hands out the last item.
            return this.current == null;
        }

        @Override
        public Object poll() {
            // Returns the next item and clears current after the last one, so the following poll
            // returns null and the fused downstream sees the end; exceptions from the iterator
            // propagate to the caller.
            Iterator it = this.current;
            if (it == null) {
                return null;
            }
            Object value = it.next();
            Objects.requireNonNull(value, "The iterator returned a null value");
            if (!it.hasNext()) {
                this.current = null;
            }
            return value;
        }

        @Override
        public int p(int requestedMode) {
            // Agrees to fusion only when the requested mode has the bit with value 2 set. In that
            // case it switches f to the signalling branch and answers 2; otherwise it answers 0
            // and fusionEnabled stays false.
            if ((requestedMode & 2) == 0) {
                return 0;
            }
            this.fusionEnabled = true;
            return 2;
        }
    }
}
