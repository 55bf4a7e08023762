/*
 * Checks two things against real SharedPreferences under Robolectric: how the key picker chooses
 * among stored keys, given the bans and their end times, and how long the checker bans a key that
 * failed. A Calendar held by the test drives the TimeSource, so ban end times are compared against
 * an instant the test controls. setUp builds the key store, the ban store on a separate preference
 * file, and the picker fresh for each test. The picker and the checker share the same ban store.
 */
package app.apikey;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import apikey.SharedPreferencesCalveRexRepository;
import app.ebay.keys.EbayApiKeyRepository;
import app.garmevio.CalveRexChecker;
import app.locator.TimeSource;
import calendar.CalendarFactory;
import errors.NetworkException;
import errors.ServerException;
import kotlin.Pair;
import kotlin.Unit;
import solnovel.SubscriptionValidityChecker;

/**
 * Which marketplace-API key a search uses, and how long a key that failed stays banned.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiKeyBanTest {

    private final Calendar now = Calendar.getInstance();
    private final TimeSource clock = new TimeSource() {
        @Override
        public long getCurrentTime() {
            return now.getTimeInMillis();
        }
    };
    private EbayApiKeyRepository keys;
    private SharedPreferencesCalveRexRepository bans;
    private CalveRexStatusUseCase pickKey;

    @Before
    public void setUp() {
        // Only the fields up to seconds are set; MILLISECOND keeps whatever getInstance gave. That
        // is why the last test clears it on its own expected Calendar and not on now.
        now.set(2024, Calendar.MAY, 2, 12, 0, 0);
        Context context = RuntimeEnvironment.getApplication();
        keys = new EbayApiKeyRepository(context.getSharedPreferences("keys", 0));
        bans = new SharedPreferencesCalveRexRepository(context.getSharedPreferences("bans", 0));
        // The validity checker runs on the test clock. It is what makes a stored ban end time
        // count as still running or already past when the picker looks at it.
        pickKey = new CalveRexStatusUseCase(keys, bans, new SubscriptionValidityChecker(clock, new CalendarFactory()));
    }

    @Test
    public void theFirstKeyThatIsNotBannedIsUsed() {
        keys.setKey("k1").blockingAwait();
        keys.setKey("k2").blockingAwait();
        // A ban ending one minute after now hides k1, so the picker moves on to the next stored
        // key, k2.
        bans.saveBan("k1", now.getTimeInMillis() + 60_000L, true).blockingAwait();

        assertEquals("k2", pickKey.execute(Unit.INSTANCE).blockingGet());

        // Saving a ban for the same key replaces the earlier one. An end 1 ms in the past makes k1
        // usable again, and it wins over k2 because it was stored first.
        bans.saveBan("k1", now.getTimeInMillis() - 1L, true).blockingAwait();
        assertEquals("k1", pickKey.execute(Unit.INSTANCE).blockingGet());
    }

    @Test
    public void noKeyOrOnlyBannedKeysFail() {
        // With no key stored at all, the picker fails with NetworkException rather than returning
        // a value.
        pickKey.execute(Unit.INSTANCE).test().assertError(NetworkException.class);

        keys.setKey("k1").blockingAwait();
        bans.saveBan("k1", now.getTimeInMillis() + 60_000L, false).blockingAwait();
        // A stored key whose every ban is still running gives a different error, ServerException,
        // than the empty store does.
        pickKey.execute(Unit.INSTANCE).test().assertError(ServerException.class);
    }

    @Test
    public void aKeyFailingAgainTheSameDayIsBannedUntilTheNextDay() {
        CalveRexChecker checker = new CalveRexChecker(bans, new CalendarFactory());
        long request = now.getTimeInMillis();

        // First failure (no earlier ban today): 15 minutes.
        checker.checkCalveRex(new CalveRexChecker.BanCheckInput(request, "k1", true)).blockingAwait();
        // fetchBan yields a raw Kotlin Pair of the end time and the flag that was passed in, so
        // the end time is read through Number.
        Pair ban = (Pair) bans.fetchBan("k1").blockingGet();
        assertEquals(request + 15 * 60_000L, ((Number) ban.getFirst()).longValue());
        assertEquals(Boolean.TRUE, ban.getSecond());

        // Failing again the same day: until 00:10 of the next day.
        checker.checkCalveRex(new CalveRexChecker.BanCheckInput(request + 20 * 60_000L, "k1", false)).blockingAwait();
        // Worked case: the first failure at noon banned k1 until 12:15. The second failure at
        // 12:20 falls on the same calendar day, so the ban now runs to 00:10 the next day, about
        // 11 h 50 min later.
        Calendar expected = (Calendar) now.clone();
        expected.set(2024, Calendar.MAY, 3, 0, 10, 0);
        expected.set(Calendar.MILLISECOND, 0);
        assertEquals(expected.getTimeInMillis(), ((Number) ((Pair) bans.fetchBan("k1").blockingGet()).getFirst()).longValue());
    }
}
