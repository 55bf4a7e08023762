/*
 * Moves a set of subscriptions into one named group. For each id it loads the subscription,
 * rewrites its group name in lower case, saves it and reduces the result to completion. The per-id
 * work is built from the small mapper classes in this package, with applyToGroups as the entry
 * point that execute calls. GroupInput carries the ids and the target name and compares by value.
 */
package app.subscription.groups;

import app.mapping2.ItemMapper;

import io.reactivex.rxjava3.functions.Function;

import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import search.SearchRepository;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

import app.deals2.DealSubscription;

public final class SubscriptionGroupUseCase extends ItemMapper<SubscriptionGroupUseCase.GroupInput> {
    private final SearchRepository subscriptionRepository;

    public SubscriptionGroupUseCase(SearchRepository subscriptionRepository) {
        super();
        Intrinsics.checkNotNullParameter(subscriptionRepository, "subscriptionRepository");
        this.subscriptionRepository = subscriptionRepository;
    }

    /**
     * Lowercases with Locale.ROOT so the result does not depend on the device language; "Cameras"
     * and "CAMERAS" both become "cameras" and so land in the same group.
     */
    final DealSubscription attachGroupName(DealSubscription subscription, GroupInput input) {
        DealSubscription.Builder builder = DealSubscription.newBuilder(subscription);
        String lowerGroupName = input.getGroupName().toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerGroupName, "toLowerCase(...)");
        return builder.setSubscriptionGroupName(lowerGroupName).build();
    }

    /**
     * Returns a Maybe, so an unknown id yields no subscription and the later map and save steps
     * are skipped for that id.
     */
    private final Maybe<DealSubscription> loadSubscriptionById(long id) {
        return this.subscriptionRepository.getSubscription(id);
    }

    final Single<DealSubscription> saveSubscription(DealSubscription subscription) {
        return this.subscriptionRepository.save(subscription);
    }

    @Override
    public Completable execute(GroupInput input) {
        return applyToGroups(input);
    }

    public Completable applyToGroups(final GroupInput input) {
        Intrinsics.checkNotNullParameter(input, "input");
        // Each id becomes an inner Completable without waiting for earlier ones, so saves need not
        // finish in list order. An empty list completes at once, a repeated id is loaded and saved
        // twice, and the first failing id ends the whole Completable with its error.
        Completable completable = Flowable.fromIterable((Iterable) input.getIds()).flatMapCompletable(new Function() {
            public final CompletableSource moveToGroup(long id) {
                return SubscriptionGroupUseCase.this.loadSubscriptionById(id).map(new ApplyGroupMapper(SubscriptionGroupUseCase.this, input)).flatMapSingle(new SaveSubscriptionMapper(SubscriptionGroupUseCase.this)).flatMapCompletable(EmptyCompletableMapper.INSTANCE);
            }

            @Override
            public Object apply(Object o) {
                return moveToGroup(((Number) o).longValue());
            }
        });
        Intrinsics.checkNotNullExpressionValue(completable, "flatMapCompletable(...)");
        return completable;
    }

    public static final class GroupInput {
        private final List<Long> ids;
        private final String groupName;

        public GroupInput(List<Long> ids, String groupName) {
            Intrinsics.checkNotNullParameter(ids, "id");
            Intrinsics.checkNotNullParameter(groupName, "groupName");
            this.ids = ids;
            this.groupName = groupName;
        }

        public final String getGroupName() {
            return this.groupName;
        }

        public final List<Long> getIds() {
            return this.ids;
        }

        @Override // java.lang.Object
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof GroupInput)) {
                return false;
            }
            GroupInput input = (GroupInput) other;
            if (!Intrinsics.areEqual(this.ids, input.ids)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.groupName, input.groupName)) {
                return false;
            }
            return true;
        }

        @Override // java.lang.Object
        public int hashCode() {
            // Combines the two fields as the ids hash times 31 plus the name hash, consistent with
            // equals comparing the same two fields.
            return (this.ids.hashCode() * 31) + this.groupName.hashCode();
        }

        @Override // java.lang.Object
        public String toString() {
            List<Long> list = this.ids;
            String str = this.groupName;
            return "Input(id=" + list + ", groupName=" + str + ")";
        }
    }


}
