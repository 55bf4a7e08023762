/*
 * Hosts a deal-list fragment in R.id.frame. The static factories pack subscription ids, an
 * optional start filter, highlighted deal links and a default-filter flag into one
 * SubscriptionParcel.Subscription extra, and onCreate unpacks that extra and hands it to
 * DealListFragment.
 */
package com.dramevik.dealstracker.deal.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ads.AdActivity;

import analytics.AnalyticsSession;

import app.deals2.FilterOption;

import app.subscription3.SubscriptionParcel;

import com.dramevik.dealstracker.ebay.R;

import events.ScreenViewEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DealListActivity extends AdActivity {

    private static final String EXTRA_ARGUMENTS = "DealListActivity.Arguments";

    /**
     * Wraps the single deal id in an immutable one-element list and passes it as the subscription
     * id list.
     */
    public static Intent createIntentForDeal(Context context, long dealId, FilterOption startFilter, List<String> highlightedDealLinks, boolean disableDefaultFilters){
        return createIntent(context, Collections.singletonList(dealId), startFilter, highlightedDealLinks, disableDefaultFilters);
    }

    /**
     * Opens a plain list with no start filter, no highlighted links and default filters disabled.
     */
    public static Intent createIntentForList(Context context, List<Long> subscriptionIds){
        return createIntent(context, subscriptionIds, null, new ArrayList<>(), true);
    }

    public static Intent createIntent(Context context, List<Long> subscriptionIds, FilterOption startFilter, List<String> highlightedDealLinks, boolean disableDefaultFilters){
        Intent intent = new Intent(context, DealListActivity.class);
        intent.putExtra(EXTRA_ARGUMENTS, new SubscriptionParcel.Subscription(subscriptionIds, startFilter, highlightedDealLinks, disableDefaultFilters));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_list);

        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // fragment; replacing it again would discard its state, and the screen view would be
        // logged twice.
        if(savedInstanceState == null){
            SubscriptionParcel subscriptionLegacy = getIntent().getParcelableExtra(EXTRA_ARGUMENTS);

            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.frame, DealListFragment.Companion.newInstance(subscriptionLegacy));
            transaction.commit();

            AnalyticsSession.getInstance().logEvent(new ScreenViewEvent("DealListActivity"));
        }
    }


}
