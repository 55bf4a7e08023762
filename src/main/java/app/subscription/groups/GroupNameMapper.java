/*
 * Extracts a subscription's group name. The loader applies it only after NonBlankGroupFilter, so
 * the names it emits are non-blank.
 */
package app.subscription.groups;

import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import app.deals2.DealSubscription;

final class GroupNameMapper implements Function<DealSubscription, String> {
    /**
     * Stateless singleton shared by all loader pipelines.
     */
    public static final GroupNameMapper INSTANCE = new GroupNameMapper();

    public final String toGroupName(DealSubscription subscription) {
        Intrinsics.checkNotNullParameter(subscription, "subscription");
        return subscription.getSubscriptionGroupName();
    }

    @Override
    public String apply(DealSubscription t) {
        return toGroupName(t);
    }


}
