/*
 * Maps each upstream item to a MaybeSource and subscribes to each one as it arrives. Their success
 * values are merged downstream in the order they finish, under downstream backpressure. pending
 * counts the upstream plus every active inner source, and reaching zero means the stream is
 * finished. The subscriber's own AtomicInteger serializes emission: inner callbacks try to take it
 * with compareAndSet and emit on the spot, otherwise they leave values in the lazily created queue
 * for drainLoop. Upstream demand starts at prefetch and is topped up as inner values are emitted
 * or inner sources end, unless prefetch is Integer.MAX_VALUE.
 */
package rx.operators;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.internal.util.AtomicThrowable;
import io.reactivex.rxjava3.internal.util.BackpressureHelper;

import java.util.Objects;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import io.reactivex.rxjava3.operators.SpscLinkedArrayQueue;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class FlatMapMaybe extends AbstractFlowableWithUpstream {
    final Function mapper;
    /**
     * When false, the first error from upstream or any inner source disposes the inner sources and
     * ends downstream at the next drain. When true, errors are collected and delivered only once
     * everything has finished.
     */
    final boolean delayErrors;
    /**
     * Integer.MAX_VALUE means unbounded and switches off every later upstream request.
     */
    final int prefetch;

    public FlatMapMaybe(Flowable source, Function mapper, boolean delayErrors, int prefetch) {
        super(source);
        this.mapper = mapper;
        this.delayErrors = delayErrors;
        this.prefetch = prefetch;
    }

    @Override
    protected void subscribeActual(Subscriber s) {
        this.source.subscribe(new FlatMapMaybeSubscriber(s, this.mapper, this.delayErrors, this.prefetch));
    }

    static final class FlatMapMaybeSubscriber extends AtomicInteger implements FlowableSubscriber, Subscription {
        final Subscriber downstream;
        final boolean delayErrors;
        final CompositeDisposable disposables;
        final AtomicThrowable errors;
        final Function mapper;
        volatile boolean cancelled;
        final int prefetch;
        /**
         * Starts at 1 for the upstream itself. Each mapped item adds one, and each terminal event,
         * upstream or inner, takes one away. Example: upstream emits two items and completes, so 1
         * + 2 - 1 = 2. It reaches 0 only after both inner sources finish.
         */
        final AtomicInteger pending;
        /**
         * Stays null while every value can be emitted straight away; it holds a
         * SpscLinkedArrayQueue once a value has had to be buffered.
         */
        final AtomicReference queue;
        final AtomicLong requested;
        Subscription upstream;

        FlatMapMaybeSubscriber(Subscriber actual, Function mapper, boolean delayErrors, int prefetch) {
            this.downstream = actual;
            this.mapper = mapper;
            this.delayErrors = delayErrors;
            this.prefetch = prefetch;
            this.requested = new AtomicLong();
            this.disposables = new CompositeDisposable();
            this.errors = new AtomicThrowable();
            this.pending = new AtomicInteger(1);
            this.queue = new AtomicReference();
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                this.downstream.onSubscribe(this);
                int i = this.prefetch;
                // Example: prefetch 16 requests 16 upstream items, while Integer.MAX_VALUE is
                // widened to Long.MAX_VALUE, the unbounded request.
                s.request(i == Integer.MAX_VALUE ? Long.MAX_VALUE : i);
            }
        }

        @Override
        public void onNext(Object t) {
            MaybeSource maybeSource;
            try {
                Object mapped = this.mapper.apply(t);
                // A null mapper result becomes an exception here, so it takes the same
                // cancel-and-error path as a throwing mapper.
                Objects.requireNonNull(mapped, "The mapper returned a null MaybeSource");
                maybeSource = (MaybeSource) mapped;
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                // Upstream is cancelled before onError so that no more items are mapped after the
                // failure. onError then counts upstream as finished.
                this.upstream.cancel();
                onError(e);
                return;
            }
            // Raised before subscribing, so the decrement made when this source finishes, which
            // may happen inside subscribe itself, is balanced.
            this.pending.getAndIncrement();
            InnerObserver innerObserver = new InnerObserver();
            // Adding to a disposed composite fails and disposes the observer. No new inner source
            // is therefore subscribed after cancel or after a non-delayed error.
            if (!this.cancelled && this.disposables.add(innerObserver)) {
                maybeSource.subscribe(innerObserver);
            }
        }

        @Override
        public void onError(Throwable t) {
            this.pending.decrementAndGet();
            // Returns false once errors has been terminated, as after cancel. In that case the
            // error goes to the global RxJava error handler instead of downstream.
            if (this.errors.tryAddThrowableOrReport(t)) {
                if (!this.delayErrors) {
                    this.disposables.dispose();
                }
                drain();
            }
        }

        @Override
        public void onComplete() {
            this.pending.decrementAndGet();
            drain();
        }

        @Override
        public void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                BackpressureHelper.add(this.requested, n);
                drain();
            }
        }

        @Override
        public void cancel() {
            this.cancelled = true;
            this.upstream.cancel();
            this.disposables.dispose();
            // Terminating errors makes any later error go to the global handler, since no consumer
            // will read it any more.
            this.errors.tryTerminateAndReport();
        }

        void innerSuccess(InnerObserver inner, Object value) {
            this.disposables.delete(inner);
            // Fast path: if no one holds the emission counter, this thread takes it with
            // compareAndSet and emits directly.
            if (get() == 0) {
                if (compareAndSet(0, 1)) {
                    // Computed before emitting. True means upstream and every other inner source
                    // are already done, so this may be the last value.
                    boolean z = this.pending.decrementAndGet() == 0;
                    // With no outstanding demand, the value is queued instead, still under the
                    // counter, and is emitted by drainLoop when a request arrives.
                    if (this.requested.get() != 0) {
                        this.downstream.onNext(value);
                        if (isDone(z, (SpscLinkedArrayQueue) this.queue.get())) {
                            this.errors.tryTerminateConsumer(this.downstream);
                            return;
                        } else {
                            BackpressureHelper.produced(this.requested, 1L);
                            if (this.prefetch != Integer.MAX_VALUE) {
                                // Each emitted value frees one prefetch slot, so one more upstream
                                // item is asked for.
                                this.upstream.request(1L);
                            }
                        }
                    } else {
                        SpscLinkedArrayQueue q = getOrCreateQueue();
                        // Several inner sources may succeed on different threads while the queue
                        // is single-producer, so offers are made under the queue's lock.
                        synchronized (q) {
                            q.offer(value);
                        }
                    }
                    // Releases the counter. A nonzero result means other calls signalled work
                    // meanwhile, so drainLoop runs to handle it.
                    if (decrementAndGet() == 0) {
                        return;
                    }
                    drainLoop();
                    return;
                }
            }
            // Slow path, taken while another thread is emitting. The value is queued first and
            // pending lowered after, so a drainLoop that sees pending at zero also finds the
            // value.
            SpscLinkedArrayQueue q2 = getOrCreateQueue();
            synchronized (q2) {
                q2.offer(value);
            }
            this.pending.decrementAndGet();
            if (getAndIncrement() != 0) {
                return;
            }
            drainLoop();
        }

        SpscLinkedArrayQueue getOrCreateQueue() {
            SpscLinkedArrayQueue current = (SpscLinkedArrayQueue) this.queue.get();
            if (current != null) {
                return current;
            }
            SpscLinkedArrayQueue next = new SpscLinkedArrayQueue(Flowable.bufferSize());
            // Two threads may race to create the queue. The loser drops its instance and uses the
            // one that won the compareAndSet.
            if (this.queue.compareAndSet(null, next)) {
                return next;
            }
            return (SpscLinkedArrayQueue) this.queue.get();
        }

        /**
         * Example: mainDone true with a null or empty queue gives true. With one buffered value it
         * gives false, so that value is drained before termination.
         */
        static boolean isDone(boolean mainDone, SpscLinkedArrayQueue queue) {
            return mainDone && (queue == null || queue.isEmpty());
        }

        void innerError(InnerObserver inner, Throwable e) {
            this.disposables.delete(inner);
            if (this.errors.tryAddThrowableOrReport(e)) {
                if (!this.delayErrors) {
                    this.upstream.cancel();
                    this.disposables.dispose();
                } else if (this.prefetch != Integer.MAX_VALUE) {
                    this.upstream.request(1L);
                }
                this.pending.decrementAndGet();
                drain();
            }
        }

        void innerComplete(InnerObserver inner) {
            this.disposables.delete(inner);
            // An inner source that completes empty emits nothing, so the fast path only checks for
            // the end of the stream or requests a replacement item.
            if (get() == 0) {
                if (compareAndSet(0, 1)) {
                    boolean mainDone = this.pending.decrementAndGet() == 0;
                    if (!isDone(mainDone, (SpscLinkedArrayQueue) this.queue.get())) {
                        if (this.prefetch != Integer.MAX_VALUE) {
                            this.upstream.request(1L);
                        }
                        if (decrementAndGet() == 0) {
                            return;
                        }
                        drainLoop();
                        return;
                    }
                    // Reached when this was the last active source and nothing is buffered.
                    // Downstream gets the collected error if there is one, otherwise onComplete.
                    this.errors.tryTerminateConsumer(this.downstream);
                    return;
                }
            }
            // Slow path: another thread holds the counter, so the bookkeeping is done here and
            // drain only bumps the counter for the running loop.
            this.pending.decrementAndGet();
            if (this.prefetch != Integer.MAX_VALUE) {
                this.upstream.request(1L);
            }
            drain();
        }

        void clearQueue() {
            SpscLinkedArrayQueue q = (SpscLinkedArrayQueue) this.queue.get();
            if (q != null) {
                q.clear();
            }
        }

        void drain() {
            if (getAndIncrement() == 0) {
                drainLoop();
            }
        }

        void drainLoop() {
            Subscriber downstream = this.downstream;
            AtomicInteger pending = this.pending;
            AtomicReference queue = this.queue;
            int missed = 1;
            do {
                // Read once per pass. Demand added during the pass bumps the counter and is picked
                // up on the next pass.
                long requested = this.requested.get();
                long emitted = 0L;
                while (emitted != requested) {
                    if (this.cancelled) {
                        clearQueue();
                        return;
                    }
                    // Without delayErrors, a stored error stops emission at once and buffered
                    // values are discarded.
                    if (!this.delayErrors && this.errors.get() != null) {
                        clearQueue();
                        this.errors.tryTerminateConsumer(downstream);
                        return;
                    }
                    // Read before polling. Values are queued before pending is lowered, so done
                    // together with an empty poll means nothing more can arrive.
                    boolean done = pending.get() == 0;
                    SpscLinkedArrayQueue current = (SpscLinkedArrayQueue) queue.get();
                    Object value = current != null ? current.poll() : null;
                    boolean empty = value == null;
                    if (done && empty) {
                        this.errors.tryTerminateConsumer(downstream);
                        return;
                    }
                    if (empty) {
                        break;
                    }
                    downstream.onNext(value);
                    emitted++;
                }
                // With demand used up, termination is still checked, so completion reaches
                // downstream even when requested is zero.
                if (emitted == requested) {
                    if (this.cancelled) {
                        clearQueue();
                        return;
                    }
                    if (!this.delayErrors && this.errors.get() != null) {
                        clearQueue();
                        this.errors.tryTerminateConsumer(downstream);
                        return;
                    }
                    boolean done = pending.get() == 0;
                    SpscLinkedArrayQueue current = (SpscLinkedArrayQueue) queue.get();
                    boolean empty = current == null || current.isEmpty();
                    if (done && empty) {
                        this.errors.tryTerminateConsumer(downstream);
                        return;
                    }
                }
                if (emitted != 0L) {
                    BackpressureHelper.produced(this.requested, emitted);
                    if (this.prefetch != Integer.MAX_VALUE) {
                        // Example: 3 buffered values emitted in this pass with prefetch 16 request
                        // 3 more upstream items.
                        this.upstream.request(emitted);
                    }
                }
                missed = addAndGet(-missed);
            } while (missed != 0);
        }

        /**
         * The AtomicReference holds this inner source's Disposable. setOnce accepts only the first
         * one, and dispose from the composite cancels the MaybeSource.
         */
        final class InnerObserver extends AtomicReference implements MaybeObserver, Disposable {
            InnerObserver() {
            }

            @Override
            public void onComplete() {
                FlatMapMaybeSubscriber.this.innerComplete(this);
            }

            @Override
            public void onSubscribe(Disposable d) {
                DisposableHelper.setOnce(this, d);
            }

            @Override
            public void dispose() {
                DisposableHelper.dispose(this);
            }

            @Override
            public boolean isDisposed() {
                return DisposableHelper.isDisposed((Disposable) get());
            }

            @Override
            public void onError(Throwable e) {
                FlatMapMaybeSubscriber.this.innerError(this, e);
            }

            @Override
            public void onSuccess(Object value) {
                FlatMapMaybeSubscriber.this.innerSuccess(this, value);
            }
        }
    }
}
