package app.browser;

import android.app.Activity;

import app.affiliate2.AffiliateTrackerFactory;
import app.deals2.DealBrowserType;
import app.permission2.PermissionGateway;

import preferences.PreferenceKey;
import preferences.PreferenceManager;

/**
 * Opens a deal's link with the browser chosen in the settings (DEAL_BROWSER_TYPE): the in-app web
 * view for INTERNAL_WEB_BROWSER, another app otherwise, both through the affiliate trackers. When
 * no other app can open the link, the in-app web view opens it.
 */
public final class DealBrowserStarter implements PermissionGateway {
    private final PreferenceManager preferenceManager;
    private final AffiliateTrackerFactory trackerFactory;

    public DealBrowserStarter(PreferenceManager preferenceManager, AffiliateTrackerFactory trackerFactory) {
        this.preferenceManager = preferenceManager;
        this.trackerFactory = trackerFactory;
    }

    private BrowserLauncher chosenBrowser(Activity activity) {
        if (preferenceManager.getEnumValue(PreferenceKey.DEAL_BROWSER_TYPE) == DealBrowserType.INTERNAL_WEB_BROWSER) {
            return trackerFactory.createInternalOpenTracker(activity);
        }
        return trackerFactory.createExternalOpenTracker(activity);
    }

    /** Whether the chosen browser can open the link. */
    @Override
    public boolean hasPermission(Activity activity, String link) {
        return chosenBrowser(activity).canOpen(link);
    }

    /** Opens the link. */
    @Override
    public void requestPermission(Activity activity, String link) {
        BrowserLauncher browser = chosenBrowser(activity);
        if (browser.canOpen(link)) {
            browser.openLink(link);
        } else {
            trackerFactory.createInternalOpenTracker(activity).openLink(link);
        }
    }
}
