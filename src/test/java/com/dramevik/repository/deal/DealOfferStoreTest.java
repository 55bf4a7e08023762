/*
 * Checks the deal store bound under the QUALIFIER_PRIVATE_DEAL name on a plain Application, where
 * the AppKoin rule starts Koin with the store modules itself and stops it after each test. Each
 * test saves DealOffer builders through syncTutorials, waits for the write, then reads back
 * through the store's Flowable queries. The results are turned into lists of links, so sort order
 * and filtering can be compared directly. One test instead writes a raw Realm file at schema
 * version 19 before the store first opens it, and checks what the store reads from it.
 */
package com.dramevik.repository.deal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.criteria.Country;
import app.deals2.BidCountHistory;
import app.deals2.DealOffer;
import app.deals2.DealStatus;
import app.deals2.FilterOption;
import app.deals2.ListingType;
import app.deals2.Price;
import app.mitera.SellaRoAvailableOption;
import app.mitera.SellaRoBidCountOption;
import app.mitera.SellaRoNoneOption;
import app.mitera.SellaRoOption;
import app.mitera.SellaRoStatusOption;
import app.mitera.SellaRoSynoRoOption;

import com.dramevik.repository.AppKoin;

import data.tutorial.repository.TutorialRepository;

import io.reactivex.rxjava3.core.Flowable;
import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The deal store (DealOfferStorage) as the deal lists read it: the deals of a subscription, sorted
 * and filtered as each list asks, saved again without doubling, and removed with their
 * subscription.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DealOfferStoreTest {

    /**
     * Two subscription ids, so each read can show that deals saved under the other id stay out of
     * it.
     */
    private static final long SUBSCRIPTION = 7L;
    private static final long OTHER_SUBSCRIPTION = 8L;
    /**
     * An empty filter list; links copies it into an ArrayList before passing it on.
     */
    private static final List<SellaRoOption> NO_FILTERS = Collections.emptyList();

    @Rule
    public final AppKoin app = new AppKoin();

    /** The deal store as app.di's domain module binds it (ItemRepository wraps it for the lists). */
    private TutorialRepository repository() {
        // Looked up anew on each call, so it always comes from the Koin context the rule started
        // for the running test.
        return app.get(TutorialRepository.class, "QUALIFIER_PRIVATE_DEAL");
    }

    /**
     * Returns the builder rather than a DealOffer, so a test can add fields such as availability
     * or bids before save builds it; the update time simply mirrors the end time.
     */
    private static DealOffer.Builder offer(long subscriptionId, String link, float price, long endTime) {
        return DealOffer.newBuilder()
                .setSubscriptionId(subscriptionId)
                .setLink(link)
                .setTitle("deal " + link)
                .setListingType(ListingType.BUY_IT_NOW)
                .setServiceLocation(Country.USA)
                .setBuyItNowPrice(new Price(price, 1L))
                .setEndTime(endTime)
                .setUpdateTime(endTime);
    }

    /**
     * All builders go to the store in one syncTutorials call, and blockingSubscribe waits until it
     * finishes, so the reads that follow see every deal.
     */
    private void save(DealOffer.Builder... offers) {
        List<DealOffer> list = new ArrayList<>();
        for (DealOffer.Builder offer : offers) {
            list.add(offer.build());
        }
        repository().syncTutorials(list).blockingSubscribe();
    }

    /**
     * Collects every item into a list and blocks until the Flowable completes, so it suits only
     * finite queries; the cast is unchecked because the queries are typed with a wildcard.
     */
    @SuppressWarnings("unchecked")
    private static <T> List<T> all(Flowable<?> items) {
        return (List<T>) items.toList().blockingGet();
    }

    private List<String> links(FilterOption sort, List<? extends SellaRoOption> filters, Long... subscriptionIds) {
        List<String> links = new ArrayList<>();
        // The null last argument means no limit, unlike the 2 passed in the first test; the
        // subscription ids go as a list, and the result keeps the store's order.
        for (DealOffer offer : this.<DealOffer>all(repository().updateTutorials(Arrays.asList(subscriptionIds), sort, new ArrayList<>(filters), null))) {
            links.add(offer.getLink());
        }
        return links;
    }

    @Test
    public void dealsOfASubscriptionComeBackInTheOrderOfEachSort() {
        // Prices and end times are b 20 at 300, a 5 at 100 and c 12.5 at 200, plus x 1 at 50 under
        // the other subscription, which never appears although it is cheapest and ends first.
        save(offer(SUBSCRIPTION, "b", 20f, 300L), offer(SUBSCRIPTION, "a", 5f, 100L),
                offer(SUBSCRIPTION, "c", 12.5f, 200L), offer(OTHER_SUBSCRIPTION, "x", 1f, 50L));

        // Ascending price gives a 5, c 12.5, b 20; the highest-price and latest-end orders both
        // reverse it, and ending soonest again gives a (100), c (200), b (300).
        assertEquals(Arrays.asList("a", "c", "b"), links(FilterOption.PRICE, NO_FILTERS, SUBSCRIPTION));
        assertEquals(Arrays.asList("b", "c", "a"), links(FilterOption.HIGHEST_PRICE, NO_FILTERS, SUBSCRIPTION));
        assertEquals(Arrays.asList("b", "c", "a"), links(FilterOption.END_DATE, NO_FILTERS, SUBSCRIPTION));
        assertEquals(Arrays.asList("a", "c", "b"), links(FilterOption.ENDING_SOONEST, NO_FILTERS, SUBSCRIPTION));

        // A limit of 2 cuts the price order a, c, b after c.
        List<DealOffer> firstTwo = all(repository().updateTutorials(Collections.singletonList(SUBSCRIPTION), FilterOption.PRICE, NO_FILTERS, 2));
        assertEquals(2, firstTwo.size());
        assertEquals("a", firstTwo.get(0).getLink());
    }

    @Test
    public void theDashboardAndTheFavouritesReadAcrossSubscriptions() {
        save(offer(SUBSCRIPTION, "b", 20f, 300L), offer(SUBSCRIPTION, "a", 5f, 100L), offer(OTHER_SUBSCRIPTION, "x", 1f, 50L));

        // Across both subscriptions the price order is x 1, a 5, b 20, and the limit of 2 drops b;
        // the favourites query picks deals by link and sorts them by highest price, b 20 before x
        // 1.
        List<DealOffer> cheapestTwo = all(repository().updateProgressByIndex(2, FilterOption.PRICE, NO_FILTERS));
        assertEquals(Arrays.asList("x", "a"), Arrays.asList(cheapestTwo.get(0).getLink(), cheapestTwo.get(1).getLink()));
        List<DealOffer> favourites = all(repository().updateProgressForAll(Arrays.asList("b", "x"), FilterOption.HIGHEST_PRICE, NO_FILTERS));
        assertEquals(Arrays.asList("b", "x"), Arrays.asList(favourites.get(0).getLink(), favourites.get(1).getLink()));
    }

    @Test
    public void savingADealAgainUpdatesItAndOnlyDealsMeetingTheCriteriaAreListed() {
        // The hidden deal is stored with meetsCriteria false; the second save reuses link "a" in
        // the same subscription, so it replaces the deal priced 5 instead of adding one.
        save(offer(SUBSCRIPTION, "a", 5f, 100L), offer(SUBSCRIPTION, "hidden", 1f, 100L).setMeetsCriteria(false));
        save(offer(SUBSCRIPTION, "a", 9f, 100L));

        List<DealOffer> listed = all(repository().updateTutorials(Collections.singletonList(SUBSCRIPTION), FilterOption.PRICE, NO_FILTERS, null));
        // Only the updated "a" at 9 is listed, yet the count below is 2, so observeStepsById also
        // counts the stored hidden deal that the list leaves out.
        assertEquals(1, listed.size());
        assertEquals(Float.valueOf(9f), listed.get(0).getBuyItNowPrice());
        assertEquals(Long.valueOf(2L), repository().observeStepsById(SUBSCRIPTION, NO_FILTERS).blockingGet());
    }

    @Test
    public void theListFiltersKeepOnlyTheMatchingDeals() {
        // gone is unavailable and has no bids; auction is auction-and-buy-it-now with 3 bids and
        // status UPDATED; busy is an auction with 9 bids; the prices 1, 2 and 3 fix the order of
        // each result.
        save(offer(SUBSCRIPTION, "gone", 1f, 100L).setAvailable(false),
                offer(SUBSCRIPTION, "auction", 2f, 100L).setListingType(ListingType.AUCTION_AND_BUY_IT_NOW)
                        .addBidCountHistory(new BidCountHistory(3, 1L)).setStatus(DealStatus.UPDATED),
                offer(SUBSCRIPTION, "busy", 3f, 100L).setListingType(ListingType.AUCTION)
                        .addBidCountHistory(new BidCountHistory(9, 1L)));

        // Availability alone decides the first two lists: auction and busy are available, gone is
        // not.
        assertEquals(Arrays.asList("auction", "busy"), links(FilterOption.PRICE,
                Collections.singletonList(new SellaRoAvailableOption(SellaRoAvailableOption.AvailabilityType.ONLY_AVAILABLE)), SUBSCRIPTION));
        assertEquals(Collections.singletonList("gone"), links(FilterOption.PRICE,
                Collections.singletonList(new SellaRoAvailableOption(SellaRoAvailableOption.AvailabilityType.ONLY_NOT_AVAILABLE)), SUBSCRIPTION));
        // An auction format also matches listings that are auction and buy-it-now at once.
        assertEquals(Arrays.asList("auction", "busy"), links(FilterOption.PRICE,
                Collections.singletonList(new SellaRoSynoRoOption(Collections.singletonList(SellaRoSynoRoOption.SynoRoType.AUCTION))), SUBSCRIPTION));
        // Bid count bounds are inclusive; a missing upper bound is open.
        assertEquals(Collections.singletonList("auction"), links(FilterOption.PRICE,
                Collections.singletonList(new SellaRoBidCountOption(3, 8)), SUBSCRIPTION));
        // With a lower bound of 4 and no upper bound, busy's 9 bids pass and auction's 3 fail;
        // gone has no bid history and is in neither result.
        assertEquals(Collections.singletonList("busy"), links(FilterOption.PRICE,
                Collections.singletonList(new SellaRoBidCountOption(4, null)), SUBSCRIPTION));
        // Only auction was given status UPDATED, so it alone passes the status filter.
        assertEquals(Collections.singletonList("auction"), links(FilterOption.PRICE,
                Collections.singletonList(new SellaRoStatusOption(Collections.singletonList(DealStatus.UPDATED))), SUBSCRIPTION));
    }

    @Test
    public void theDuplicateFilterKeepsTheFirstDealOfEachLinkInSortOrder() {
        // The link "same" is saved under both subscriptions, at 4 in one and 3 in the other;
        // "other" costs 6.
        save(offer(SUBSCRIPTION, "same", 4f, 100L), offer(OTHER_SUBSCRIPTION, "same", 3f, 100L),
                offer(OTHER_SUBSCRIPTION, "other", 6f, 100L));

        // With the duplicate filter and price order the copy at 3 comes first, so it is the one
        // kept, as the subscription id check below confirms, and the copy at 4 is dropped.
        List<DealOffer> listed = all(repository().updateTutorials(Arrays.asList(SUBSCRIPTION, OTHER_SUBSCRIPTION), FilterOption.PRICE,
                Collections.singletonList(new SellaRoNoneOption()), null));
        assertEquals(2, listed.size());
        assertEquals("same", listed.get(0).getLink());
        assertEquals(OTHER_SUBSCRIPTION, listed.get(0).getSubscriptionId());
        assertEquals("other", listed.get(1).getLink());
    }

    @Test
    public void aStoreOfTheLastVersionGetsPricesIncludingShippingWhenTheAppOpensIt() {
        // Realm must be initialised before a configuration is built; the configuration names the
        // same file and module as the store, at schema version 19.
        Realm.init(RuntimeEnvironment.getApplication());
        RealmConfiguration previous = new RealmConfiguration.Builder().name("DealOfferStorage")
                .modules(new RealmDealOfferRepository.DealOfferRealmModule()).schemaVersion(19).build();
        // A DynamicRealm opens the file without model classes, so rows can be written field by
        // field at that schema version.
        DynamicRealm realm = DynamicRealm.getInstance(previous);
        realm.beginTransaction();
        storedOffer(realm, 0L, "shipped", 10f, 10f);
        storedOffer(realm, 1L, "free", 15f, null);
        realm.commitTransaction();
        // The file is closed before links makes the app's store open it for the first time.
        realm.close();

        // Including shipping, free costs 15 with no shipping and shipped costs 10 plus 10, so free
        // comes first; by price alone, shipped at 10 leads.
        assertEquals(Arrays.asList("free", "shipped"), links(FilterOption.PRICE_INCLUDING_SHIPPING, NO_FILTERS, SUBSCRIPTION));
        assertEquals(Arrays.asList("shipped", "free"), links(FilterOption.PRICE, NO_FILTERS, SUBSCRIPTION));
    }

    /**
     * Writes a RealmDealOffer row by its stored field names, which differ from the DealOffer
     * setters (auctionType for the listing type, offerStateType for the status); the id is the
     * primary key.
     */
    private static void storedOffer(DynamicRealm realm, long id, String link, float price, Float shippingPrice) {
        DynamicRealmObject offer = realm.createObject("RealmDealOffer", id);
        offer.setLong("subscriptionId", SUBSCRIPTION);
        offer.setString("link", link);
        offer.setString("auctionType", ListingType.BUY_IT_NOW.name());
        offer.setString("offerStateType", DealStatus.NEW.name());
        offer.setBoolean("meetsCriteria", true);
        offer.setFloat("price", price);
        // The generic set is used because shippingPrice may be null.
        offer.set("shippingPrice", shippingPrice);
    }

    @Test
    public void deletingASubscriptionsDealsRemovesOnlyThem() {
        save(offer(SUBSCRIPTION, "a", 1f, 100L), offer(SUBSCRIPTION, "b", 2f, 100L), offer(OTHER_SUBSCRIPTION, "x", 3f, 100L));

        // Deleting by subscription id reports 2, the deals of SUBSCRIPTION, and leaves x of the
        // other subscription in place.
        assertEquals(2, repository().observeTutorialsByIds(Collections.singletonList(SUBSCRIPTION)).blockingGet());
        assertTrue(links(FilterOption.PRICE, NO_FILTERS, SUBSCRIPTION).isEmpty());
        assertEquals(Collections.singletonList("x"), links(FilterOption.PRICE, NO_FILTERS, OTHER_SUBSCRIPTION));

        // The single-id removal is a Completable; after it, getAllTutorials, which emits
        // subscription ids, no longer holds that id.
        repository().observeTutorialById(OTHER_SUBSCRIPTION).blockingAwait();
        assertTrue(links(FilterOption.PRICE, NO_FILTERS, OTHER_SUBSCRIPTION).isEmpty());
        assertFalse(all(repository().getAllTutorials()).contains(OTHER_SUBSCRIPTION));
    }
}
