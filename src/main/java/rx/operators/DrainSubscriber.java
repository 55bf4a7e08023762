/*
 * Base for subscribers that take the upstream without bound and re-emit under downstream
 * backpressure from a single slot. Subclasses supply onNext, and drain emits whatever sits in
 * queue. The AtomicInteger it extends is the work-in-progress counter: only the thread that raises
 * it from zero runs the loop, and callers arriving meanwhile just bump it so the loop goes round
 * again. Completion waits until the slot is empty, but an error is delivered at once and discards
 * the pending value. Cancel drops the pending value.
 */
package rx.operators;

import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.internal.util.BackpressureHelper;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

// Keeps only the latest pending item and hands it downstream when requested.
abstract class DrainSubscriber extends AtomicInteger implements FlowableSubscriber, Subscription {
    final Subscriber downstream;
    /**
     * Written before the volatile done flag is set, so a drain that reads done as true also sees
     * the error.
     */
    Throwable error;
    volatile boolean cancelled;
    volatile boolean done;
    final AtomicReference queue = new AtomicReference();
    final AtomicLong requested = new AtomicLong();
    Subscription upstream;

    DrainSubscriber(Subscriber downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(Subscription s) {
        if (SubscriptionHelper.validate(this.upstream, s)) {
            this.upstream = s;
            this.downstream.onSubscribe(this);
            // Upstream is requested without bound. Downstream demand is counted separately in
            // requested and applied only in drain.
            s.request(Long.MAX_VALUE);
        }
    }

    @Override
    public void onError(Throwable t) {
        this.error = t;
        this.done = true;
        drain();
    }

    @Override
    public void onComplete() {
        this.done = true;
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
        if (this.cancelled) {
            return;
        }
        this.cancelled = true;
        this.upstream.cancel();
        // If no drain is running, the slot is cleared here. Otherwise the running drain sees
        // cancelled in checkTerminated and clears it itself.
        if (getAndIncrement() == 0) {
            this.queue.lazySet(null);
        }
    }

    void drain() {
        if (getAndIncrement() != 0) {
            return;
        }
        Subscriber downstream = this.downstream;
        AtomicLong requested = this.requested;
        AtomicReference queue = this.queue;
        // missed is the number of drain signals this pass accounts for; addAndGet(-missed) returns
        // those that arrived during the pass. Example: two request calls during a pass raise the
        // counter to 3. addAndGet(-1) then gives 2, so one more pass runs.
        int missed = 1;
        do {
            long emitted = 0L;
            while (emitted != requested.get()) {
                // done is read before taking the value. Seeing done with an empty slot therefore
                // means no later value can still arrive.
                boolean d = this.done;
                Object value = queue.getAndSet(null);
                boolean empty = value == null;
                if (checkTerminated(d, empty, downstream, queue)) {
                    return;
                }
                if (empty) {
                    break;
                }
                downstream.onNext(value);
                emitted++;
            }
            // Once demand is used up, termination is still checked without taking a value.
            // Completion therefore reaches downstream even when requested is zero.
            if (emitted == requested.get()) {
                boolean d = this.done;
                boolean empty = queue.get() == null;
                if (checkTerminated(d, empty, downstream, queue)) {
                    return;
                }
            }
            if (emitted != 0L) {
                BackpressureHelper.produced(requested, emitted);
            }
            missed = addAndGet(-missed);
        } while (missed != 0);
    }

    boolean checkTerminated(boolean d, boolean empty, Subscriber a, AtomicReference q) {
        if (this.cancelled) {
            q.lazySet(null);
            return true;
        }
        if (d) {
            Throwable error = this.error;
            if (error != null) {
                q.lazySet(null);
                a.onError(error);
                return true;
            }
            if (empty) {
                a.onComplete();
                return true;
            }
        }
        return false;
    }
}
