/*
 * Decides whether one batch of deal pairs for an id should be filtered, mixing remotely configured
 * thresholds with per-id stats in FilteringStatsStore. shouldFilter trims the pairs to the page
 * size and reads the stored success count and timestamp. It filters only when all checks pass: a
 * positive fetched count, a success count under its threshold, enough pairs, fewer existing deals
 * in the checked tail than a percentage of the pairs, and a previous check inside the time window.
 * Every call then saves the current time and a success count that grows by one when filtered and
 * resets to zero otherwise.
 */
package app.deals.filter;

import analytics.Analytics;
import events.AnalyticsEvent;
import android.util.Pair;
import app.locator.TimeSource;
import app.log.Logger;
import app.pagesettings.PagingConfig;
import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import filtering.FilteringStatsStore;
import java.util.Collection;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ExistingDealsCountFilter {

    private final FilteringStatsStore dealsCountFilterStorage;
    private final TimeSource timeProvider;
    private final RemotePreferenceManager remotePreferenceManager;
    private final PagingConfig handlerConfiguration;
    private final Logger logger;
    private final Analytics analytics;

    public ExistingDealsCountFilter(
            FilteringStatsStore dealsCountFilterStorage,
            TimeSource timeProvider,
            RemotePreferenceManager remotePreferenceManager,
            PagingConfig handlerConfiguration,
            Logger logger,
            Analytics analytics
    ) {
        Intrinsics.checkNotNullParameter(dealsCountFilterStorage, "dealsCountFilterStorage");
        Intrinsics.checkNotNullParameter(timeProvider, "timeProvider");
        Intrinsics.checkNotNullParameter(remotePreferenceManager, "remotePreferenceManager");
        Intrinsics.checkNotNullParameter(handlerConfiguration, "handlerConfiguration");
        Intrinsics.checkNotNullParameter(logger, "logger");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        this.dealsCountFilterStorage = dealsCountFilterStorage;
        this.timeProvider = timeProvider;
        this.remotePreferenceManager = remotePreferenceManager;
        this.handlerConfiguration = handlerConfiguration;
        this.logger = logger;
        this.analytics = analytics;
    }

    /**
     * Keeps the last pair whose offer is present, together with its index; the result is null for
     * an empty list or one with no existing deal.
     */
    private IndexedValue<? extends Pair> findLastExistingDeal(List<? extends Pair> dealPairs) {
        IndexedValue<? extends Pair> lastExistingDeal = null;
        for (IndexedValue<? extends Pair> indexedDeal : CollectionsKt.withIndex(dealPairs)) {
            if (isExistingDeal(indexedDeal.getValue())) {
                lastExistingDeal = indexedDeal;
            }
        }
        return lastExistingDeal;
    }

    private long currentTime() {
        return timeProvider.getCurrentTime();
    }

    private long getStoredNewDealsCount(long filterId) {
        return dealsCountFilterStorage.getSuccessCount(filterId);
    }

    private long getSuccessCountThreshold() {
        return remotePreferenceManager.getLong(RemoteConfigKey.EXISTING_DEALS_COUNT_FILTER_SUCCESS_COUNT_THRESHOLD);
    }

    // Counts existing deals among the last checked items, up to and including the last existing deal.
    private int countExistingDeals(List<? extends Pair> dealPairs) {
        // The window ends at the last existing deal, so trailing pairs without an offer never
        // count. Example: 10 pairs at 30% check 3 items; with the last existing deal at index 7,
        // takeLast keeps indices 5 to 7, and index 7 is always existing, so the result is 1 to 3.
        IndexedValue<? extends Pair> lastExistingDeal = findLastExistingDeal(dealPairs);
        if (lastExistingDeal == null) {
            return 0;
        }
        List<? extends Pair> dealsUpToLastExisting = dealPairs.subList(0, lastExistingDeal.getIndex() + 1);
        // Fractions round up, so 10 pairs at 25% give 2.5 and check 3 items. A zero percent gives
        // an empty tail and a count of 0, and a negative one makes takeLast throw.
        int lastItemsToCheck = (int) ((float) Math.ceil((double) getLastItemsToCheck(dealPairs.size())));
        List<Pair> list = CollectionsKt.takeLast(dealsUpToLastExisting, lastItemsToCheck);
        if (list == null) {
            return 0;
        }
        if (list instanceof Collection && ((Collection<?>) list).isEmpty()) {
            return 0;
        }
        Iterable<Pair> deals = list;
        int count = 0;
        for (Object element : deals) {
            Pair dealOffer = (Pair) element;
            if (isExistingDeal(dealOffer) && (count = count + 1) < 0) {
                CollectionsKt.throwIndexOverflow();
            }
        }
        return count;
    }

    /**
     * Returns the timestamp stored for the id, which the previous call saved; shouldFilter checks
     * it against the time window.
     */
    private long getPreviousSuccessCount(long filterId) {
        return dealsCountFilterStorage.getTimestamp(filterId);
    }

    private long getTimeThresholdMillis() {
        return remotePreferenceManager.getLong(RemoteConfigKey.EXISTING_DEALS_COUNT_FILTER_TIME_THRESHOLD_MILLISECONDS);
    }

    private long getLastItemsCheckPercent() {
        return remotePreferenceManager.getLong(RemoteConfigKey.EXISTING_DEALS_COUNT_FILTER_LAST_ITEMS_TO_CHECK_COUNT_PERCENT);
    }

    /**
     * The int total times the long percent is divided as a float: 20 pairs at 15% give 300 / 100 =
     * 3.0.
     */
    private float getLastItemsToCheck(int total) {
        return total * getLastItemsCheckPercent() / 100.0f;
    }

    private long getNewExistingMinCount() {
        return remotePreferenceManager.getLong(RemoteConfigKey.EXISTING_DEALS_COUNT_FILTER_NEW_EXISTING_MIN_COUNT);
    }

    /**
     * Example with a success threshold of 3: filtered calls store 1, 2 and 3; the next call sees 3
     * >= 3, is not filtered and stores 0, so a new run can start.
     */
    private long nextSuccessCount(boolean filtered, long previousSuccessCount) {
        return filtered ? previousSuccessCount + 1 : 0L;
    }

    private long getExistingCountThresholdPercent() {
        return remotePreferenceManager.getLong(RemoteConfigKey.EXISTING_DEALS_COUNT_FILTER_EXISTING_COUNT_THRESHOLD_PERCENT);
    }

    private float getExistingCountThreshold(int total) {
        return total * getExistingCountThresholdPercent() / 100.0f;
    }

    private boolean isPositive(long value) {
        return value > 0;
    }

    /**
     * True once the existing count reaches the threshold; shouldFilter negates it, so filtering
     * needs strictly fewer. With 20 pairs at 40% the threshold is 8.0: a count of 7 allows
     * filtering, and 8 blocks it.
     */
    private boolean isExistingCountBelowThreshold(List<? extends Pair> dealPairs) {
        float optimalExistingDealsCount = getExistingCountThreshold(dealPairs.size());
        return ((float) countExistingDeals(dealPairs)) >= optimalExistingDealsCount;
    }

    /**
     * A deal counts as existing exactly when it is paired with a stored offer.
     */
    private boolean isExistingDeal(Pair offer) {
        return offer.second != null;
    }

    private boolean hasEnoughNewDeals(List<? extends Pair> dealPairs) {
        return ((long) dealPairs.size()) >= getNewExistingMinCount();
    }

    private boolean hasReachedSuccessThreshold(long storedSuccessCount) {
        return storedSuccessCount >= getSuccessCountThreshold();
    }

    private boolean isWithinTimeThreshold(long lastFilterTimestamp, long currentTimestamp) {
        // The comparison is strict: with a stored time of 1000 and a threshold of 500, 1499 is
        // inside the window and 1500 is not. Since every call saves its time, the window starts at
        // the previous call whatever its result.
        return lastFilterTimestamp + getTimeThresholdMillis() > currentTimestamp;
    }

    /**
     * Keeps the first page-size pairs in their given order; nothing is sorted.
     */
    private List<Pair> sortDeals(List<? extends Pair> dealPairs) {
        return CollectionsKt.take(dealPairs, handlerConfiguration.getPageSize());
    }

    private void logFilteredResult(
            long id,
            long allFetchedDealsCount,
            List<? extends Pair> newExistingDealPairs,
            long currentTimestamp,
            long successCount,
            boolean filtered
    ) {
        // Stats are saved before the filtered check, so an unfiltered call still stores its time
        // and resets the count to zero.
        dealsCountFilterStorage.saveFilteringStats(id, currentTimestamp, nextSuccessCount(filtered, successCount));
        if (filtered) {
            Logger logger = this.logger;
            StringBuilder sb = new StringBuilder().append("NoExistingDealsFilter - filtered")
                    .append(" - id: ").append(id)
                    .append(", allDealCount: ").append(allFetchedDealsCount)
                    .append(", newExistingDealPairsCount: ").append(newExistingDealPairs.size())
                    .append(", existingDealPairsCount: ");
            Iterable<? extends Pair> deals = newExistingDealPairs;
            int count = 0;
            // Counts existing deals across the whole trimmed list, not the tail window
            // countExistingDeals used, so the logged number can differ from the one behind the
            // decision.
            if (!(deals instanceof Collection) || !((Collection<?>) deals).isEmpty()) {
                for (Object element : deals) {
                    Pair dealOffer = (Pair) element;
                    if (isExistingDeal(dealOffer) && (count = count + 1) < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                }
            }
            logger.logInfo(sb.append(count)
                    .append(", currentTime: ").append(currentTimestamp)
                    .append(", previousSuccessCount: ").append(successCount)
                    .toString());
            this.analytics.logEvent(new AnalyticsEvent("NoExistingDealsFilter"));
            this.logger.logException(new Exception("NoExistingDealsFilter"));
        }
    }

    public boolean shouldFilter(long id, long allFetchedDealsCount, List<? extends Pair> foundExistingDealPairs) {
        Intrinsics.checkNotNullParameter(foundExistingDealPairs, "foundExistingDealPairs");
        List<Pair> dealPairs = sortDeals(foundExistingDealPairs);
        long requestStartTimestamp = currentTime();
        long storedSuccessCount = getStoredNewDealsCount(id);
        long previousCheckTimestamp = getPreviousSuccessCount(id);
        // The && chain stops at the first failing check, which skips the later remote-config reads
        // and counting.
        boolean filtered = (isPositive(allFetchedDealsCount) && !hasReachedSuccessThreshold(storedSuccessCount) && hasEnoughNewDeals(dealPairs) && !isExistingCountBelowThreshold(dealPairs) && isWithinTimeThreshold(previousCheckTimestamp, requestStartTimestamp)) ? true : false;
        logFilteredResult(id, allFetchedDealsCount, dealPairs, requestStartTimestamp, storedSuccessCount, filtered);
        return filtered;
    }
}
