/*
 * Shows a seven-page swipeable tutorial in a WelcomeCoordinatorLayout and logs an analytics event
 * on each page selection. onCreate inflates the layout, binds the coordinator with ButterKnife and
 * adds the pages. It then attaches the page listener and fills a subtitle view from a remote
 * config string run through the translation resolver. Tapping the like-us container opens the
 * like-us dialog and closes the activity.
 */
package com.dramevik.dealstracker.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.redbooth.WelcomeCoordinatorLayout;
import com.dramevik.dealstracker.ebay.R;

import app.prefs.RemotePreferenceManager;

import analytics.AffiliateTutorialPageEvent;

import deals.ui.DialogLauncher;

import analytics.AnalyticsSession;

import app.translation.TranslationStringResolver;

import app.prefs.RemoteConfigKey;

public class AffiliateTutorialActivity extends AppCompatActivity {
    @BindView(R.id.coordinator)
    WelcomeCoordinatorLayout coordinatorLayout;

    /**
     * Both collaborators are fetched from the global Koin instance when the activity object is
     * constructed, before onCreate, so Koin must already be started at that point.
     */
    private final RemotePreferenceManager featuresStore = (RemotePreferenceManager) org.koin.java.KoinJavaComponent.get(RemotePreferenceManager.class);
    private final TranslationStringResolver textFormatter = (TranslationStringResolver) org.koin.java.KoinJavaComponent.get(TranslationStringResolver.class);

    public static Intent createIntent(Context context) {
        return new Intent(context, AffiliateTutorialActivity.class);
    }

    private void setupPageScrollListener() {
        coordinatorLayout.setOnPageScrollListener(new WelcomeCoordinatorLayout.OnPageScrollListener() {
            @Override
            public void onPageSelected(View view, int position) {
                // One event per selection, carrying the position reported by the layout unchanged.
                AnalyticsSession.getInstance().logEvent(new AffiliateTutorialPageEvent(position));
            }

            @Override
            public void onScrollPage(View view, float position, float offset) {
            }
        });
    }

    private void setupPages() {
        coordinatorLayout.addPage(
                R.layout.affiliate_page_1,
                R.layout.affiliate_page_2,
                R.layout.affiliate_page_3,
                R.layout.affiliate_page_4,
                R.layout.affiliate_page_5,
                R.layout.affiliate_page_6,
                R.layout.affiliate_page_7
        );
        // The lookup happens only after addPage, and findViewById searches the activity's view
        // tree as it stands at that moment.
        findViewById(R.id.affiliate_tutorial_like_us_container).setOnClickListener(this::onLikeUsClicked);
    }

    private void setupSubtitle() {
        // The text is read by remote config key and passed through translate before display, so it
        // can change without a new layout.
        String rawSubtitle = featuresStore.getString(RemoteConfigKey.AFFILIATE_EXTRA_FEATURES_TEXT);
        String subtitle = textFormatter.translate(rawSubtitle);
        ((TextView) findViewById(R.id.affiliate_page_5_subtitle))
                .setText(subtitle);
    }

    private void onLikeUsClicked(@SuppressWarnings("unused") View view) {
        DialogLauncher.openLikeUs(this, "Affiliate Tutorial");
        // finish is called right after the launcher, so the tutorial closes on this tap.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the activity_pro_tutorial layout, which must contain the coordinator id that the
        // ButterKnife binding requires.
        setContentView(R.layout.activity_pro_tutorial);
        // Binding must come after setContentView and before the setup calls, because each setup
        // method uses coordinatorLayout.
        ButterKnife.bind(this);

        setupPages();
        setupPageScrollListener();
        setupSubtitle();
    }
}
