package app.subscription.groups;

import av.Predicate;

import rw.Intrinsics;

import app.deals2.DealSubscription;

import zw.g_2;

/**
 * Stateless shared predicate. SubscriptionGroupsLoader uses it to drop subscriptions before their
 * group names are mapped.
 */
final class NonBlankGroupFilter implements Predicate<DealSubscription> {
    public static final NonBlankGroupFilter INSTANCE = new NonBlankGroupFilter();

    public final boolean hasGroupName(DealSubscription subscription) {
        Intrinsics.h(subscription, "subscription");
        String groupName = subscription.getSubscriptionGroupName();
        // The group name must not be null before it reaches g_2.s.
        Intrinsics.g(groupName, "getSubscriptionGroupName(...)");
        return !g_2.s(groupName);
    }

    @Override
    public boolean test(DealSubscription t) {
        return hasGroupName(t);
    }


}
