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
}
