/*
 * Shows an eight-page pro version tutorial and runs a one-off fade-in on two pages when they are
 * selected. It logs a page event on every selection. Both the last-page button and the play badge
 * open the pro download flow and close the activity. On a fresh start, intent extras can show an
 * "only in pro" toast and request a PageType jump once the first layout pass finishes. Recreation
 * with saved state skips both.
 */
package com.dramevik.dealstracker.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.redbooth.WelcomeCoordinatorLayout;
import com.dramevik.dealstracker.ebay.R;

import java.util.HashMap;
import java.util.Map;

import analytics.AnalyticsSession;

import analytics.PageEvent;

import anim.ViewAnimation;

import animation.FadeInImage;

import deals.ui.DialogLauncher;

public class ProTutorialActivity extends AppCompatActivity {

    @BindView(R.id.coordinator)
    WelcomeCoordinatorLayout coordinatorLayout;

    /**
     * Only REMOTE_SUBSCRIPTION is handled by showPage, and ACCOUNTS leaves the current page
     * unchanged.
     */
    public enum PageType {
        REMOTE_SUBSCRIPTION,
        ACCOUNTS
    }

    /**
     * Maps a page position to the animation run when that page is selected. Positions without an
     * entry only log.
     */
    private final Map<Integer, ViewAnimation> pageHandlers = new HashMap<>();


    public static Intent createIntent(Context context) {
        return new Intent(context, ProTutorialActivity.class);
    }

    private void setupPageScrollListener() {
        coordinatorLayout.setOnPageScrollListener(new WelcomeCoordinatorLayout.OnPageScrollListener() {
            @Override
            public void onPageSelected(View view, int position) {
                ViewAnimation handler = pageHandlers.get(position);
                // The animation runs only while the handler reports it is not yet shown, and
                // complete is called right after show.
                if (handler != null && !handler.isShown()) {
                    handler.show(coordinatorLayout);
                    handler.complete();
                }
                // Logged for every selection, including pages with no handler.
                AnalyticsSession.getInstance().logEvent(new PageEvent("ProVersionTutorialPageEvent", position));
            }

            @Override
            public void onScrollPage(View view, float position, float offset) {
            }
        });
    }

    private void setupPageHandlers() {
        // Keys are the positions onPageSelected reports. With zero-based positions, 2 and 3 are
        // the third and fourth layouts added.
        pageHandlers.put(2, new FadeInImage(true, R.id.phone_heads_up));
        pageHandlers.put(3, new FadeInImage(false, R.id.phone_bottom_ad));
    }

    private void setupPages() {
        coordinatorLayout.addPage(
                R.layout.pro_page_initial,
                R.layout.pro_page_notifications,
                R.layout.pro_page_pro_tracker,
                R.layout.pro_page_no_limit,
                R.layout.pro_page_remote_subscriptions,
                R.layout.pro_page_enchanced_notifications,
                R.layout.pro_page_no_ads,
                R.layout.pro_page_download_now
        );
        // Both buttons open the same pro download flow, and only the source label passed to it
        // differs.
        findViewById(R.id.welcome_page_download_now).setOnClickListener(this::onDownloadNowClicked);
        findViewById(R.id.play_badge).setOnClickListener(this::onPlayBadgeClicked);
    }

    private void onDownloadNowClicked(View view) {
        DialogLauncher.openProDownload(this, "Tutorial last page");
        finish();
    }

    private void onPlayBadgeClicked(View view) {
        DialogLauncher.openProDownload(this, "Tutorial first page");
        finish();
    }

    private void showPage(PageType page) {
        switch (page) {
            case REMOTE_SUBSCRIPTION:
                // With zero-based positions, 4 is the fifth layout added,
                // pro_page_remote_subscriptions.
                coordinatorLayout.setCurrentPage(4, true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_tutorial);
        ButterKnife.bind(this);

        // Handlers are registered before the listener is attached, so the first selection event
        // already finds them.
        setupPageHandlers();
        setupPages();
        setupPageScrollListener();

        // A non-null bundle means the activity is being recreated, so the toast and page jump are
        // skipped.
        if (savedInstanceState == null) {
            if (getIntent().getBooleanExtra("ProTutorialActivity.OnlyProInfo", false)) {
                Toast.makeText(this, R.string.only_in_pro_version, Toast.LENGTH_SHORT)
                        .show();
            }
            // the requested page can only be shown once the pages
            // have been laid out, so wait for the first layout pass
            coordinatorLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener first makes the jump run on the first layout pass
                    // only.
                    coordinatorLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // getSerializableExtra returns null when no PageType was passed, which leaves
                    // the first page showing.
                    PageType type = (PageType) getIntent().getSerializableExtra("ProTutorialActivity.PageType");
                    if (type != null) {
                        showPage(type);
                    }
                }
            });
        }
    }
}
