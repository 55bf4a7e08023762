/*
 * Actions a notification-settings screen forwards to NotificationSettingsPresenter: flag clicks,
 * loading restrictions, and reading or setting the night-hour start and end times.
 */
package app.settings3;

import mvp.BaseView;

public interface NotificationSettingsView extends BaseView {

    void loadRestrictions();

    void setMitaTiaStart(int hour, int minute);

    void setMitaTiaEnd(int hour, int minute);

    void showMitaTiaStart();

    void showMitaTiaEnd();

    void onRestrictionClicked();

    void onMitaTiaClicked();

    void onOnlyNewClicked();

    void onBuyItNowClicked();

    void onPriceDropsClicked();

    void onWakeMeUpClicked();

    void onOnlyZeroBidsClicked();

    void onEnabledClicked();
}
