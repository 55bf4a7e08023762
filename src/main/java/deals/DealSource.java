package deals;

import io.reactivex.rxjava3.core.Flowable;

/**
 * The stored offers that are due to be notified now and that the subscription's notification
 * settings let through (app.offer.feed.OfferFeedSource).
 */
public interface DealSource {

    Flowable findNewDeals();
}
