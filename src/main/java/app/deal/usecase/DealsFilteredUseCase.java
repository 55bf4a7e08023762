/*
 * Builds a stream of deal items for a sort option and a set of filter options, each item flagged
 * with whether its link is among the stored favourite links. The favourite links arrive first as a
 * Single; only once that set is emitted is the offer repository queried, and the same set is then
 * used both as the query keys and for the favourite flag. The nested Input class carries the sort
 * option and filter options into execute.
 */
package app.deal.usecase;

import app.deal.item.DealOfferItem;

import app.deals2.DealOffer;
import app.deals2.FilterOption;

import app.mapping2.UseCase;

import io.reactivex.rxjava3.functions.Function;

import data.tutorial.repository.TutorialRepository;

import kotlin.collections.CollectionsKt;

import java.util.Collection;
import java.util.Set;

import repository.FavouriteRepository;

import kotlin.jvm.internal.Intrinsics;

import org.reactivestreams.Publisher;

import io.reactivex.rxjava3.core.Flowable;

public final class DealsFilteredUseCase extends UseCase<DealsFilteredUseCase.Input, Flowable> {
    private final TutorialRepository dealOfferRepository;
    private final FavouriteRepository favouriteRepository;

    public DealsFilteredUseCase(TutorialRepository dealOfferRepository, FavouriteRepository favouriteRepository) {
        Intrinsics.checkNotNullParameter(dealOfferRepository, "dealOfferRepository");
        Intrinsics.checkNotNullParameter(favouriteRepository, "favouriteRepository");
        this.dealOfferRepository = dealOfferRepository;
        this.favouriteRepository = favouriteRepository;
    }

    public Flowable execute(final Input input) {
        Intrinsics.checkNotNullParameter(input, "input");
        // Nothing runs until the returned Flowable is subscribed; flatMapPublisher waits for the
        // links Single to emit its one set, then switches to the offer stream built from that set.
        Flowable n = this.favouriteRepository.getLinks().flatMapPublisher(new Function() {
            @Override
            public final Publisher apply(Object o) {
                final Set linksSet = (Set) o;
                Intrinsics.checkNotNullParameter(linksSet, "linksSet");
                // The favourite links, turned into a list in the set's iteration order, are passed
                // with the sort option and filter options; an empty set gives an empty list rather
                // than being skipped.
                return DealsFilteredUseCase.getDealOfferRepository(DealsFilteredUseCase.this).updateProgressForAll(CollectionsKt.toList((Iterable) linksSet), input.getSortEnum(), input.getSellaRoOptions()).map(new Function() {
                    @Override
                    public final DealOfferItem apply(Object o) {
                        DealOffer dealOffer = (DealOffer) o;
                        Intrinsics.checkNotNullParameter(dealOffer, "dealOffer");
                        // The flag is a membership test on the same set the query used; for
                        // example links {a, b} mark an offer whose link is b as favourite and one
                        // whose link is c as not.
                        return new DealOfferItem(dealOffer, linksSet.contains(dealOffer.getLink()));
                    }
                });
            }
        });
        Intrinsics.checkNotNullExpressionValue(n, "flatMapPublisher(...)");
        return n;
    }

    /**
     * Static accessor through which the anonymous function reaches the private repository field of
     * the enclosing instance.
     */
    public static final TutorialRepository getDealOfferRepository(DealsFilteredUseCase this$0) {
        return this$0.dealOfferRepository;
    }

    /**
     * Immutable holder of the sort option and filter options; the constructor rejects null for
     * both, so hashCode can call hashCode on each field without a null check.
     */
    public static final class Input {
        private final Collection sellaRoOptions;
        private final FilterOption sortEnum;

        /**
         * Equality covers only sortEnum and sellaRoOptions; the links are read fresh on each
         * execute.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Input)) {
                return false;
            }
            Input input = (Input) other;
            return this.sortEnum == input.sortEnum && Intrinsics.areEqual(this.sellaRoOptions, input.sellaRoOptions);
        }

        public int hashCode() {
            // Combines the fields as sortEnum hash times 31 plus the options hash, using the same
            // two fields that equals compares, so equal inputs hash alike.
            return (this.sortEnum.hashCode() * 31) + this.sellaRoOptions.hashCode();
        }

        public String toString() {
            return "Input(sortEnum=" + this.sortEnum + ", sellaRoOptions=" + this.sellaRoOptions + ")";
        }

        public Input(FilterOption sortEnum, Collection sellaRoOptions) {
            Intrinsics.checkNotNullParameter(sortEnum, "sortEnum");
            Intrinsics.checkNotNullParameter(sellaRoOptions, "sellaRoOptions");
            this.sortEnum = sortEnum;
            this.sellaRoOptions = sellaRoOptions;
        }

        public final Collection getSellaRoOptions() {
            return this.sellaRoOptions;
        }

        public final FilterOption getSortEnum() {
            return this.sortEnum;
        }
    }
}
