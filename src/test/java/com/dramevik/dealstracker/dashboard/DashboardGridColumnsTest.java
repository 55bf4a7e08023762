/*
 * Each test reads the column count from a calculator built by GridColumnCalculatorFactory. The
 * calculator gets Robolectric's resources, whose screen width comes from the test's Config
 * qualifiers, and an in-test RemotePreferenceManager that answers only the minimum card width.
 */
package com.dramevik.dealstracker.dashboard;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.layout.GridColumnCalculatorFactory;
import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;

/** The dashboard's column count: screen width over the remote minimum card width, at least 2. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DashboardGridColumnsTest {

    private int columns(long minItemWidthDp) {
        RemotePreferenceManager remote = new RemotePreferenceManager() {
            @Override public void synchronizeData() { }
            @Override public void removeListener(SyncCallback listener) { }
            @Override public long getLong(RemoteConfigKey key) {
                // Every other key reads as 0. The remaining methods do nothing, or return null,
                // false or 0.
                return key == RemoteConfigKey.DEAL_LIST_MIN_ITEM_WIDTH ? minItemWidthDp : 0;
            }
            @Override public void addListener(SyncCallback listener) { }
            @Override public String getString(RemoteConfigKey key) { return null; }
            @Override public boolean getBoolean(RemoteConfigKey key) { return false; }
            @Override public double getDouble(RemoteConfigKey key) { return 0; }
        };
        return new GridColumnCalculatorFactory(remote, RuntimeEnvironment.getApplication().getResources())
                .createCalculator(RemoteConfigKey.DEAL_LIST_MIN_ITEM_WIDTH).getColumnCount();
    }

    @Test
    @Config(qualifiers = "w900dp-h600dp-xhdpi")
    public void aWideScreenFitsAsManyCardsAsTheMinimumWidthAllows() {
        // 900 dp over 160 dp is 5.625, which gives 5 columns; 900 dp over 300 dp is exactly 3.
        assertEquals(5, columns(160));
        assertEquals(3, columns(300));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aNarrowScreenStillGetsTwoColumns() {
        assertEquals(2, columns(160));
        // 360 over 160 is 2.25 and gives 2; 360 over 300 is 1.2, yet 2 columns are still expected.
        assertEquals(2, columns(300));
    }
}
