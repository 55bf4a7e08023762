package app.offers;

import android.net.Uri;

import av.c_2;
import av.i_2;

import app.deals2.DealOfferItem;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import models.DealContext;

import notification2.NotificationBehaviour;
import notification2.SubscriptionBundle;

import rw.m_2;

import settings.SettingsRepository;

import app.rx.h_2;
import app.rx.w_2;

/**
 * Turns deal offers into notification bundles that carry each subscription's wake-up setting,
 * ordered by plugin state.
 */
public final class SubscriptionItemBuilder {

    private final SettingsRepository settingsRepository;
    private final Function0 uriProvider;

    public SubscriptionItemBuilder(SettingsRepository settingsRepository, Function0 uriProvider) {
        m_2.h(settingsRepository, "settingsRepository");
        m_2.h(uriProvider, "uriProvider");
        this.settingsRepository = settingsRepository;
        this.uriProvider = uriProvider;
    }

    /**
     * offerList must not be null. It is passed twice: once for the offers and once to look up
     * their settings.
     */
    public final h_2 buildSortedItems(List offerList) {
        m_2.h(offerList, "offerList");

        h_2 searchResult = h_2.N0(h_2.Y((Iterable) offerList), h_2.Y((Iterable) offerList).V(new i_2() {
            @Override
            public Object apply(Object t) {
                return settingsFor((DealOfferItem) t);
            }

            // Settings are looked up by the id of the offer's subscription.
            public final w_2 settingsFor(DealOfferItem subscriptionWithDealsModel) {
                m_2.h(subscriptionWithDealsModel, "subscriptionWithDealsModel");
                return SubscriptionItemBuilder.this.settingsRepository.observeSettings(subscriptionWithDealsModel.getSubscription().getId());
            }
        }), new c_2() {
            @Override
            public final Object a(Object t, Object u) {
                return createBundle((DealOfferItem) t, (DealContext) u);
            }

            // uriProvider is invoked once per bundle, so each bundle takes the URI that is current
            // when it is built.
            public final SubscriptionBundle createBundle(DealOfferItem subscriptionWithDealsModel, DealContext settingsModel) {
                m_2.h(subscriptionWithDealsModel, "subscriptionWithDealsModel");
                m_2.h(settingsModel, "settingsModel");
                return new SubscriptionBundle(subscriptionWithDealsModel.getSubscription(), subscriptionWithDealsModel.getPlugin(),
                        new NotificationBehaviour(settingsModel.isWakeMeUpEnabled(), (Uri) uriProvider.invoke()));
            }
        });

        // Bundles with an enabled plugin come before the rest.
        h_2 sorted = searchResult.t0((first, second) -> compareIntValues(ItemSortComparator.INSTANCE, first, second));

        m_2.g(sorted, "sorted(...)");
        return sorted;
    }

    /**
     * Unwraps the comparator's boxed Integer into an int for the sort.
     */
    private static final int compareIntValues(Function2 function, Object a, Object b) {
        m_2.h(function, "$tmp0");
        return ((Number) function.invoke(a, b)).intValue();
    }
}
