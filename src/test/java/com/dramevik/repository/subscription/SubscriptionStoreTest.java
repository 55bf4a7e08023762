package com.dramevik.repository.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.preference.PreferenceManager;

import app.constants.CurrencyFormatter;
import app.criteria.Country;
import app.criteria2.CustomNameCriteria;
import app.deals2.DealOffer;
import app.deals2.DealSubscription;
import app.deals2.FilterOption;
import app.deals2.ListingType;
import app.log.AndroidLogger;
import app.log.GlobalLogger;
import app.mapping.DealOfferRealmMapper;
import app.sort.StateStore;

import com.dramevik.repository.deal.RealmDealOfferRepository;
import com.dramevik.repository.notification.RealmNotificationSettingsRepository;

import data.tutorial.repository.ItemRepository;
import data.tutorial.repository.TutorialRepository;

import deals.pricing.ChangedFieldsChecker;
import deals.pricing.DealOfferHashCalculator;
import deals.pricing.DealOfferHasher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import locations.LocationProvider;

import model.DealContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import preferences.SharedPreferencesManager;

import search.SearchRepository;
import search.SyncUseCase;

import settings.PreferenceSettingsSource;

/**
 * The subscription store (DealSubscriptionStorage) as the app joins it: the Realm repository under
 * SyncUseCase, with the deal store under ItemRepository. A saved subscription is what the
 * subscription list and the deal list read back; removing it takes its deals, settings and sort.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SubscriptionStoreTest {

    private TutorialRepository deals;
    private RealmNotificationSettingsRepository settings;
    private final Map<String, FilterOption> sorts = new HashMap<>();
    private SearchRepository subscriptions;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        GlobalLogger.setLogger(new AndroidLogger());
        SharedPreferencesManager preferences = new SharedPreferencesManager(context, PreferenceManager.getDefaultSharedPreferences(context));
        LocationProvider locationProvider = new LocationProvider(preferences);
        SearchRepository realmSubscriptions = new RealmDealSubscriptionRepository(context, locationProvider);
        DealOfferHashCalculator hashCalculator = new DealOfferHashCalculator();
        DealOfferHasher hasher = new DealOfferHasher(hashCalculator);
        TutorialRepository realmDeals = new RealmDealOfferRepository(context, hasher, hashCalculator, new DealOfferRealmMapper(hasher),
                new ChangedFieldsChecker(), locationProvider, new CurrencyFormatter());
        deals = new ItemRepository(realmDeals, realmSubscriptions);
        settings = new RealmNotificationSettingsRepository(context, new PreferenceSettingsSource(preferences));
        StateStore sortStore = new StateStore() {
            @Override public void put(String key, FilterOption value) { sorts.put(key, value); }
            @Override public FilterOption get(String key) { return sorts.get(key); }
            @Override public void remove(String key) { sorts.remove(key); }
        };
        subscriptions = new SyncUseCase(realmSubscriptions, realmDeals, settings, sortStore);
    }

    private DealSubscription save(String name, boolean enabled, String group) {
        return subscriptions.save(DealSubscription.builder().clearId().addCriteria(new CustomNameCriteria(name))
                .setEnabled(enabled).setSubscriptionGroupName(group).setCountry(Country.GERMANY).build()).blockingGet();
    }

    private static String customName(DealSubscription subscription) {
        for (Object criteria : subscription.getCriteria()) {
            if (criteria instanceof CustomNameCriteria) {
                return ((CustomNameCriteria) criteria).getName();
            }
        }
        return null;
    }

    private static List<String> names(List<DealSubscription> list) {
        List<String> names = new ArrayList<>();
        for (DealSubscription subscription : list) {
            names.add(customName(subscription));
        }
        return names;
    }

    @Test
    public void aSavedSubscriptionIsReadBackByTheListsAndTheDealList() {
        DealSubscription bike = save("Red bike", true, "vehicles");
        DealSubscription car = save("blue car", false, "");
        assertEquals(0L, bike.getId());
        assertEquals(1L, car.getId());

        // The subscription list: all by name (any case), the search box, the folders.
        assertEquals(List.of("blue car", "Red bike"), names(subscriptions.getSubscriptions().toList().blockingGet()));
        assertEquals(List.of("Red bike"), names(subscriptions.getSubscriptions(true).toList().blockingGet()));
        assertEquals(List.of("Red bike"), names(subscriptions.search("BIKE", "").toList().blockingGet()));
        assertEquals(List.of("Red bike"), names(subscriptions.search("", "vehicles").toList().blockingGet()));
        assertTrue(subscriptions.search("car", "vehicles").toList().blockingGet().isEmpty());
        assertEquals(Long.valueOf(1L), subscriptions.count(true).blockingGet());

        // The deal list's title and edit action: one subscription by id.
        DealSubscription read = subscriptions.getSubscription(bike.getId()).blockingGet();
        assertEquals("Red bike", customName(read));
        assertEquals("vehicles", read.getSubscriptionGroupName());
        assertEquals(Country.GERMANY, read.getServiceLocation());
        assertNull(subscriptions.getSubscription(9L).blockingGet());

        // Saving under an existing id replaces that subscription.
        subscriptions.save(DealSubscription.builder(read).setEnabled(false).build()).blockingGet();
        assertEquals(Long.valueOf(2L), subscriptions.count(false).blockingGet());
        assertEquals(Long.valueOf(0L), subscriptions.count(true).blockingGet());
    }

    private int dealCount(long subscriptionId) {
        return ((List<?>) deals.updateTutorials(List.of(subscriptionId), FilterOption.PRICE, List.of(), null).toList().blockingGet()).size();
    }

    @Test
    public void dealsAreSavedOnlyForAStoredSubscriptionAndGoAwayWithIt() {
        DealSubscription bike = save("bike", true, "");
        DealOffer.Builder offer = DealOffer.newBuilder().setLink("l").setTitle("t").setListingType(ListingType.AUCTION)
                .setServiceLocation(Country.GERMANY);
        deals.syncTutorials(Collections.singletonList(offer.setSubscriptionId(bike.getId()).build())).blockingSubscribe();
        deals.syncTutorials(Collections.singletonList(offer.setSubscriptionId(5L).build())).blockingSubscribe();
        settings.saveSettings(DealContext.Builder.builder().id(bike.getId()).onlyNew(true).build()).blockingGet();
        sorts.put(String.valueOf(bike.getId()), FilterOption.PRICE);

        assertEquals(1, dealCount(bike.getId()));
        assertEquals(0, dealCount(5L));

        subscriptions.removeAll(List.of(bike)).blockingAwait();

        assertNull(subscriptions.getSubscription(bike.getId()).blockingGet());
        assertEquals(0, dealCount(bike.getId()));
        assertNull(settings.getSettings(bike.getId()).blockingGet());
        assertFalse(sorts.containsKey(String.valueOf(bike.getId())));
    }
}
