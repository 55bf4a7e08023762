/*
 * Saving step that sits between the group-name mapping and the completion mapping in
 * applyToGroups.
 */
package app.subscription.groups;

import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.core.SingleSource;

import app.deals2.DealSubscription;

/**
 * Persists the regrouped subscription through the use case, which forwards it to the repository's
 * save method.
 */
final class SaveSubscriptionMapper implements Function<DealSubscription, SingleSource<? extends DealSubscription>> {
    final SubscriptionGroupUseCase this$0;

    SaveSubscriptionMapper(SubscriptionGroupUseCase this$0) {
        this.this$0 = this$0;
    }

    /**
     * The subscription is null-checked first. The returned Single's value is what flatMapSingle
     * hands to the completion step, and an error from it fails the chain for that id.
     */
    public final SingleSource<DealSubscription> saveSubscription(DealSubscription dealSubscription) {
        SubscriptionGroupUseCase subscriptionGroupUseCase = this$0;
        Intrinsics.checkNotNull(dealSubscription);
        return subscriptionGroupUseCase.saveSubscription(dealSubscription);
    }

    @Override
    public SingleSource<? extends DealSubscription> apply(DealSubscription t) {
        return saveSubscription(t);
    }


}
