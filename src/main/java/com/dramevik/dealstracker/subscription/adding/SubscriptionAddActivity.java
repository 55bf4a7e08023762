package com.dramevik.dealstracker.subscription.adding;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import app.deals2.DealSubscription;

/**
 * The screen that adds a followed search or edits one. Written so far only as far as the
 * dashboard's empty state and the deal menu start it: the intents and their extras.
 */
public class SubscriptionAddActivity extends AppCompatActivity {

    public static final String EXTRA_NEW_SUBSCRIPTION = "SubscriptionAddActivity.NewSubscription";
    public static final String EXTRA_SUBSCRIPTION = "SubscriptionAddActivity.Subscription";
    /** The folder (subscription group) a new subscription goes into; "" for none. */
    public static final String EXTRA_FOLDER = "SubscriptionAddActivity.Folder";

    /**
     * @param newSubscription true to start a new search, as the dashboard's empty state does
     */
    public static Intent createIntent(Context context, boolean newSubscription) {
        return new Intent(context, SubscriptionAddActivity.class)
                .putExtra(EXTRA_NEW_SUBSCRIPTION, newSubscription);
    }

    /**
     * Opens the given search for editing.
     */
    public static Intent createEditIntent(Context context, DealSubscription subscription) {
        return createIntent(context, false).putExtra(EXTRA_SUBSCRIPTION, subscription);
    }

    /**
     * A new search that goes into the given folder (the subscription list's open folder).
     */
    public static Intent createIntentForNewSubscription(Context context, String folder, boolean newSubscription) {
        return createIntent(context, newSubscription).putExtra(EXTRA_FOLDER, folder);
    }

    /**
     * Opens the given search for editing (the subscription list's edit icon).
     */
    public static Intent createIntentForSubscription(Context context, DealSubscription subscription) {
        return createEditIntent(context, subscription);
    }

    /**
     * Starts from the given search's criteria, as a new search or to edit it (the backed-up
     * subscriptions list adds a backup as a new one).
     */
    public static Intent createIntent(Context context, DealSubscription subscription, boolean newSubscription) {
        return createIntent(context, newSubscription).putExtra(EXTRA_SUBSCRIPTION, subscription);
    }
}
