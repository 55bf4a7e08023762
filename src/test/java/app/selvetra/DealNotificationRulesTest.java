/*
 * Works on the app's real graph through Koin. Subscriptions are saved through SearchRepository and
 * offers are stored through TutorialRepository.syncTutorials. notified() asks the bound DealSource
 * for new deals and returns their item ids, and stored() reads an offer back with
 * FilterOption.PUB_DATE to check the state the chain wrote to it. Because notified() goes through
 * the app's real path, each call sees what earlier calls already marked.
 */
package app.selvetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.qualifier.QualifierKt;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.criteria.Country;
import app.criteria2.CustomNameCriteria;
import app.deals2.DealOffer;
import app.deals2.DealStatus;
import app.deals2.DealSubscription;
import app.deals2.FilterOption;
import app.deals2.ListingType;
import app.deals2.Price;
import data.tutorial.repository.TutorialRepository;
import deals.DealSource;
import model.DealContext;
import preferences.PreferenceKey;
import preferences.PreferenceManager;
import search.SearchRepository;
import settings.SettingsRepository;

/**
 * The notification settings applied to stored offers that are due, through the DealSource the
 * started app binds (OfferFeedSource over DealNotificationChainFactory's chain): what it lets
 * through is notified once; notifications off, a muted offer and the quiet hours let nothing
 * through; a reminder delay notifies an offer only once its end is that near, as ending soon.
 */
@RunWith(RobolectricTestRunner.class)
public class DealNotificationRulesTest {

    private static final long DAY = TimeUnit.DAYS.toMillis(1);

    /**
     * Taken once per test instance, so every time in a test is relative to the same instant.
     */
    private final long now = System.currentTimeMillis();

    /**
     * An unchecked cast of Koin's lookup to the requested type.
     */
    private static <T> T get(Class<T> type) {
        return (T) KoinJavaComponent.get(type);
    }

    /**
     * Each call saves a new enabled USA search. Given settings are stored under the id of that
     * saved search, and null leaves the defaults in place.
     */
    private DealSubscription subscription(DealContext.Builder settings) {
        DealSubscription subscription = get(SearchRepository.class).save(DealSubscription.builder().clearId()
                .addCriteria(new CustomNameCriteria("Lamps")).setEnabled(true).setCountry(Country.USA).build()).blockingGet();
        if (settings != null) {
            // Stored as a pro user's settings sheet stores them (the free build keeps the defaults).
            ((SettingsRepository) KoinJavaComponent.get(SettingsRepository.class, QualifierKt.named("QUALIFIER_PRIVATE_SETTINGS")))
                    .saveSettings(settings.id(subscription.getId()).build()).blockingGet();
        }
        return subscription;
    }

    /**
     * The update time defaults to now, the same instant the offer is stored under.
     */
    private void store(DealSubscription subscription, String itemId, long endTime, boolean muted) {
        store(subscription, itemId, endTime, muted, now);
    }

    /**
     * The found time and the update time are both set to updateTime, and each offer gets a single
     * buy-it-now price of 20.
     */
    private void store(DealSubscription subscription, String itemId, long endTime, boolean muted, long updateTime) {
        DealOffer offer = DealOffer.newBuilder().setSubscriptionId(subscription.getId()).setId(itemId)
                .setTitle("Lamp " + itemId).setLink("https://www.ebay.com/itm/" + itemId).setCurrency("USD")
                .setListingType(ListingType.BUY_IT_NOW).addBuyItNowPrice(new Price(20f, now))
                .setFoundTime(updateTime).setUpdateTime(updateTime).setEndTime(endTime).setMuted(muted).build();
        get(TutorialRepository.class).syncTutorials(List.of(offer)).toList().blockingGet();
    }

    /**
     * Returns the item ids of the offers found new, in the order the source emits them, by
     * stripping the common link prefix.
     */
    private static List<String> notified() {
        List<String> links = new ArrayList<>();
        for (Object offer : (List<?>) get(DealSource.class).findNewDeals().toList().blockingGet()) {
            links.add(((DealOffer) offer).getLink().replace("https://www.ebay.com/itm/", ""));
        }
        return links;
    }

