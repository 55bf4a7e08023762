package com.dramevik.dealstracker.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.MenuItem;

import androidx.appcompat.view.ContextThemeWrapper;

import com.dramevik.dealstracker.ebay.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * MainActivity's own item listener and the one NavigationUI installs both see every tap; an item
 * becomes selected only when one of them takes it (the region item never does).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultipleListenerBottomNavigationViewTest {

    private final List<String> calls = new ArrayList<>();

    private MultipleListenerBottomNavigationView createView() {
        MultipleListenerBottomNavigationView view = new MultipleListenerBottomNavigationView(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme_NoActionBar));
        view.inflateMenu(R.menu.menu_bottom_navigation);
        view.addOnItemSelectedListener(item -> {
            calls.add("activity:" + item.getItemId());
            return false;
        });
        // As NavigationUI does: it takes the destinations of the graph.
        view.setOnItemSelectedListener(item -> {
            calls.add("navigation:" + item.getItemId());
            return item.getItemId() != R.id.your_account;
        });
        return view;
    }

    @Test
    public void aDestinationIsSelectedAfterBothListenersRan() {
        MultipleListenerBottomNavigationView view = createView();
        view.setSelectedItemId(R.id.settings);

        assertEquals(R.id.settings, view.getSelectedItemId());
        assertEquals(List.of("activity:" + R.id.settings, "navigation:" + R.id.settings), calls);
    }

    @Test
    public void theRegionItemRunsItsActionAndKeepsTheSelection() {
        MultipleListenerBottomNavigationView view = createView();
        view.setSelectedItemId(R.id.your_account);

        assertEquals(R.id.dashboard, view.getSelectedItemId());
        assertTrue(calls.contains("activity:" + R.id.your_account));
        assertFalse(view.getMenu().findItem(R.id.your_account).isChecked());
    }
}
