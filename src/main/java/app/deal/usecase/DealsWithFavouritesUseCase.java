package app.deal.usecase;

import app.deal.item.DealOfferItem;

import app.deals2.DealOffer;
import app.deals2.FilterOption;

import app.mapping2.UseCase;

import av.Mapper;

import data.deal.repository.DealOfferRepository;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import repository.FavouriteRepository;

import rw.Intrinsics;

import rz.Publisher;

import app.rx.Flowable;

public final class DealsWithFavouritesUseCase extends UseCase<DealsWithFavouritesUseCase.Input, Flowable> {
    private final DealOfferRepository dealOfferRepository;
    private final FavouriteRepository favouriteRepository;

    public DealsWithFavouritesUseCase(DealOfferRepository dealOfferRepository, FavouriteRepository favouriteRepository) {
        Intrinsics.h(dealOfferRepository, "dealOfferRepository");
        Intrinsics.h(favouriteRepository, "favouriteRepository");
        this.dealOfferRepository = dealOfferRepository;
        this.favouriteRepository = favouriteRepository;
    }

    /**
     * Each deal is paired with a flag saying whether its link is among the favourite links.
     */
    public Flowable execute(final Input input) {
        Intrinsics.h(input, "input");
        Flowable n = this.favouriteRepository.getLinks().n(new Mapper() {
            @Override
            public final Publisher apply(Object o) {
                // linksSet is the set returned by getLinks; every deal in this chain is checked
                // against that same set, so later favourite changes need a new execute.
                final Set linksSet = (Set) o;
                Intrinsics.h(linksSet, "linksSet");
                return DealsWithFavouritesUseCase.getDealOfferRepository(DealsWithFavouritesUseCase.this).getDealsByIds(input.getIds(), input.getSortEnum(), input.getSellaRoOptions(), null).d0(new Mapper() {
                    @Override
                    public final DealOfferItem apply(Object o) {
                        DealOffer dealOffer = (DealOffer) o;
                        Intrinsics.h(dealOffer, "dealOffer");
                        // Flag is true only when the deal's link appears in linksSet.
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
    public static final DealOfferRepository getDealOfferRepository(DealsWithFavouritesUseCase this$0) {
        return this$0.dealOfferRepository;
    }

    /**
     * Value object: equality, hashCode and toString cover ids, sortEnum and sellaRoOptions.
     */
    public static final class Input {
        private final Collection sellaRoOptions;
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
            // Equality is field by field; any field added must also go into hashCode.
            return Intrinsics.c(this.ids, input.ids) && this.sortEnum == input.sortEnum && Intrinsics.c(this.sellaRoOptions, input.sellaRoOptions);
        }

        public int hashCode() {
            // Example: hashes 1, 2 and 3 for ids, sortEnum and options give (1*31+2)*31+3 = 1026.
            return (((this.ids.hashCode() * 31) + this.sortEnum.hashCode()) * 31) + this.sellaRoOptions.hashCode();
        }

        public String toString() {
            return "Input(ids=" + this.ids + ", sortEnum=" + this.sortEnum + ", sellaRoOptions=" + this.sellaRoOptions + ")";
        }

        public Input(List ids, FilterOption sortEnum, Collection sellaRoOptions) {
            Intrinsics.h(ids, "ids");
            Intrinsics.h(sortEnum, "sortEnum");
            Intrinsics.h(sellaRoOptions, "sellaRoOptions");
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
