/*
 * Hosts the remote subscription list screen; all its content comes from the layout passed to the
 * superclass constructor.
 */
package com.dramevik.dealstracker.subscription.remote;

import androidx.appcompat.app.AppCompatActivity;

import com.dramevik.dealstracker.ebay.R;

public final class SubscriptionRemoteListActivity extends AppCompatActivity {

    public SubscriptionRemoteListActivity() {
        super(R.layout.activity_subscription_remote_list);
    }
}
