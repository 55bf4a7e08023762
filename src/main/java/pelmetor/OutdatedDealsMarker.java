/*
 * Marks stored offers whose status is new, updated or ending soon as ended and writes them back.
 * It does this as one reactive step that emits the synced offers as a list.
 */
package pelmetor;

import io.reactivex.rxjava3.functions.Function;

import app.mitera.SellaRoStatusOption;
import app.deals2.DealStatus;

import data.tutorial.repository.TutorialRepository;

import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

public final class OutdatedDealsMarker {

    private final TutorialRepository dealOfferRepository;

    public OutdatedDealsMarker(
            TutorialRepository dealOfferRepository
    ) {
        Intrinsics.checkNotNullParameter(
                dealOfferRepository,
                "dealOfferRepository"
        );
        this.dealOfferRepository = dealOfferRepository;
    }


    /**
     * The timestamp is the cleanup's current time. It is passed with one status option listing
     * three statuses, and the repository query decides which offers qualify.
     */
    public final Single markOutdatedDeals(long timestamp) {
        Single flow = dealOfferRepository.updateStatusById(
                        timestamp,
                        CollectionsKt.listOf(new SellaRoStatusOption(
                                CollectionsKt.listOf(new DealStatus[]{DealStatus.NEW, DealStatus.UPDATED, DealStatus.ENDING_SOON}))))
                .map(DealEndedMarker.INSTANCE)
                .toList()
                .flatMap(new Function() {
                    // All matching offers are first gathered into one list, so the sync runs once
                    // per pass, with an empty list when nothing matched. The sync runs on the io
                    // scheduler, and its results are collected into the list this Single emits.
                    public final SingleSource syncOffers(List dealOffers) {
                        Intrinsics.checkNotNullParameter(dealOffers, "dealOffers");
                        return getDealOfferRepository(OutdatedDealsMarker.this).syncTutorials(dealOffers).toList().subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
                    }

                    @Override
                    public final Object apply(Object obj) {
                        return this.syncOffers((List) obj);
                    }

                });

        Intrinsics.checkNotNullExpressionValue(
                flow,
                "flatMap(...)"
        );

        return flow;
    }




    /**
     * Static accessor for the private repository, used by the anonymous flatMap function.
     */
    public static final TutorialRepository getDealOfferRepository(OutdatedDealsMarker outdatedDealsMarker) {
        return outdatedDealsMarker.dealOfferRepository;
    }
}
