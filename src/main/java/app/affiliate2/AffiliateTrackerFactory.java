/*
 * Builds the link launchers used to open affiliate links. Each launcher is a chain of three
 * layers: a base browser at the bottom, then a LinkDecoratingBrowser that rewrites each link, then
 * a ThrottledBrowser on the outside. The ThrottledBrowser gets the interval, the preference
 * manager, the time source and a preference key that differs between external and internal opens.
 * The plugin, enabled-flag and interval providers are read on each create call. A tracker that
 * already exists keeps the values it was built with.
 */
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

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import analytics.Analytics;

public final class AffiliateTrackerFactory {

  /**
   * Invoked once per createTracker call, and the result is cast to PluginConfig. A null result
   * would fail at the getTemplateProvider call below.
   */
  private final Function0 activePluginProvider;
  /**
   * Must return a Boolean. It is read when a rewriter is built, so changing it later does not
   * affect trackers created earlier.
   */
  private final Function0 affiliateEnabled;
  private final PreferenceManager preferenceManager;
  private final RemotePreferenceManager remotePreferenceManager;
  private final Analytics analytics;
  /**
   * Must return a Number; it is narrowed to long for the ThrottledBrowser.
   */
  private final Function0 intervalProvider;
  private final TimeSource timeProvider;

  public AffiliateTrackerFactory(Function0 activePluginProvider, Function0 affiliateEnabled,
      PreferenceManager preferenceManager,
      RemotePreferenceManager remotePreferenceManager, Analytics analytics, Function0 intervalProvider,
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

  /**
   * The enabled flag is checked once, here, and not on each link. When enabled, a link goes
   * through the formatter. The original link is returned when the formatter is null or returns
   * null. For example, a formatter returning null for "x" yields "x". When disabled, every link is
   * returned unchanged.
   */
  private final Function1 createLinkRewriter(final TextFormatter formatter) {
    boolean isEnabled = ((Boolean) this.affiliateEnabled.invoke()).booleanValue();

    Function1 enabledRewriter = new Function1() {
      public String rewrite(String link) {
        TextFormatter local = formatter;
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

    Function1 disabledRewriter = new Function1() {
      public String rewrite(String link) {
        return link;
      }
      public Object invoke(Object object) { return rewrite((String) object); }
    };

    return isEnabled ? enabledRewriter : disabledRewriter;
  }

  private final BrowserLauncher createTracker(BrowserLauncher browserLauncher,
      PreferenceKey lastOpenKey) {
    PluginConfig activePlugin = (PluginConfig) this.activePluginProvider.invoke();
    // May be null; the enabled rewriter then passes links through unchanged.
    TextFormatter linkTemplateProvider = activePlugin.getTemplateProvider();

    Function1 linkRewriter = createLinkRewriter(linkTemplateProvider);
    // The rewriter wraps the base browser and the throttle wraps that, so the ThrottledBrowser is
    // the outermost launcher handed back.
    LinkDecoratingBrowser linkDecoratingBrowser = new LinkDecoratingBrowser(browserLauncher,
        linkRewriter);

    long interval = ((Number) this.intervalProvider.invoke()).longValue();
    return new ThrottledBrowser(linkDecoratingBrowser, interval, this.preferenceManager,
        lastOpenKey, this.timeProvider);
  }

  /**
   * Built on ActivityBrowser and stored under the external-open key, so its throttle value is kept
   * apart from the internal one.
   */
  public final BrowserLauncher createExternalOpenTracker(Activity activity) {
    BrowserLauncher baseBrowser = new ActivityBrowser(activity, this.remotePreferenceManager,
        this.analytics);
    return createTracker(baseBrowser, PreferenceKey.LAST_AFFILIATE_EXTERNAL_OPEN);
  }

  /**
   * Built on the in-app web view browser and stored under the internal-open key.
   */
  public final BrowserLauncher createInternalOpenTracker(Activity activity) {
    BrowserLauncher baseBrowser = new AppWebViewBrowser(activity);
    return createTracker(baseBrowser, PreferenceKey.LAST_AFFILIATE_INTERNAL_OPEN);
  }
}
