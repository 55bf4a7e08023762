/*
 * Checks the subscription store and the deal store on the app's own Application, both looked up
 * through the AppKoin rule. The first test saves two subscriptions and reads them back through
 * each list query and by id. The second stores deals, settings and a sort for one subscription and
 * lists its deals through DealsWithFavouritesUseCase, as the deal list does. It then removes the
 * subscription and expects all of those to be gone.
 */
package com.dramevik.repository.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import app.criteria.Country;
import app.criteria2.CustomNameCriteria;
import app.deal.item.DealOfferItem;
import app.deal.usecase.DealsWithFavouritesUseCase;
import app.deals2.DealOffer;
import app.deals2.DealSubscription;
import app.deals2.FilterOption;
import app.deals2.ListingType;
import app.deals2.Price;
import app.mitera.SellaRoAvailableOption;
import app.mitera.SellaRoOption;

import com.dramevik.repository.AppKoin;
import app.sort.StateStore;

import data.tutorial.repository.TutorialRepository;

import java.util.ArrayList;
import java.util.List;

import model.DealContext;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import repository.FavouriteRepository;

import search.SearchRepository;

import settings.SettingsRepository;

/**
 * The subscription store (DealSubscriptionStorage) as the app binds it, under SyncUseCase, with
 * the deal store under ItemRepository: a saved subscription is what the subscription list and the
 * deal list read back, its deals come back sorted and filtered as the deal list asks, and removing
 * it takes its deals, settings and sort.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionStoreTest {

    @Rule
    public final AppKoin app = new AppKoin();

    private SearchRepository subscriptions;
    private TutorialRepository deals;

    @Before
    public void setUp() {
        subscriptions = app.get(SearchRepository.class);
        // The deal store is taken unqualified here, the definition a module's get() finds.
        deals = app.get(TutorialRepository.class);
    }

    private DealSubscription save(String name, boolean enabled, String group) {
        // clearId leaves the id to the store; the returned subscription carries the id it
        // assigned.
        return subscriptions.save(DealSubscription.builder().clearId().addCriteria(new CustomNameCriteria(name))
                .setEnabled(enabled).setSubscriptionGroupName(group).setCountry(Country.GERMANY).build()).blockingGet();
    }

    /**
     * Subscriptions are compared by the name of their first CustomNameCriteria, or by null when
     * none is present.
     */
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
        // On the fresh store of each test, ids start at 0 and rise by one per save.
        assertEquals(0L, bike.getId());
        assertEquals(1L, car.getId());

        // The subscription list: all by name (any case), the search box, the folders.
        assertEquals(List.of("blue car", "Red bike"), names(subscriptions.getSubscriptions().toList().blockingGet()));
        // Passing true keeps only enabled subscriptions, so the disabled "blue car" drops out.
        assertEquals(List.of("Red bike"), names(subscriptions.getSubscriptions(true).toList().blockingGet()));
        // The text search ignores case, and the second argument narrows the search to a folder;
        // both must match, so "car" in "vehicles" finds nothing.
        assertEquals(List.of("Red bike"), names(subscriptions.search("BIKE", "").toList().blockingGet()));
        assertEquals(List.of("Red bike"), names(subscriptions.search("", "vehicles").toList().blockingGet()));
        assertTrue(subscriptions.search("car", "vehicles").toList().blockingGet().isEmpty());
        assertEquals(Long.valueOf(1L), subscriptions.count(true).blockingGet());

        // The deal list's title and edit action: one subscription by id.
        DealSubscription read = subscriptions.getSubscription(bike.getId()).blockingGet();
        assertEquals("Red bike", customName(read));
        assertEquals("vehicles", read.getSubscriptionGroupName());
        assertEquals(Country.GERMANY, read.getServiceLocation());
        // An id with no stored subscription reads as null.
        assertNull(subscriptions.getSubscription(9L).blockingGet());

        // Saving under an existing id replaces that subscription.
        subscriptions.save(DealSubscription.builder(read).setEnabled(false).build()).blockingGet();
        // The save under bike's id replaces it rather than adding a third subscription: two are
        // counted with false and none with true.
        assertEquals(Long.valueOf(2L), subscriptions.count(false).blockingGet());
        assertEquals(Long.valueOf(0L), subscriptions.count(true).blockingGet());
    }

    /**
     * Built in full here, availability included, since these deals need no further fields.
     */
    private static DealOffer offer(long subscriptionId, String link, float price, long endTime, boolean available) {
        return DealOffer.newBuilder().setSubscriptionId(subscriptionId).setLink(link).setTitle(link)
                .setListingType(ListingType.BUY_IT_NOW).setServiceLocation(Country.GERMANY)
                .setBuyItNowPrice(new Price(price, 1L)).setEndTime(endTime).setAvailable(available).build();
    }

    /** The links of the deals the deal list shows for one subscription. */
    @SuppressWarnings("unchecked")
    private List<String> dealList(long subscriptionId, FilterOption sort, List<SellaRoOption> filters) {
        // A new use case on each call, given the same deal store and the favourites repository;
        // each emitted item is a DealOfferItem that wraps one deal.
        DealsWithFavouritesUseCase useCase = new DealsWithFavouritesUseCase(deals, app.get(FavouriteRepository.class));
        List<String> links = new ArrayList<>();
        for (Object item : (List<Object>) useCase.execute(new DealsWithFavouritesUseCase.Input(List.of(subscriptionId), sort, filters))
                .toList().blockingGet()) {
            links.add(((DealOfferItem) item).getDealOffer().getLink());
        }
        return links;
    }

    @Test
    public void theDealsOfAStoredSubscriptionAreListedAsAskedAndGoAwayWithIt() {
        long id = save("bike", true, "").getId();
        // cheap costs 5 and ends at 300, dear costs 20 and ends at 100, and sold costs 1, ends at
        // 200 and is unavailable; the orphan is saved under 5, an id no subscription has.
        deals.syncTutorials(List.of(offer(id, "cheap", 5f, 300L, true), offer(id, "dear", 20f, 100L, true),
                offer(id, "sold", 1f, 200L, false))).blockingSubscribe();
        deals.syncTutorials(List.of(offer(5L, "orphan", 1f, 100L, true))).blockingSubscribe();
        // Pro is turned on before the settings save, since saving settings is refused without it.
        app.setPro(true);
        SettingsRepository settings = app.get(SettingsRepository.class);
        settings.saveSettings(DealContext.Builder.builder().id(id).onlyNew(true).build()).blockingGet();
        // A sort is stored for the subscription under its id as a string, so its removal can be
        // checked later.
        app.get(StateStore.class).put(String.valueOf(id), FilterOption.PRICE);

        // The unfiltered price order includes the unavailable deal: sold 1, cheap 5, dear 20.
        assertEquals(List.of("sold", "cheap", "dear"), dealList(id, FilterOption.PRICE, List.of()));
        // The availability filter drops sold, and the end-date order puts cheap (300) before dear
        // (100).
        assertEquals(List.of("cheap", "dear"), dealList(id, FilterOption.END_DATE,
                List.of(new SellaRoAvailableOption(SellaRoAvailableOption.AvailabilityType.ONLY_AVAILABLE))));
        // Deals are kept only for a stored subscription.
        assertTrue(dealList(5L, FilterOption.PRICE, List.of()).isEmpty());

        // removeAll takes subscription objects, so the stored one is read back first.
        subscriptions.removeAll(List.of(subscriptions.getSubscription(id).blockingGet())).blockingAwait();

        assertNull(subscriptions.getSubscription(id).blockingGet());
        // Its deals, settings and stored sort go with it, each read back by the same id.
        assertTrue(dealList(id, FilterOption.PRICE, List.of()).isEmpty());
        assertNull(settings.getSettings(id).blockingGet());
        assertNull(app.get(StateStore.class).get(String.valueOf(id)));
    }
}
