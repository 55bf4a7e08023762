/*
 * Builds the list of existing group names from all stored subscriptions and hands it to coroutine
 * code as a Kotlin Flow.
 */
package app.subscription.groups;

import app.factory.ValueFactory;

import search.SearchRepository;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.core.Flowable;

public final class SubscriptionGroupsLoader extends ValueFactory<kotlin.Unit, kotlinx.coroutines.flow.Flow> {
    private final SearchRepository subscriptionRepository;

    public SubscriptionGroupsLoader(SearchRepository subscriptionRepository) {
        super();
        Intrinsics.checkNotNullParameter(subscriptionRepository, "subscriptionRepository");
        this.subscriptionRepository = subscriptionRepository;
    }

    @Override
    public kotlinx.coroutines.flow.Flow create(kotlin.Unit input) {
        return loadSortedGroups(input);
    }

    public kotlinx.coroutines.flow.Flow loadSortedGroups(kotlin.Unit input) {
        Intrinsics.checkNotNullParameter(input, "input");
        // Distinct, sorted names of all non-blank subscription groups
        Flowable sorted = subscriptionRepository.getSubscriptions().filter(NonBlankGroupFilter.INSTANCE).map(GroupNameMapper.INSTANCE).distinct().sorted();
        // sorted buffers every name until getSubscriptions completes, so nothing is emitted before
        // then. Names come out in natural String order, and distinct matches exact text, so case
        // variants stay separate.
        Intrinsics.checkNotNullExpressionValue(sorted, "sorted(...)");
        // Wraps the sorted Flowable in the returned kotlinx.coroutines.flow.Flow.
        return kotlinx.coroutines.reactive.ReactiveFlowKt.asFlow(sorted);
    }


}
