package app.metric;

import app.filter5.SearchFilterState;
import app.model.Metric;
import search.SearchRepository;
import preferences.PreferenceKey;
import preferences.PreferenceManager;

/**
 * The subscription limit. With the extra features there is none; without them it is the stored
 * free limit, which reset sets at each start to the default, or to the number of subscriptions
 * that already exist when that is more, so no existing subscription is lost.
 */
public final class DefaultMetric extends Metric {

    private final PreferenceManager preferenceManager;
    private final SearchRepository subscriptionRepository;
    private final SearchFilterState extraFeatures;

    public DefaultMetric(PreferenceManager preferenceManager, SearchRepository subscriptionRepository, SearchFilterState extraFeatures) {
        this.preferenceManager = preferenceManager;
        this.subscriptionRepository = subscriptionRepository;
        this.extraFeatures = extraFeatures;
    }

    @Override
    public long getCount() {
        if (extraFeatures.isAvailable()) {
            return Long.MAX_VALUE;
        }
        return preferenceManager.getLong(PreferenceKey.FREE_SUBSCRIPTION_LIMIT);
    }

    @Override
    public void reset() {
        long existing = ((Number) subscriptionRepository.count(false).blockingGet()).longValue();
        long limit = Math.max(PreferenceKey.FREE_SUBSCRIPTION_LIMIT.getDefaultLong(), existing);
        preferenceManager.putLong(PreferenceKey.FREE_SUBSCRIPTION_LIMIT, limit);
    }
}
