/*
 * Turns row actions from the subscriptions adapter into work on the owning
 * SubscriptionListFragment, and reaches all of that fragment's state through its package-private
 * getters. Most handlers open a screen or dialog and then log a ScreenClickEvent under the
 * fragment's readable name. The folder handlers collapse the toolbar search first. Enable changes
 * run the fetch flow off the main path and, when it succeeds, rebuild the matching row so the
 * adapter redraws it.
 */
package com.dramevik.dealstracker.subscription.list;

import androidx.appcompat.app.AppCompatActivity;

import subscriptions.SubscriptionShareHandler;
import subscription.list.SubscriptionsAdapter;
import app.analytics.ScreenClickEvent;
import model.DealContext;
import app.folders.CreateFolderDialog;
import app.subscription2.DealSubscriptionItem;
import lists.ListUtils;
import app.deals2.DealSubscription;

import com.dramevik.dealstracker.ebay.R;
import com.dramevik.dealstracker.subscription.settings.SubscriptionSettingsBottomSheet;

import java.util.Arrays;
import java.util.List;

/**
 * Keeps no state of its own beyond the fragment, so it must be built with the same fragment whose
 * list and adapter it edits.
 */
class SubscriptionItemActionListener implements SubscriptionsAdapter.SubscriptionActionListener {
    final SubscriptionListFragment fragment;

    SubscriptionItemActionListener(SubscriptionListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Copies the price ranges, settings model, item count and currency from source, so only the
     * subscription differs in the new row item.
     */
    private static DealSubscriptionItem rebuildItem(DealSubscription sub, DealSubscriptionItem source) {
        return new DealSubscriptionItem(
                sub, source.getPriceRangeItems(), source.getSettingsModel(), source.getItemsCount(), source.getCurrency());
    }

    private void refreshSubscription(DealSubscription updatedSubscription) {
        // findIndex gets the list, the subscription id and a function from the existing item to
        // its rebuilt copy. The index it returns is the row redrawn on the next line.
        final int index = ListUtils.findIndex(fragment.getSubscriptions(), updatedSubscription.getId(), updatedItem -> rebuildItem(updatedSubscription, updatedItem));
        fragment.getAdapter().notifyItemChanged(index);
        // Only a subscription that came back disabled raises a message, and that message uses the
        // long duration.
        if (!updatedSubscription.isEnabled()) {
            fragment.showMessage(R.string.subscription_disabled, true);
        }
    }

    @Override
    public void onSubscriptionPriceAlert(DealSubscription sub, DealContext context) {
        // The sheet is shown under this same tag below, so a second tap while it is open returns
        // here instead of stacking another sheet.
        if (((AppCompatActivity) fragment.getActivity()).getSupportFragmentManager()
                .findFragmentByTag("SubscriptionListFragment.NotifcationDialog") != null) {
            return;
        }
        final SubscriptionSettingsBottomSheet dialog =
                SubscriptionSettingsBottomSheet.newInstance(sub.getId(), "SubscriptionList");
        // Uses the fragment's listener so that threshold and context edits made in the sheet
        // update the list rows. The fragment attaches this listener again in onViewCreated after
        // recreation.
        dialog.setListener(fragment.getSettingsListener());
        dialog.show(((AppCompatActivity) fragment.getActivity()).getSupportFragmentManager(), "SubscriptionListFragment.NotifcationDialog");
        fragment.getAnalytics().logEvent(new ScreenClickEvent(fragment.getHumanReadableName(), "Subscription - NotificationSettings"));
    }

    @Override
    public void onSubscriptionSettings(DealSubscription subscription) {
        // Opens the deal list for this one subscription id only.
        fragment.openDealList(Arrays.asList(subscription.getId()));
        fragment.getAnalytics().logEvent(new ScreenClickEvent(fragment.getHumanReadableName(), "Subscription - Item"));
    }

    @Override
    public void onSubscriptionEdit(DealSubscription subscription) {
        fragment.getPresenter().onItemSelected(subscription);
    }

    @Override
    public void onSubscriptionShare(DealSubscription subscription) {
        new SubscriptionShareHandler(fragment.getActivity(), fragment.getDealStore())
                .shareSubscription(subscription);
    }

    @Override
    public void onFolderCreated(List list, String folderName) {
        fragment.getSearchMenuItem().collapseActionView();
        // The dialog gets the list, the folder name and true, and is shown under the child
        // fragment manager with the rename-folder tag.
        CreateFolderDialog.Companion.newInstance(list, folderName, true)
                .show(fragment.getChildFragmentManager(), "SubscriptionListFragment.RenameFolder");
    }

    @Override
    public void onFolderNameChanged(String folderName) {
        fragment.getSearchMenuItem().collapseActionView();
        // The folder name becomes the presenter's search query, which the fragment also treats as
        // the current folder.
        fragment.getPresenter().setSearchQuery(folderName);
    }

    @Override
    public void onFolderDeleted(List list) {
        fragment.getSearchMenuItem().collapseActionView();
        fragment.openDealList(list);
        fragment.getAnalytics().logEvent(new ScreenClickEvent(fragment.getHumanReadableName(), "Subscription - Show Deals in folder"));
    }

    @Override
    public void onSelectionCleared() {
        fragment.getAnalytics().logEvent(new ScreenClickEvent(fragment.getHumanReadableName(), "Subscription - EditMode"));
        fragment.enableEditMode();
    }

    @Override
    public void onSubscriptionEnabledChanged(DealSubscription sub, boolean async) {
        // fetchDeals runs on the getTimeZone scheduler and its result is handled on the getCountry
        // scheduler. Errors are only printed, so a failed fetch leaves the row as it was.
        fragment.getNotificationToggler().fetchDeals(sub, async)
                .subscribeOn(fragment.getSchedulers().getTimeZone())
                .observeOn(fragment.getSchedulers().getCountry())
                .subscribe(this::refreshSubscription, Throwable::printStackTrace);
    }
}
