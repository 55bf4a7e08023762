/*
 * Turns a list of deal offers into a Flowable of SubscriptionBundle objects. Each bundle pairs an
 * offer's subscription and offers with notification behaviour built from that subscription's
 * stored settings and a sound URI. Offers and settings are zipped by position, then the whole
 * stream is sorted so enabled subscriptions come first.
 */
package app.offers;

import android.net.Uri;

import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;

import app.deals2.DealOfferItem;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import model.DealContext;

import notification2.NotificationBehaviour;
import notification2.SubscriptionBundle;

import kotlin.jvm.internal.Intrinsics;

import settings.SettingsRepository;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.SingleSource;

public final class SubscriptionItemBuilder {

    private final SettingsRepository settingsRepository;
    private final Function0 uriProvider;

    public SubscriptionItemBuilder(SettingsRepository settingsRepository, Function0 uriProvider) {
        Intrinsics.checkNotNullParameter(settingsRepository, "settingsRepository");
        Intrinsics.checkNotNullParameter(uriProvider, "uriProvider");
        this.settingsRepository = settingsRepository;
        this.uriProvider = uriProvider;
    }

    public final Flowable buildSortedItems(List offerList) {
        Intrinsics.checkNotNullParameter(offerList, "offerList");

        // concatMapSingle subscribes to one settings Single at a time and emits the results in
        // input order, so the n-th settings zip with the n-th offer. An error from any settings
        // lookup ends the stream.
        Flowable searchResult = Flowable.zip(Flowable.fromIterable((Iterable) offerList), Flowable.fromIterable((Iterable) offerList).concatMapSingle(new Function() {
            @Override
            public Object apply(Object t) {
                return settingsFor((DealOfferItem) t);
            }

            public final SingleSource settingsFor(DealOfferItem subscriptionWithDealsModel) {
                Intrinsics.checkNotNullParameter(subscriptionWithDealsModel, "subscriptionWithDealsModel");
                return SubscriptionItemBuilder.this.settingsRepository.observeSettings(subscriptionWithDealsModel.getSubscription().getId());
            }
        }), new BiFunction() {
            @Override
            public final Object apply(Object t, Object u) {
                return createBundle((DealOfferItem) t, (DealContext) u);
            }

            public final SubscriptionBundle createBundle(DealOfferItem subscriptionWithDealsModel, DealContext settingsModel) {
                Intrinsics.checkNotNullParameter(subscriptionWithDealsModel, "subscriptionWithDealsModel");
                Intrinsics.checkNotNullParameter(settingsModel, "settingsModel");
                return new SubscriptionBundle(subscriptionWithDealsModel.getSubscription(), subscriptionWithDealsModel.getOffers(),
                        new NotificationBehaviour(settingsModel.isWakeMeUpEnabled(), (Uri) uriProvider.invoke()));
            }
        });

        // sorted holds back every bundle until the zip completes, then emits them all. Its list
        // sort is stable, so bundles with the same enabled flag keep their offer order. An empty
        // offer list completes with no items.
        Flowable sorted = searchResult.sorted((first, second) -> compareIntValues(ItemSortComparator.INSTANCE, first, second));

        Intrinsics.checkNotNullExpressionValue(sorted, "sorted(...)");
        return sorted;
    }

    private static final int compareIntValues(Function2 function, Object a, Object b) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        // Unboxes the Integer returned by the comparator function into the int that Comparator
        // needs.
        return ((Number) function.invoke(a, b)).intValue();
    }
}
