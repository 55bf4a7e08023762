/*
 * What the presenter needs from the settings screen: getters for the current toggles, delay and
 * price limit, which it reads into a DealContext or a subscription threshold, plus display methods
 * for loaded or saved results, night-hour times, progress and messages.
 */
package app.settings3;

import mvp.ErrorView;
import app.deals2.DealSubscription;
import model.DealContext;

public interface SearchSettingsView extends ErrorView {

    long getDelay();

    void showFilter(DealSubscription filter);

    boolean isOnlyNew();

    boolean isWakeMeUp();

    boolean isRestricted();

    void setMitaTiaEnd(int hour, int minute);

    void setMitaTiaStart(int hour, int minute);

    void showMitaTia(int startHour, int startMinute, int endHour, int endMinute);

    boolean isOnlyZeroBids();

    boolean isBuyItNow();

    boolean isEnabled();

    void showSearch(DealContext searchContext);

    boolean isPriceDrops();

    void showSearchResult(DealContext search, DealSubscription filter);

    /**
     * Read when loadRestrictions saves the subscription; it becomes the new threshold.
     */
    float getPriceLimit();

    void showProgress(boolean visible);

    /**
     * A message with an action button; onDismissed may be null.
     */
    void showMessage(int messageRes, int actionRes, Runnable onDismissed, Runnable action);
}
