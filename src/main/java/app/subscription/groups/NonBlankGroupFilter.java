/*
 * Keeps only subscriptions whose group name contains a non-whitespace character, so ungrouped
 * subscriptions never reach the group list.
 */
package app.subscription.groups;

import io.reactivex.rxjava3.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

import app.deals2.DealSubscription;

import kotlin.text.StringsKt;

final class NonBlankGroupFilter implements Predicate<DealSubscription> {
    public static final NonBlankGroupFilter INSTANCE = new NonBlankGroupFilter();

    public final boolean hasGroupName(DealSubscription subscription) {
        Intrinsics.checkNotNullParameter(subscription, "subscription");
        String groupName = subscription.getSubscriptionGroupName();
        // The group name must not be null before it reaches StringsKt.s.
        Intrinsics.checkNotNullExpressionValue(groupName, "getSubscriptionGroupName(...)");
        // Kotlin isBlank is true for empty or whitespace-only text, so a name of "  " is dropped
        // and "cameras" is kept.
        return !StringsKt.isBlank(groupName);
    }

    @Override
    public boolean test(DealSubscription t) {
        return hasGroupName(t);
    }


}
