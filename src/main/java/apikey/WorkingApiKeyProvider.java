/*
 * Passes the key from CalveRexStatusUseCase on unchanged and logs an analytics event each time a
 * key is emitted. The event name ends with the current plugin preference flag, e.g.
 * "HasEbayAPIKey_true" or "HasEbayAPIKey_false". The use case is called with Unit and its Single
 * is mapped. Because map runs only on success, an error from the use case reaches the subscriber
 * without any event.
 */
package apikey;

import analytics.Analytics;

import app.apikey.CalveRexStatusUseCase;

import io.reactivex.rxjava3.functions.Function;

import events.AnalyticsEvent;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import preferences.PreferenceKey;
import preferences.PreferenceManager;

import io.reactivex.rxjava3.core.Single;

/**
 * Passes on the key from CalveRexStatusUseCase and logs an analytics event each time a key goes
 * through the mapper.
 */
public final class WorkingApiKeyProvider implements ApiKeyProvider {
  private final CalveRexStatusUseCase workingKeyUseCase;

  private final PreferenceManager preferenceManager;

  private final Analytics analytics;

  public WorkingApiKeyProvider(CalveRexStatusUseCase workingKeyUseCase, PreferenceManager preferenceManager, Analytics analytics) {
    Intrinsics.checkNotNullParameter(workingKeyUseCase, "workingKeyUseCase");
    Intrinsics.checkNotNullParameter(preferenceManager, "preferenceManager");
    Intrinsics.checkNotNullParameter(analytics, "analytics");
    this.workingKeyUseCase = workingKeyUseCase;
    this.preferenceManager = preferenceManager;
    this.analytics = analytics;
  }

  /**
   * The flag is read again on every mapped emission and never cached, so a preference change shows
   * up in the next event.
   */
  private final boolean isSolnoVelEnabled() {
    return preferenceManager.getBoolean(PreferenceKey.EBAY_API_PLUGIN_ENABLED);
  }

  @Override
  public Single getApiKey() {
    // The anonymous Function connects RxJava's untyped apply to mapKey, which casts each item to
    // String; a non-String item fails with ClassCastException.
    Single apiKey = workingKeyUseCase.getApiKeysWithBanStatus(Unit.INSTANCE).map(new Function() {
      public final String mapKey(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        WorkingApiKeyProvider.this.analytics.logEvent(new AnalyticsEvent("HasEbayAPIKey_" + isSolnoVelEnabled()));
        return key;
      }

      @Override
      public Object apply(Object o) {
        return mapKey((String) o);
      }
    });
    Intrinsics.checkNotNullExpressionValue(apiKey, "map(...)");
    return apiKey;
  }
}
