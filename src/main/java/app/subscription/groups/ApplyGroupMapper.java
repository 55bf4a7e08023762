/*
 * Per-subscription step of SubscriptionGroupUseCase.applyToGroups; it holds the use case and the
 * request so the mapping can stamp the request's group name onto each loaded subscription.
 */
package app.subscription.groups;

import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import app.deals2.DealSubscription;

final class ApplyGroupMapper implements Function<DealSubscription, DealSubscription> {
    final SubscriptionGroupUseCase.GroupInput $input;
    final SubscriptionGroupUseCase this$0;

    ApplyGroupMapper(SubscriptionGroupUseCase this$0, SubscriptionGroupUseCase.GroupInput $input) {
        this.this$0 = this$0;
        this.$input = $input;
    }

    /**
     * Returns the subscription rebuilt with the lowercased group name, and this rebuilt value is
     * what gets saved.
     */
    public final DealSubscription applyGroup(DealSubscription dealSubscription) {
        Intrinsics.checkNotNullParameter(dealSubscription, "dealSubscription");
        return this$0.attachGroupName(dealSubscription, $input);
    }

    @Override
    public DealSubscription apply(DealSubscription t) {
        return applyGroup(t);
    }


}
