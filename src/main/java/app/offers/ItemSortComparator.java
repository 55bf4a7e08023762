/*
 * Comparator over subscription bundles, keyed only on whether each bundle's subscription is
 * enabled.
 */
package app.offers;

import extensions.BooleanExtensionsKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import notification2.SubscriptionBundle;

// Orders bundles whose flag is set before the others
final class ItemSortComparator extends Lambda implements Function2 {
    public static final ItemSortComparator INSTANCE = new ItemSortComparator();

    ItemSortComparator() {
        super(2);
    }

    public final Integer compareItems(SubscriptionBundle first, SubscriptionBundle second) {
        // Computes second minus first. If toInt gives 1 for true and 0 for false, an enabled first
        // and disabled second yield 0 - 1 = -1, so the enabled one sorts first; equal flags give
        // 0.
        return BooleanExtensionsKt.toInt(second.getSubscription().isEnabled()) - BooleanExtensionsKt.toInt(first.getSubscription().isEnabled());
    }

    @Override
    public Object invoke(Object a, Object b) {
        return compareItems((SubscriptionBundle) a, (SubscriptionBundle) b);
    }
}
