/*
 * Rewrites the expiry fields of a batch of deal offers before they are emitted. Offers are split
 * by whether their expiry time is above zero. Those above zero pass through untouched, while the
 * rest receive an expiry taken from their end date, or the maximum long value with the no-expiry
 * flag. When the supplied flag reports filtering enabled, that second group is first collected
 * into one list and sent to the repository, whose per-offer Boolean chooses between forcing no
 * expiry and the end-date rule. Both groups are merged, so output order can differ from input
 * order.
 */
package app.offer.feed;

import app.deals2.DealOffer;
import android.util.Pair;

import io.reactivex.rxjava3.functions.Function;

import data.tutorial.repository.TutorialRepository;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.reactivestreams.Publisher;

import io.reactivex.rxjava3.core.Flowable;

import io.reactivex.rxjava3.flowables.GroupedFlowable;

public final class DuplicateOfferFilter {
    private final TutorialRepository offerRepository;
    /**
     * Invoked when filterDuplicates resolves the non-positive group, so its value is read at that
     * point, not when the filter is built.
     */
    private final Function0 duplicateFilteringEnabled;

    public DuplicateOfferFilter(TutorialRepository offerRepository, Function0 duplicateFilteringEnabled) {
        Intrinsics.checkNotNullParameter(offerRepository, "offerRepository");
        Intrinsics.checkNotNullParameter(duplicateFilteringEnabled, "duplicateFilteringEnabled");
        this.offerRepository = offerRepository;
        this.duplicateFilteringEnabled = duplicateFilteringEnabled;
    }

    public final Flowable filterDuplicates(List offers) {
        Intrinsics.checkNotNullParameter(offers, "offers");
        Flowable result = Flowable.fromIterable((Iterable) offers)
                .groupBy(new Function() {
                    public final Boolean isPositive(DealOffer it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        return hasPositiveCount(it);
                    }

                    @Override
                    public Object apply(Object o) {
                        return isPositive((DealOffer) o);
                    }
                })
                .flatMap(new Function() {
                    public final Publisher resolveGroup(GroupedFlowable group) {
                        Intrinsics.checkNotNullParameter(group, "group");
                        // Offers that already carry a positive expiry are emitted as they are,
                        // with no repository call.
                        if (Intrinsics.areEqual(group.getKey(), Boolean.TRUE)) {
                            return group;
                        }
                        if (((Boolean) duplicateFilteringEnabled.invoke()).booleanValue()) {
                            // toList waits for the whole group, so the repository receives every
                            // non-positive offer in one call. Nothing from this group is emitted
                            // until the input list is exhausted.
                            return group.toList().flatMapPublisher(new Function() {
                                public final Publisher resolveOffers(List it) {
                                    Intrinsics.checkNotNullParameter(it, "it");
                                    return offerRepository.deleteTutorials(it)
                                            .map(new Function() {
                                                public final DealOffer resolvePair(Pair pair) {
                                                    Intrinsics.checkNotNullParameter(pair, "pair");
                                                    Object offer = pair.first;
                                                    Intrinsics.checkNotNullExpressionValue(offer, "first");
                                                    Object flag = pair.second;
                                                    Intrinsics.checkNotNullExpressionValue(flag, "second");
                                                    // Each pair carries an offer and its Boolean; true
                                                    // forces no expiry, and false falls back to the
                                                    // end-date rule.
                                                    return resolveOfferWithFlag((DealOffer) offer, (Boolean) flag);
                                                }

                                                @Override
                                                public Object apply(Object o) {
                                                    return resolvePair((Pair) o);
                                                }
                                            });
                                }

                                @Override
                                public Object apply(Object o) {
                                    return resolveOffers((List) o);
                                }
                            });
                        }
                        // With filtering disabled, every offer in the group goes straight to the
                        // end-date rule without contacting the repository.
                        return group.map(new Function() {
                            public final DealOffer toOffer(DealOffer dealOffer) {
                                Intrinsics.checkNotNullParameter(dealOffer, "dealOffer");
                                return resolveOffer(dealOffer);
                            }

                            @Override
                            public Object apply(Object o) {
                                return toOffer((DealOffer) o);
                            }
                        });
                    }

                    @Override
                    public Object apply(Object o) {
                        return resolveGroup((GroupedFlowable) o);
                    }
                });
        Intrinsics.checkNotNullExpressionValue(result, "flatMap(...)");
        return result;
    }

    private final boolean hasPositiveCount(DealOffer offer) {
        // Only the expiry time is compared, so offers with expiry 0 or -5 both land in the FALSE
        // group whatever their end date.
        return offer.getExpiryTime() > 0;
    }

    private final DealOffer resolveOfferWithFlag(DealOffer offer, boolean duplicateFilteringEnabled) {
        if (duplicateFilteringEnabled) {
            return withNoExpiry(offer);
        }
        return resolveOffer(offer);
    }

    private final DealOffer resolveOffer(DealOffer offer) {
        // Example: an offer with end date 5000 gets expiry 5000 and no-expiry false, while one
        // without an end date gets expiry Long.MAX_VALUE and no-expiry true.
        if (offer.hasEndDate()) {
            return withCurrentTime(offer);
        }
        return withNoExpiry(offer);
    }

    private final DealOffer withNoExpiry(DealOffer offer) {
        return copyWithTime(offer, 9223372036854775807L, true);
    }

    private final DealOffer withCurrentTime(DealOffer offer) {
        return copyWithTime(offer, offer.getEndDate(), false);
    }

    private final DealOffer copyWithTime(DealOffer offer, long duration, boolean noExpiryDate) {
        // Works on a builder seeded from the given offer and changes only the expiry time and the
        // no-expiry flag.
        DealOffer build = DealOffer.newBuilder(offer)
                .setExpiryTime(duration)
                .setNoExpiryDate(noExpiryDate)
                .build();
        Intrinsics.checkNotNullExpressionValue(build, "build(...)");
        return build;
    }
}
