/*
 * setUp builds a DealsPresenter from three pairs, each an availability item and a provider of one
 * fixed card, plus a SharedPrefsInfoItemStore. It then attaches a view that records every list it
 * is given, and resumes the presenter. Tests drive the presenter through clicks, dismissals, pause
 * and resume, and read the latest list through lastNames. Only the first pair keeps the listener
 * the presenter registers, so a test can fire an availability change for it by hand.
 */
package com.dramevik.dealstracker.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.infoitem.InfoItem;
import app.infoitems.SharedPrefsInfoItemStore;
import app.items.ActionItem;
import app.items.ConfigItemProvider;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import presenter.DealsPresenter;

/** The rules that decide which info cards the dashboard shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DashboardInfoCardsTest {

    /**
     * Each list the presenter publishes is recorded as its own copy, in the order it was
     * published.
     */
    private final List<List<InfoItem>> shown = new ArrayList<>();
    /**
     * One-element arrays let the lambdas and anonymous classes change these values.
     */
    private final int[] clicks = new int[1];
    private final boolean[] regionAvailable = {true};
    private Function0 regionListener;
    private DealsPresenter presenter;

    private static InfoItem card(String name, boolean autoCloseable, Function0 action) {
        // The name also serves as the card's unique name, which lastNames reads back.
        return new InfoItem(name, name + " title", name + " text", 0, true, action, null, null, autoCloseable);
    }

    private Pair<ActionItem, ConfigItemProvider> source(boolean[] available, InfoItem item, boolean keepListener) {
        ActionItem availability = new ActionItem() {
            @Override public boolean isAvailable() { return available[0]; }
            @Override public void refresh() { }
            // Only the pair built with keepListener stores the listener, so regionListener belongs
            // to the Region card.
            @Override public void setListener(Function0 action) { if (keepListener) regionListener = action; }
        };
        return new Pair<>(availability, () -> item);
    }

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        Function0 count = () -> { clicks[0]++; return Unit.INSTANCE; };
        presenter = new DealsPresenter(Arrays.asList(
                source(regionAvailable, card("Region", false, count), true),
                source(new boolean[]{false}, card("Hidden", false, count), false),
                source(new boolean[]{true}, card("Promo", true, count), false)),
                new SharedPrefsInfoItemStore(context));
        presenter.attachView(items -> shown.add(new ArrayList<>(items)));
        presenter.resume();
    }

    private List<String> lastNames() {
        List<String> names = new ArrayList<>();
        for (InfoItem item : shown.get(shown.size() - 1)) names.add(item.getUniqueName());
        return names;
    }

    @Test
    public void onlyAvailableUnseenCardsAreShownAndADismissedCardStaysAway() {
        // Hidden's availability is false, so only Region and Promo appear, in the order of their
        // sources.
        assertEquals(Arrays.asList("Region", "Promo"), lastNames());

        // shown.get(0).get(0) is the Region card from the first publication.
        presenter.onInfoItemDismissed(shown.get(0).get(0));
        assertEquals(Arrays.asList("Promo"), lastNames());

        // The test expects the dismissal to outlast a pause and a resume.
        presenter.pause();
        presenter.resume();
        assertEquals(Arrays.asList("Promo"), lastNames());
    }

    @Test
    public void clickingRunsTheActionAndClosesOnlyAnAutoCloseableCard() {
        presenter.onInfoItemClicked(shown.get(0).get(0));
        presenter.onInfoItemClicked(shown.get(0).get(1));
        // Both actions ran once each. Only Promo is autoCloseable, so Region alone remains.
        assertEquals(2, clicks[0]);
        assertEquals(Arrays.asList("Region"), lastNames());
    }

    @Test
    public void anAvailabilityChangeRebuildsTheCardsOnlyWhileResumed() {
        regionAvailable[0] = false;
        presenter.pause();
        // Fired while paused, the change publishes nothing. The resume then publishes exactly
        // once, and without Region.
        regionListener.invoke();
        int published = shown.size();
        presenter.resume();
        assertTrue(shown.size() == published + 1);
        assertEquals(Arrays.asList("Promo"), lastNames());
    }
}
