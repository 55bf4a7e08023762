/*
 * Turns a reactive-streams Publisher into LiveData of Resource. The first activation subscribes,
 * posts an in-progress resource and requests every item. Items are gathered into a list, and
 * completion posts one finished resource holding the whole list, while an error posts a finished
 * resource with the throwable. The started flag allows only one subscription per instance, so
 * later activations keep the last result. cancelSubscription cancels the current subscriber.
 */
package app.resource2;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.jetbrains.annotations.NotNull;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public abstract class ResourceFlows {

    @NotNull
    public static PublisherLiveData asResourceLiveData(@NotNull Publisher publisher) {
        return new PublisherLiveData(publisher);
    }

    public static class PublisherLiveData extends LiveData {

        @NotNull
        private final Publisher publisher;

        /**
         * Holds the active ResourceSubscriber, or null once it has ended or been cancelled.
         */
        @NotNull
        private final AtomicReference subscription = new AtomicReference();

        @NotNull
        private final AtomicBoolean started = new AtomicBoolean(false);

        // Marks a ResourceSubscriber whose cancel ran, so a later onSubscribe cancels its Subscription.
        private static final Subscription CANCELLED = new Subscription() {
            @Override
            public void request(long n) {
            }

            @Override
            public void cancel() {
            }
        };

        PublisherLiveData(@NotNull Publisher publisher) {
            this.publisher = publisher;
        }

        private final void subscribe() {
            PublisherLiveData.ResourceSubscriber resourceSubscriber = new PublisherLiveData.ResourceSubscriber();
            // The subscriber is stored before subscribing, so cancelSubscription can reach it even
            // if the publisher signals slowly.
            this.subscription.set(resourceSubscriber);
            this.publisher.subscribe(resourceSubscriber);
        }

        // Subscribes to the publisher only on the first activation.
        @Override // androidx.lifecycle.LiveData
        protected void onActive() {
            super.onActive();
            // compareAndSet lets only the first onActive subscribe, even if the LiveData goes
            // inactive and active again.
            if (this.started.compareAndSet(false, true)) {
                subscribe();
            }
        }

        public final void cancelSubscription() {
            // getAndSet(null) hands a given subscriber to at most one cancelling caller.
            PublisherLiveData.ResourceSubscriber resourceSubscriber = (PublisherLiveData.ResourceSubscriber) this.subscription.getAndSet(null);
            if (resourceSubscriber != null) {
                resourceSubscriber.cancel();
            }
        }

        /**
         * The inherited AtomicReference holds the upstream Subscription. cancel before onSubscribe
         * stores CANCELLED, so the Subscription that arrives later is cancelled.
         */
        final class ResourceSubscriber extends AtomicReference implements Subscriber {

            @NotNull
            final List values = new ArrayList();

            ResourceSubscriber() {
            }

            @Override // org.reactivestreams.Subscriber
            public void onSubscribe(@NotNull Subscription subscription) {
                // The swap fails if cancel already stored CANCELLED or a subscription arrived
                // earlier, and the incoming subscription is then cancelled.
                if (compareAndSet(null, subscription)) {
                    // postValue is used because the publisher may signal from any thread. Posts
                    // made before the main thread runs can coalesce, so a quick completion may
                    // replace the in-progress value.
                    PublisherLiveData.this.postValue(new Resource());
                    // All items are requested at once, with no backpressure.
                    subscription.request(Long.MAX_VALUE);
                } else {
                    subscription.cancel();
                }
            }

            @Override // org.reactivestreams.Subscriber
            public void onComplete() {
                // The collected list is passed to Resource as it is. Nothing is posted per item.
                PublisherLiveData.this.postValue(new Resource(this.values));
                // The reference is cleared only if it still points at this subscriber.
                PublisherLiveData.this.subscription.compareAndSet(this, null);
            }

            public final void cancel() {
                Subscription subscription = (Subscription) getAndSet(CANCELLED);
                // Nothing is cancelled when no subscription has arrived yet or cancel already ran.
                if (subscription != null && subscription != CANCELLED) {
                    subscription.cancel();
                }
            }

            @Override // org.reactivestreams.Subscriber
            public void onNext(@NotNull Object item) {
                this.values.add(item);
            }

            @Override // org.reactivestreams.Subscriber
            public void onError(@NotNull Throwable throwable) {
                PublisherLiveData.this.postValue(new Resource(throwable));
                PublisherLiveData.this.subscription.compareAndSet(this, null);
            }
        }
    }
}
