package lists;

import java.util.List;
import java.util.function.Function;

import app.subscription2.DealSubscriptionItem;
import app.subscription2.SubscriptionItem;

/**
 * Helpers for the subscription list's items.
 */
public final class ListUtils {

    private ListUtils() {
    }

    /**
     * Finds the row of the subscription with the given id, puts the item that replace makes from
     * it in its place and returns its index; -1 when no row shows that subscription.
     */
    public static int findIndex(List<SubscriptionItem> items, long subscriptionId,
                                Function<DealSubscriptionItem, DealSubscriptionItem> replace) {
        for (int i = 0; i < items.size(); i++) {
            SubscriptionItem item = items.get(i);
            if (item instanceof DealSubscriptionItem
                    && ((DealSubscriptionItem) item).getDealSubscription().getId() == subscriptionId) {
                items.set(i, replace.apply((DealSubscriptionItem) item));
                return i;
            }
        }
        return -1;
    }
}
