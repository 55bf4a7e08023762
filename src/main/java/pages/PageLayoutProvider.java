package pages;

import com.dramevik.dealstracker.ebay.R;

import app.resources.AppConfig;

/**
 * The first-run tutorial's pages in the order they are shown. The backup-migration page is
 * offered only where analytics are enabled (the pro build).
 */
public final class PageLayoutProvider {

    public int[] get() {
        if (AppConfig.isAnalyticsEnabled()) {
            return new int[]{
                    R.layout.layout_tutorial_search_regions,
                    R.layout.layout_tutorial_notification_settings,
                    R.layout.layout_tutorial_wait_for_results,
                    R.layout.layout_tutorial_chrome_plugin,
                    R.layout.layout_tutorial_migrate
            };
        }
        return new int[]{
                R.layout.layout_tutorial_search_regions,
                R.layout.layout_tutorial_notification_settings,
                R.layout.layout_tutorial_wait_for_results,
                R.layout.layout_tutorial_chrome_plugin
        };
    }
}
