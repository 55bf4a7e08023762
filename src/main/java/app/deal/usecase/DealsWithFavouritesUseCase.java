/*
 * Builds a stream of deal items for a list of ids, a sort option and filter options, each item
 * flagged with whether its link is among the stored favourite links. The favourite links are read
 * first as a Single; once that set is emitted, updateTutorials is queried with the ids and
 * options, and every emitted offer is wrapped with a membership test against the set. The links
 * decide only the flag; which offers appear is decided by the ids and options in Input.
 */
package app.deal.usecase;

import app.deal.item.DealOfferItem;

import app.deals2.DealOffer;
import app.deals2.FilterOption;

import app.mapping2.UseCase;

import io.reactivex.rxjava3.functions.Function;

import data.tutorial.repository.TutorialRepository;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import repository.FavouriteRepository;

import kotlin.jvm.internal.Intrinsics;

import org.reactivestreams.Publisher;

import io.reactivex.rxjava3.core.Flowable;

public final class DealsWithFavouritesUseCase extends UseCase<DealsWithFavouritesUseCase.Input, Flowable> {
    private final TutorialRepository dealOfferRepository;
    private final FavouriteRepository favouriteRepository;

    public DealsWithFavouritesUseCase(TutorialRepository dealOfferRepository, FavouriteRepository favouriteRepository) {
        Intrinsics.checkNotNullParameter(dealOfferRepository, "dealOfferRepository");
        Intrinsics.checkNotNullParameter(favouriteRepository, "favouriteRepository");
        this.dealOfferRepository = dealOfferRepository;
        this.favouriteRepository = favouriteRepository;
    }

    public Flowable execute(final Input input) {
        Intrinsics.checkNotNullParameter(input, "input");
        // Nothing is read until subscription; flatMapPublisher waits for the one emitted link set
        // before subscribing to the repository stream.
        Flowable n = this.favouriteRepository.getLinks().flatMapPublisher(new Function() {
            @Override
            public final Publisher apply(Object o) {
                final Set linksSet = (Set) o;
                Intrinsics.checkNotNullParameter(linksSet, "linksSet");
                // The ids list is passed exactly as given in Input, in its order, and the fourth
                // argument is always null here.
                return DealsWithFavouritesUseCase.getDealOfferRepository(DealsWithFavouritesUseCase.this).updateTutorials(input.getIds(), input.getSortEnum(), input.getSellaRoOptions(), null).map(new Function() {
                    @Override
                    public final DealOfferItem apply(Object o) {
                        DealOffer dealOffer = (DealOffer) o;
                        Intrinsics.checkNotNullParameter(dealOffer, "dealOffer");
                        // The flag is computed per offer against the captured set; for links {a,
                        // b} an offer linked to b is wrapped as favourite, one linked to c is not.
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
    public static final TutorialRepository getDealOfferRepository(DealsWithFavouritesUseCase this$0) {
        return this$0.dealOfferRepository;
    }

    /**
     * Value object: equality, hashCode and toString cover ids, sortEnum and sellaRoOptions.
     */
    public static final class Input {
        private final Collection sellaRoOptions;
        /**
         * Kept as the caller's List reference, so later changes to that list also change what
         * equals, hashCode and execute see.
         */
        private final List ids;
        private final FilterOption sortEnum;

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Input)) {
                return false;
            }
            Input input = (Input) other;
            return Intrinsics.areEqual(this.ids, input.ids) && this.sortEnum == input.sortEnum && Intrinsics.areEqual(this.sellaRoOptions, input.sellaRoOptions);
        }

        public int hashCode() {
            // For ids hash i, sort hash s and options hash o the result is (i * 31 + s) * 31 + o,
            // with overflow wrapping as ordinary int arithmetic.
            return (((this.ids.hashCode() * 31) + this.sortEnum.hashCode()) * 31) + this.sellaRoOptions.hashCode();
        }

        public String toString() {
            return "Input(ids=" + this.ids + ", sortEnum=" + this.sortEnum + ", sellaRoOptions=" + this.sellaRoOptions + ")";
        }

        /**
         * All three arguments are checked for null here, which is what lets hashCode call hashCode
         * on each field unguarded; an empty ids list is accepted.
         */
        public Input(List ids, FilterOption sortEnum, Collection sellaRoOptions) {
            Intrinsics.checkNotNullParameter(ids, "ids");
            Intrinsics.checkNotNullParameter(sortEnum, "sortEnum");
            Intrinsics.checkNotNullParameter(sellaRoOptions, "sellaRoOptions");
            this.ids = ids;
            this.sortEnum = sortEnum;
            this.sellaRoOptions = sellaRoOptions;
        }

        public final Collection getSellaRoOptions() {
            return this.sellaRoOptions;
        }

        public final List getIds() {
            return this.ids;
        }

        public final FilterOption getSortEnum() {
            return this.sortEnum;
        }
    }
}