    /**
     * Looks the offer up by the item id at the end of its link, and throws AssertionError when the
     * search doesn't hold it.
     */
    private static DealOffer stored(DealSubscription subscription, String itemId) {
        for (Object offer : (List<?>) get(TutorialRepository.class).updateProgress(subscription.getId(), FilterOption.PUB_DATE, new ArrayList<>()).toList().blockingGet()) {
            if (((DealOffer) offer).getLink().endsWith("/" + itemId)) {
                return (DealOffer) offer;
            }
        }
        throw new AssertionError("no offer " + itemId);
    }

    @Test
    public void aDueOfferIsNotifiedOnceButNotWhenNotificationsAreOffOrItIsMuted() {
        // The default builder leaves notifications on.
        DealSubscription on = subscription(DealContext.Builder.newBuilder());
        DealSubscription off = subscription(DealContext.Builder.newBuilder().enabled(false));
        store(on, "101", now + 7 * DAY, false);
        store(on, "102", now + 7 * DAY, true);
        store(off, "201", now + 7 * DAY, false);

        // 102 is muted and 201 belongs to a search with notifications off, so only 101 comes
        // through.
        assertEquals(List.of("101"), notified());
        // The offer stored back has isNotifiable set once it has been notified.
        assertTrue(stored(on, "101").isNotifiable());
        // Notified offers are not due again, nor those the settings stopped.
        assertEquals(List.of(), notified());
    }

    @Test
    public void nothingIsNotifiedInTheQuietHoursWhenTheSubscriptionKeepsThem() {
        // The free build's default settings keep the quiet hours when the preference says so.
        Calendar calendar = Calendar.getInstance();
        // The current hour, read once, is the base of a quiet window that always contains the
        // present moment.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        PreferenceManager preferences = get(PreferenceManager.class);
        // (hour + 23) % 24 is the previous hour with wrap-around: at hour 0 the window runs from
        // 23:00 to 01:59, so now falls inside it.
        preferences.putLong(PreferenceKey.NIGHT_HOURS_START_TIME_HOUR, (hour + 23) % 24);
        preferences.putLong(PreferenceKey.NIGHT_HOURS_START_TIME_MINUTE, 0);
        preferences.putLong(PreferenceKey.NIGHT_HOURS_END_TIME_HOUR, (hour + 1) % 24);
        preferences.putLong(PreferenceKey.NIGHT_HOURS_END_TIME_MINUTE, 59);
        preferences.putBoolean(PreferenceKey.NOTIFICATION_DEFAULT_NIGHT_HOURS_ENABLED, true);
        // Null keeps the defaults, which take the quiet hours from the default-night-hours
        // preference set above.
        DealSubscription quiet = subscription(null);
        // Setting restricted to false opts this search out of the quiet hours.
        DealSubscription loud = subscription(DealContext.Builder.newBuilder().restricted(false));
        store(quiet, "101", now + 7 * DAY, false);
        store(loud, "201", now + 7 * DAY, false);

        assertEquals(List.of("201"), notified());
        // The held-back offer gets Long.MAX_VALUE as its next notification time.
        assertEquals(Long.MAX_VALUE, stored(quiet, "101").getNextNotificationTime());
    }

    @Test
    public void withAReminderDelayAnOfferIsNotifiedOnlyOnceItsEndIsThatNear() {
        // The delay is in minutes, as the last assertion shows with end minus 60 minutes.
        DealSubscription subscription = subscription(DealContext.Builder.newBuilder().delay(60));
        long end = now + 7 * DAY;
        store(subscription, "101", end, false);
        // Found a day ago and ending in 30 minutes, this offer is already inside the 60-minute
        // delay, so it is notified as ending soon.
        store(subscription, "102", now + TimeUnit.MINUTES.toMillis(30), false, now - DAY);
        // Found when its end was already that near: notified as it is.
        store(subscription, "103", now + TimeUnit.MINUTES.toMillis(30), false);

        // 101 ends in seven days, far beyond the delay, so it is not due yet.
        assertEquals(List.of("102", "103"), notified());
        assertEquals(DealStatus.ENDING_SOON, stored(subscription, "102").getStatus());
        assertEquals(DealStatus.NEW, stored(subscription, "103").getStatus());
        // 101 is scheduled for 60 minutes before its end, that is now + 7 days − 60 minutes.
        assertEquals(end - TimeUnit.MINUTES.toMillis(60), stored(subscription, "101").getNextNotificationTime());
    }
}
