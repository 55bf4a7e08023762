package app.deal.usecase;

import app.deal.item.DealOfferItem;

import app.deals2.DealOffer;
import app.deals2.FilterOption;

import app.mapping2.UseCase;

import av.Mapper;

import data.deal.repository.DealOfferRepository;

import fw.CollectionsKt;

import java.util.Collection;
import java.util.Set;

import repository.FavouriteRepository;

import rw.Intrinsics;

import rz.Publisher;

import app.rx.Flowable;

public final class DealsFilteredUseCase extends UseCase<DealsFilteredUseCase.Input, Flowable> {
    private final DealOfferRepository dealOfferRepository;
    private final FavouriteRepository favouriteRepository;

    public DealsFilteredUseCase(DealOfferRepository dealOfferRepository, FavouriteRepository favouriteRepository) {
        Intrinsics.h(dealOfferRepository, "dealOfferRepository");
        Intrinsics.h(favouriteRepository, "favouriteRepository");
        this.dealOfferRepository = dealOfferRepository;
        this.favouriteRepository = favouriteRepository;
    }

    /**
     * Same flow as the other deal use cases, except that the favourite links themselves select
     * which deals are requested.
     */
    public Flowable execute(final Input input) {
        Intrinsics.h(input, "input");
        Flowable n = this.favouriteRepository.getLinks().n(new Mapper() {
            @Override
            public final Publisher apply(Object o) {
                // linksSet both selects the deals and sets their favourite flags.
                final Set linksSet = (Set) o;
                Intrinsics.h(linksSet, "linksSet");
                // Only deals whose links are favourites are requested; with no favourites, no
                // links are passed to the query.
                return DealsFilteredUseCase.getDealOfferRepository(DealsFilteredUseCase.this).getDealsByLinks(CollectionsKt.G0((Iterable) linksSet), input.getSortEnum(), input.getSellaRoOptions()).d0(new Mapper() {
                    @Override
                    public final DealOfferItem apply(Object o) {
                        DealOffer dealOffer = (DealOffer) o;
                        Intrinsics.h(dealOffer, "dealOffer");
                        // The lookup uses the same set that chose the deals, so the flag follows
                        // from the links the repository returns.
                        return new DealOfferItem(dealOffer, linksSet.contains(dealOffer.getLink()));
                    }
                });
            }
        });
        Intrinsics.g(n, "flatMapPublisher(...)");
        return n;
    }

    /**
     * Static accessor so the anonymous mapper can reach the private repository field.
     */
    public static final DealOfferRepository getDealOfferRepository(DealsFilteredUseCase this$0) {
        return this$0.dealOfferRepository;
    }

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
            return this.sortEnum == input.sortEnum && Intrinsics.c(this.sellaRoOptions, input.sellaRoOptions);
        }

        public int hashCode() {
            // Example: a sortEnum hash of 2 and an options hash of 3 give 2*31+3 = 65.
            return (this.sortEnum.hashCode() * 31) + this.sellaRoOptions.hashCode();
        }

        public String toString() {
            return "Input(sortEnum=" + this.sortEnum + ", sellaRoOptions=" + this.sellaRoOptions + ")";
        }

        public Input(FilterOption sortEnum, Collection sellaRoOptions) {
            Intrinsics.h(sortEnum, "sortEnum");
            Intrinsics.h(sellaRoOptions, "sellaRoOptions");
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
