package app.affiliate2;

import android.app.Activity;

import app.browser.ActivityBrowser;
import app.browser.AppWebViewBrowser;
import app.browser.BrowserLauncher;
import app.browser.LinkDecoratingBrowser;
import app.browser.ThrottledBrowser;
import app.locator.TimeSource;
import app.prefs.RemotePreferenceManager;
import app.text.TextFormatter;

import plugin.base.PluginConfig;

import preferences.PreferenceKey;
import preferences.PreferenceManager;

import qw.a_2;
import qw.l_2;

import tracking.Analytics;

/**
 * Builds browser launchers that rewrite affiliate links and throttle opens. External and internal
 * opens each store their last open under their own preference key, so one never throttles the
 * other.
 */
public final class AffiliateTrackerFactory {

  private final a_2 activePluginProvider;
  private final a_2 affiliateEnabled;
  private final PreferenceManager preferenceManager;
  private final RemotePreferenceManager remotePreferenceManager;
  private final Analytics analytics;
  private final a_2 intervalProvider;
  private final TimeSource timeProvider;

  public AffiliateTrackerFactory(a_2 activePluginProvider, a_2 affiliateEnabled,
      PreferenceManager preferenceManager,
      RemotePreferenceManager remotePreferenceManager, Analytics analytics, a_2 intervalProvider,
      TimeSource timeProvider) {
    super();

    this.activePluginProvider = activePluginProvider;
    this.affiliateEnabled = affiliateEnabled;
    this.preferenceManager = preferenceManager;
    this.remotePreferenceManager = remotePreferenceManager;
    this.analytics = analytics;
    this.intervalProvider = intervalProvider;
    this.timeProvider = timeProvider;
  }

  private final l_2 createLinkRewriter(final TextFormatter formatter) {
    // The flag is read once, when the rewriter is built. Changing it later does not affect a
    // rewriter that already exists.
    boolean isEnabled = ((Boolean) this.affiliateEnabled.a()).booleanValue();

    l_2 enabledRewriter = new l_2() {
      public String rewrite(String link) {
        TextFormatter local = formatter;
        // Falls back to the unchanged link when there is no formatter or the formatter returns
        // null, so a link is never replaced by null.
        if (local != null) {
          String rewritten = local.format(link);
          if (rewritten != null) {
            return rewritten;
          }
        }
        return link;
      }
      public Object invoke(Object object) { return rewrite((String) object); }
    };

    // When affiliation is disabled, every link passes through as it is.
    l_2 disabledRewriter = new l_2() {
      public String rewrite(String link) {
        return link;
      }
      public Object invoke(Object object) { return rewrite((String) object); }
    };

    return isEnabled ? enabledRewriter : disabledRewriter;
  }

  private final BrowserLauncher createTracker(BrowserLauncher browserLauncher,
      PreferenceKey lastOpenKey) {
    PluginConfig activePlugin = (PluginConfig) this.activePluginProvider.a();
    TextFormatter linkTemplateProvider = activePlugin.getTemplateProvider();

    l_2 linkRewriter = createLinkRewriter(linkTemplateProvider);
    // Link rewriting wraps the base launcher, and throttling wraps the rewriting layer as the
    // outermost step.
    BrowserLauncher linkDecoratingBrowser = new LinkDecoratingBrowser(browserLauncher,
        linkRewriter);

    // The interval is read when the tracker is built. A later change reaches only trackers built
    // afterwards.
    long interval = ((Number) this.intervalProvider.a()).longValue();
    return new ThrottledBrowser(linkDecoratingBrowser, interval, this.preferenceManager,
        lastOpenKey, this.timeProvider);
  }

  public final BrowserLauncher createExternalOpenTracker(Activity activity) {
    BrowserLauncher baseBrowser = new ActivityBrowser(activity, this.remotePreferenceManager,
        this.analytics);
    return createTracker(baseBrowser, PreferenceKey.LAST_AFFILIATE_EXTERNAL_OPEN);
  }

  public final BrowserLauncher createInternalOpenTracker(Activity activity) {
    BrowserLauncher baseBrowser = new AppWebViewBrowser(activity);
    return createTracker(baseBrowser, PreferenceKey.LAST_AFFILIATE_INTERNAL_OPEN);
  }
}
