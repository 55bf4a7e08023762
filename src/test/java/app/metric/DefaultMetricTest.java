/*
 * Checks the free-subscription limit that DefaultMetric reports. SubscriptionLimitInitializer
 * stores it again on each start, and the extra features lift it entirely. limit() builds a new
 * DefaultMetric each time over the same preferences and two stubs whose answers read the
 * subscriptions and extraFeatures fields at call time. A test therefore changes those fields
 * between steps, and the next initializer or getCount sees the new values.
 */
package app.metric;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.deals2.DealSubscription;
import app.filter5.SearchFilterState;
import app.startup2.SubscriptionLimitInitializer;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import preferences.SharedPreferencesManager;
import search.SearchRepository;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultMetricTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final SharedPreferencesManager preferences = new SharedPreferencesManager(context, context.getSharedPreferences("test", Context.MODE_PRIVATE));
    /**
     * This is the number of existing subscriptions that Subscriptions.count returns, whatever
     * countEnabled is passed.
     */
    private long subscriptions;
    private boolean extraFeatures;

    private DefaultMetric limit() {
        return new DefaultMetric(preferences, new Subscriptions(), new ExtraFeatures());
    }

    @Test
    public void eachStartResetsTheFreeLimitToTheDefaultOrToTheSubscriptionsThatExist() {
        new SubscriptionLimitInitializer(limit()).initialize();
        // With no subscriptions the stored limit is 1.
        assertEquals(1L, limit().getCount());

        subscriptions = 4;
        new SubscriptionLimitInitializer(limit()).initialize();
        assertEquals(4L, limit().getCount());

        subscriptions = 2;
        new SubscriptionLimitInitializer(limit()).initialize();
        // The limit drops from 4 to 2, so each start replaces the stored value rather than keeping
        // the higher one: 0 gives 1, 4 gives 4 and 2 gives 2.
        assertEquals(2L, limit().getCount());
    }

    @Test
    public void theExtraFeaturesHaveNoLimit() {
        extraFeatures = true;
        // No initializer runs here; with extra features on, getCount answers Long.MAX_VALUE
        // regardless of what is stored.
        assertEquals(Long.MAX_VALUE, limit().getCount());
    }

    private final class ExtraFeatures implements SearchFilterState {
        @Override public Flowable getFilterSource() { return Flowable.just(extraFeatures); }
        @Override public boolean isSelected() { return extraFeatures; }
        @Override public boolean isAvailable() { return extraFeatures; }
    }

    private final class Subscriptions implements SearchRepository {
        /**
         * Ignores countEnabled and always reports the test's current count.
         */
        @Override public Single<Long> count(boolean countEnabled) { return Single.just(subscriptions); }
        @Override public Flowable<DealSubscription> getSubscriptions() { return Flowable.empty(); }
        @Override public Flowable<DealSubscription> getSubscriptions(boolean onlyEnabled) { return Flowable.empty(); }
        @Override public Flowable<DealSubscription> search(String name, String groupName) { return Flowable.empty(); }
        @Override public Single<DealSubscription> save(DealSubscription dealSubscription) { return Single.just(dealSubscription); }
        @Override public Maybe<DealSubscription> getSubscription(long id) { return Maybe.empty(); }
        @Override public Completable removeAll(List<DealSubscription> dealSubscriptions) { return Completable.complete(); }
    }
}
