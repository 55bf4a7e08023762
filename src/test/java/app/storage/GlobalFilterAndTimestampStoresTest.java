package app.storage;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The global filter (excluded words and seller names, one preferences file) and the timestamps
 * store, on the preferences files app.di's domain module opens for them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlobalFilterAndTimestampStoresTest {

    private static SharedPreferences file(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    private static HashSet<String> all(io.reactivex.rxjava3.core.Flowable<?> items) {
        return new HashSet<>((List<String>) items.toList().blockingGet());
    }

    @Test
    public void excludedWordsAndSellerNamesAreKeptApartAndEachSaveReplacesTheList() {
        ExcludedWordsStore words = new ExcludedWordsStore(file("SharedPreferencesGlobalFilter"));
        SellerNamesStore sellers = new SellerNamesStore(file("SharedPreferencesGlobalFilter"));

        words.fetch(Arrays.asList("broken", "parts", "broken")).blockingAwait();
        sellers.search(Arrays.asList("shop1")).blockingAwait();
        words.fetch(Arrays.asList("parts", "repair")).blockingAwait();

        assertEquals(new HashSet<>(Arrays.asList("parts", "repair")), all(words.get()));
        assertEquals(new HashSet<>(Arrays.asList("shop1")), all(sellers.getNames()));
    }

    @Test
    public void aTimestampNeverWrittenReadsAsZero() {
        LongPreferenceStore timestamps = new LongPreferenceStore(file("TimestampsRepository"));

        assertEquals(0L, timestamps.lookupItem("LAST_CLEANUP").blockingGet());
        timestamps.findDeals("LAST_CLEANUP", 1234L).blockingAwait();
        assertEquals(1234L, timestamps.lookupItem("LAST_CLEANUP").blockingGet());
    }
}
