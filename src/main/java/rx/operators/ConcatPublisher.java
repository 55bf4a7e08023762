/*
 * Relays the upstream Flowable. Only if the upstream completes without emitting any item does it
 * switch the same subscriber to the fallback Publisher and relay that instead. Errors from either
 * source go straight downstream. A SubscriptionArbiter stands between downstream and both sources,
 * so requests and cancel reach whichever source is current.
 */
package rx.operators;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionArbiter;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class ConcatPublisher extends AbstractFlowableWithUpstream {
    final Publisher next;

    static final class ConcatSubscriber implements FlowableSubscriber {
        final Subscriber downstream;
        /**
         * Stays true only while nothing has arrived. onNext clears it, and onComplete clears it
         * before subscribing next, so next's own completion ends downstream. Example: if upstream
         * emits 1 and 2 and then completes, next is never subscribed.
         */
        boolean first;
        final Publisher next;
        final SubscriptionArbiter arbiter;

        ConcatSubscriber(Subscriber actual, Publisher next) {
            this.downstream = actual;
            this.next = next;
            this.first = true;
            this.arbiter = new SubscriptionArbiter(false);
        }

        @Override
        public void onSubscribe(Subscription s) {
            this.arbiter.setSubscription(s);
        }

        @Override
        public void onNext(Object t) {
            if (this.first) {
                this.first = false;
            }
            this.downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            this.downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (this.first) {
                this.first = false;
                this.next.subscribe(this);
            } else {
                this.downstream.onComplete();
            }
        }
    }

    public ConcatPublisher(Flowable source, Publisher next) {
        super(source);
        this.next = next;
    }

    @Override
    protected void subscribeActual(Subscriber s) {
        ConcatSubscriber parent = new ConcatSubscriber(s, this.next);
        // The arbiter is handed downstream before upstream is subscribed. Requests made early are
        // therefore held by the arbiter and passed to each source as that source arrives through
        // onSubscribe.
        s.onSubscribe(parent.arbiter);
        this.source.subscribe(parent);
    }
}
