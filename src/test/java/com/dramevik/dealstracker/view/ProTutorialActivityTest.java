/*
 * The test builds MainActivity and polls the dashboard grid up to 100 times, idling the main
 * looper and sleeping 10 ms between tries, until upgradeCard finds the card by its title text. It
 * then drains the activities the first run started. Clicking the card must start
 * ProTutorialActivity; the test builds that activity from the captured intent and checks its
 * coordinator's page count.
 */
package com.dramevik.dealstracker.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevik.dealstracker.MainActivity;
import com.dramevik.dealstracker.ebay.R;
import com.dramevik.repository.AppKoin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The free build's dashboard shows the "Upgrade to Pro" card (no promotion running, so no discount
 * in its title); a tap opens the pro version tutorial with its eight pages.
 */
@RunWith(RobolectricTestRunner.class)
public class ProTutorialActivityTest {

    @Rule
    public final AppKoin app = new AppKoin();

    /**
     * Lays the grid out at 1080 by 4000 so that its cards exist as children, then matches the
     * title exactly, so a title that carries a discount would not match. Returns null when no card
     * fits.
     */
    private static View upgradeCard(RecyclerView grid) {
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 4000);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView title = grid.getChildAt(i).findViewById(R.id.info_item_title);
            if (title != null && title.getText().toString().equals("Upgrade to Pro")) {
                return grid.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theDashboardsUpgradeCardOpensTheProTutorialWithItsPages() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.dashboard_deals_recycler);
        // After 100 tries upgradeCard still gives null, and the click below fails.
        for (int i = 0; i < 100 && upgradeCard(grid) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the first run's screens
        }

        upgradeCard(grid).performClick();
        Intent tutorial = shadowOf(main).getNextStartedActivity();
        assertEquals(ProTutorialActivity.class.getName(), tutorial.getComponent().getClassName());
        ProTutorialActivity activity = Robolectric.buildActivity(ProTutorialActivity.class, tutorial).setup().get();
        assertEquals(8, activity.coordinatorLayout.getNumOfPages());
    }
}
