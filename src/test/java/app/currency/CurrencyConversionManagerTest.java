/*
 * Builds CurrencyConversionManager from the app's real PreferenceManager and CurrencyFormatter,
 * taken from the AppKoin rule, and a clock the test advances by hand. checkDealsForConversion
 * takes a region and its deals and may set the detected mark. conversionDetectedSingle reads the
 * mark. acknowledgeConversion clears it and starts the one-minute quiet period measured on that
 * clock.
 */
package app.currency;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.dramevik.repository.AppKoin;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.constants.CurrencyFormatter;
import app.criteria.Country;
import app.deals2.DealOffer;
import app.locator.TimeSource;
import preferences.PreferenceManager;

/**
 * The currency-conversion card's rule: deals priced in the search region's currency mark a
 * conversion as detected (kept in the app's preferences); acknowledging it clears the mark, and
 * for a minute after that no new detection is recorded.
 */
@RunWith(RobolectricTestRunner.class)
public class CurrencyConversionManagerTest {

    @Rule
    public final AppKoin koin = new AppKoin();

    /**
     * A one-element array lets the anonymous TimeSource read a value the test keeps changing.
     */
    private final long[] now = {1_000_000L};
    private CurrencyConversionManager manager;
    private List<DealOffer> usDeals;

    @Before
    public void setUp() {
        CurrencyFormatter formatter = koin.get(CurrencyFormatter.class);
        manager = new CurrencyConversionManager(koin.get(PreferenceManager.class), formatter, new TimeSource() {
            @Override public long getCurrentTime() { return now[0]; }
        });
        // The deal's currency is the first element of the USA currency format pair, matching the
        // region passed to the checks.
        usDeals = List.of(DealOffer.newBuilder().setId("1").setCurrency(formatter.getCurrencyFormat(Country.USA).getFirst()).build());
    }

    private boolean detected() {
        return (Boolean) manager.conversionDetectedSingle().blockingGet();
    }

    @Test
    public void dealsInTheRegionsCurrencyAreDetectedUntilAcknowledged() {
        // An empty deal list leaves the mark unset.
        manager.checkDealsForConversion(Country.USA, List.of()).blockingAwait();
        assertFalse(detected());

        manager.checkDealsForConversion(Country.USA, usDeals).blockingAwait();
        assertTrue(detected());

        manager.acknowledgeConversion().blockingAwait();
        assertFalse(detected());
    }

    @Test
    public void noNewDetectionWithinAMinuteOfTheAcknowledgement() {
        manager.acknowledgeConversion().blockingAwait();
        // 59 s after the acknowledgement, still inside the minute, so matching deals are not
        // recorded.
        now[0] += TimeUnit.SECONDS.toMillis(59);
        manager.checkDealsForConversion(Country.USA, usDeals).blockingAwait();
        assertFalse(detected());

        // Now 61 s after the acknowledgement, past the minute, so the same deals mark a conversion
        // again.
        now[0] += TimeUnit.SECONDS.toMillis(2);
        manager.checkDealsForConversion(Country.USA, usDeals).blockingAwait();
        assertTrue(detected());
    }
}
