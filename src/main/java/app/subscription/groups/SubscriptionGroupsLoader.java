package app.subscription.groups;

import app.factory.ValueFactory;

import search.SearchRepository;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.core.Flowable;

/**
 * Builds the list of group names from the subscriptions in the repository, with no separately
 * stored group list.
 */
public final class SubscriptionGroupsLoader extends ValueFactory<kotlin.Unit, ex.c_2> {
    private final SearchRepository subscriptionRepository;

    public SubscriptionGroupsLoader(SearchRepository subscriptionRepository) {
        super();
        Intrinsics.checkNotNullParameter(subscriptionRepository, "subscriptionRepository");
        this.subscriptionRepository = subscriptionRepository;
    }

    @Override
    public ex.c_2 create(kotlin.Unit input) {
        return loadSortedGroups(input);
    }

    /**
     * The input only passes its check and has no effect on the result.
     */
    public ex.c_2 loadSortedGroups(kotlin.Unit input) {
        Intrinsics.checkNotNullParameter(input, "input");
        // Distinct, sorted names of all non-blank subscription groups
        Flowable sorted = subscriptionRepository.getSubscriptions().J(NonBlankGroupFilter.INSTANCE).d0(GroupNameMapper.INSTANCE).w().sorted();
        Intrinsics.checkNotNullExpressionValue(sorted, "sorted(...)");
        // Wraps the sorted Flowable in the returned ex.c_2.
        return ix.c_2.a(sorted);
    }


}
