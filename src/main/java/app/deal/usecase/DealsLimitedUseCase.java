/*
 * Builds a stream of deal items for a count limit, a sort option and filter options, each item
 * flagged with whether its link is among the stored favourite links. The favourite links are read
 * first as a Single; once that set is emitted, the offer repository is queried with the limit, and
 * every offer it emits is wrapped with a membership test against that set. Unlike the filtered
 * variant, the links serve only for the flag and are not passed to the query. The nested Input
 * class carries the three query values.
 */
package app.deal.usecase;

import app.deal.item.DealOfferItem;

import app.deals2.DealOffer;
import app.deals2.FilterOption;

import app.mapping2.UseCase;

import io.reactivex.rxjava3.functions.Function;

import data.tutorial.repository.TutorialRepository;

import java.util.Collection;
import java.util.Set;

import repository.FavouriteRepository;

import kotlin.jvm.internal.Intrinsics;

import org.reactivestreams.Publisher;

import io.reactivex.rxjava3.core.Flowable;

public final class DealsLimitedUseCase extends UseCase<DealsLimitedUseCase.Input, Flowable<DealOfferItem>> {
    private final TutorialRepository dealOfferRepository;
    private final FavouriteRepository favouriteRepository;

    public DealsLimitedUseCase(TutorialRepository dealOfferRepository, FavouriteRepository favouriteRepository) {
        Intrinsics.checkNotNullParameter(dealOfferRepository, "dealOfferRepository");
        Intrinsics.checkNotNullParameter(favouriteRepository, "favouriteRepository");
        this.dealOfferRepository = dealOfferRepository;
        this.favouriteRepository = favouriteRepository;
    }

    public Flowable<DealOfferItem> execute(final Input input) {
        Intrinsics.checkNotNullParameter(input, "input");
        // The returned Flowable is lazy: on subscription flatMapPublisher waits for the single set
        // of links, then switches to the offer stream for that set.
        Flowable n = this.favouriteRepository.getLinks().flatMapPublisher(new Function() {
            @Override
            public final Publisher apply(Object o) {
                final Set linksSet = (Set) o;
                Intrinsics.checkNotNullParameter(linksSet, "linksSet");
                // Only the limit, sort option and filter options go to updateProgressByIndex; the
                // link set stays local and is captured by the mapping function below.
                return DealsLimitedUseCase.getDealOfferRepository(DealsLimitedUseCase.this).updateProgressByIndex(input.getLimit(), input.getSortEnum(), input.getSellaRoOptions()).map(new Function() {
                    @Override
                    public final DealOfferItem apply(Object o) {
                        DealOffer dealOffer = (DealOffer) o;
                        Intrinsics.checkNotNullParameter(dealOffer, "dealOffer");
                        // Example: with links {a} an offer whose link is a is wrapped as favourite
                        // and any other offer as not; an empty set marks every offer as not
                        // favourite.
                        return new DealOfferItem(dealOffer, linksSet.contains(dealOffer.getLink()));
                    }
                });
            }
        });
        Intrinsics.checkNotNullExpressionValue(n, "flatMapPublisher(...)");
        return n;
    }

    /**
     * Static accessor letting the anonymous function read the private repository field of the
     * enclosing instance.
     */
    public static final TutorialRepository getDealOfferRepository(DealsLimitedUseCase this$0) {
        return this$0.dealOfferRepository;
    }

    /**
     * Immutable holder of limit, sort option and filter options; the two object fields are
     * rejected when null, so hashCode never dereferences null.
     */
    public static final class Input {
        private final Collection sellaRoOptions;
        private final int limit;
        private final FilterOption sortEnum;

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Input)) {
                return false;
            }
            Input input = (Input) other;
            // Equality covers limit, sortEnum and sellaRoOptions; hashCode must stay consistent
            // with it.
            return this.limit == input.limit && this.sortEnum == input.sortEnum && Intrinsics.areEqual(this.sellaRoOptions, input.sellaRoOptions);
        }

        public int hashCode() {
            // Folds the fields in the order equals compares them; for limit 5 the result is (5 *
            // 31 + sortHash) * 31 + optionsHash, with int overflow simply wrapping.
            return (((this.limit * 31) + this.sortEnum.hashCode()) * 31) + this.sellaRoOptions.hashCode();
        }

        public String toString() {
            int limit = this.limit;
            FilterOption filterOption = this.sortEnum;
            return "Input(limit=" + limit + ", sortEnum=" + filterOption + ", sellaRoOptions=" + this.sellaRoOptions + ")";
        }

        /**
         * The limit is stored as given, so zero or a negative value reaches the repository
         * unchanged.
         */
        public Input(int limit, FilterOption sortEnum, Collection sellaRoOptions) {
            Intrinsics.checkNotNullParameter(sortEnum, "sortEnum");
            Intrinsics.checkNotNullParameter(sellaRoOptions, "sellaRoOptions");
            this.limit = limit;
            this.sortEnum = sortEnum;
            this.sellaRoOptions = sellaRoOptions;
        }

        public final Collection getSellaRoOptions() {
            return this.sellaRoOptions;
        }

        public final int getLimit() {
            return this.limit;
        }

        public final FilterOption getSortEnum() {
            return this.sortEnum;
        }
    }
}
