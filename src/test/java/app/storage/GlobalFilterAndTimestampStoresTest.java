/*
 * Takes both stores from the AppKoin rule's container by interface type and checks them through
 * blocking RxJava calls. Words and seller names are saved apart, and each save replaces the
 * earlier list. The timestamp store reads zero until a value is written. The helper all collects a
 * Flowable into a set, so order and duplicates do not affect the comparisons.
 */
package app.storage;

import static org.junit.Assert.assertEquals;


import com.dramevik.repository.AppKoin;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import jallerel.DealFetcher;
import jallerel.DealLookup;
import jallerel.JalleRel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The global filter (excluded words and seller names, one preferences file) and the timestamps
 * store, as app.di's domain module binds them.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalFilterAndTimestampStoresTest {

    @Rule
    public final AppKoin app = new AppKoin();

    /**
     * Blocks until the Flowable completes, then copies the collected list into a set; the cast is
     * unchecked because the element type is not known here.
     */
    @SuppressWarnings("unchecked")
    private static HashSet<String> all(io.reactivex.rxjava3.core.Flowable<?> items) {
        return new HashSet<>((List<String>) items.toList().blockingGet());
    }

    @Test
    public void excludedWordsAndSellerNamesAreKeptApartAndEachSaveReplacesTheList() {
        DealFetcher words = app.get(DealFetcher.class);
        JalleRel sellers = app.get(JalleRel.class);

        // The duplicate "broken" and the whole first list are gone after the later words save. The
        // seller save in between must not touch the words.
        words.fetch(Arrays.asList("broken", "parts", "broken")).blockingAwait();
        sellers.search(Arrays.asList("shop1")).blockingAwait();
        words.fetch(Arrays.asList("parts", "repair")).blockingAwait();

        assertEquals(new HashSet<>(Arrays.asList("parts", "repair")), all(words.get()));
        assertEquals(new HashSet<>(Arrays.asList("shop1")), all(sellers.getNames()));
    }

    @Test
    public void aTimestampNeverWrittenReadsAsZero() {
        DealLookup timestamps = app.get(DealLookup.class);

        // Reading a key that was never written yields 0; findDeals then stores 1234 under the same
        // key.
        assertEquals(0L, timestamps.lookupItem("LAST_CLEANUP").blockingGet());
        timestamps.findDeals("LAST_CLEANUP", 1234L).blockingAwait();
        assertEquals(1234L, timestamps.lookupItem("LAST_CLEANUP").blockingGet());
    }
}
