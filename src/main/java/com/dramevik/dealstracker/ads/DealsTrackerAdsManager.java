/*
 * Decides when interstitial ads may appear and keeps the counters behind that decision in a
 * persistent preference store. shouldShowAd first requires one minute since any ad. For the splash
 * placement it then rolls a die and checks a ten-minute splash interval. For other placements it
 * compares a stored candidate-click count against a random threshold scaled by today's show count.
 * onAdShown resets the click count, stamps the show times and raises the daily count, while
 * lifecycle calls are forwarded to an InterstitialAdHelper.
 */
package com.dramevik.dealstracker.ads;

import android.app.Activity;
import androidx.annotation.Keep;

import com.dramevik.base.AdNetwork;
import com.dramevik.base.AdPlacement;
import com.dramevik.base.BaseAdsManager;
import com.dramevik.base.config.AdUnitConfig;
import com.dramevik.dealstracker.common.AdConfig;
import com.dramevik.dealstracker.common.preferences.PreferenceKey;
import com.dramevik.dealstracker.common.preferences.PreferenceStore;
import com.dramevik.dealstracker.common.preferences.DataProvider;
import com.dramevik.dealstracker.common.preferences.keys.ApiKeys;
import com.dramevik.dealstracker.analytics.events.AdDisplayedEvent;
import com.dramevik.dealstracker.interstitial.InterstitialAdHelper;
import analytics.Analytics;
import analytics.AnalyticsSession;
import events.AnalyticsEvent;

import java.util.Calendar;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class DealsTrackerAdsManager extends BaseAdsManager {

  private final InterstitialAdHelper interstitialHelper;

  private final Random random = new Random();
  private final PreferenceStore preferences;

  // Base number of candidate clicks required between click-triggered interstitials
  private int clickThreshold;

  @Keep
  public DealsTrackerAdsManager(Activity activity) {
    super(activity);

    this.interstitialHelper = new InterstitialAdHelper(activity);

    // nextInt(3) yields 0 to 2, so the threshold drawn here is 5, 6 or 7.
    if (clickThreshold == 0) {
      clickThreshold = random.nextInt(3) + 5;
    }

    this.preferences = DataProvider.getPreferences();
  }

  @Override
  protected void initialize() {
    final String interstitialKey = DataProvider.getKeyProvider().getString(ApiKeys.APPODEAL_APP_KEY);
    AnalyticsSession.getInstance().logEvent(new AnalyticsEvent("AdsManagerInitialization").addParam("key", interstitialKey));

    registerConfig(AdNetwork.ADMOB, new AdUnitConfig(
        activity,
        "<ADMOB_APP_ID>",
        "<ADMOB_AD_UNIT_ID_1>",
        "<ADMOB_AD_UNIT_ID_2>"));

    setDefaultConfig(AdNetwork.ADMOB, AdConfig.getDefault());
    registerConfig(AdNetwork.ADMOB, AdConfig.getDefault());
  }

  /**
   * Each lifecycle and pause call below runs the base handling first, then forwards to the
   * interstitial helper.
   */
  @Override
  public void setPaused(boolean paused) {
    super.setPaused(paused);
    interstitialHelper.setPaused(paused);
  }

  @Override
  protected boolean shouldShowAd(AdPlacement placement) {
    final Long globalLastShowDate = preferences.getLong(PreferenceKey.INTERSTITIAL_GLOBAL_LAST_SHOW_DATE);
    final boolean isSameDay = isSameDay(globalLastShowDate);
    // On a new calendar day the daily count restarts at zero before any branch below reads it.
    if (!isSameDay) {
      preferences.putLong(PreferenceKey.INTERSTITIAL_TODAY_SHOW_COUNT, 0L);
    }

    // Example: with the last ad at time t, a check at t+59 s returns false and a check at t+61 s
    // continues.
    final boolean canShowGlobally = System.currentTimeMillis() > (globalLastShowDate + globalIntervalMillis);

    if (!canShowGlobally) {
      return false;
    }

    switch (placement) {
      case SPLASH_SCREEN: {
        final Long splashLastShowDate = preferences.getLong(PreferenceKey.INTERSTITIAL_SPLASH_LAST_SHOW_DATE);
        final boolean isSameDay1 = isSameDay(splashLastShowDate);

        // Splash ads are shown less often once one was already shown today
        final boolean showDiceRoleSplash = random.nextInt(isSameDay1 ? 6 : 2) == 1;
        // nextInt(6)==1 passes about one roll in six and nextInt(2)==1 about one in two.
        if (!showDiceRoleSplash) {
          return false;
        }
        // Even after a winning roll, a splash ad needs ten minutes since the previous splash ad.
        return System.currentTimeMillis() > (splashLastShowDate + splashIntervalMillis);
      }
      default: {
        // Example with clickThreshold 6: zero shows today need more than 6 candidate clicks, one
        // show more than 18, two to five shows more than 30, and seven shows more than 42.
        final Long todayShowCount = preferences.getLong(PreferenceKey.INTERSTITIAL_TODAY_SHOW_COUNT);

        // The more ads were shown today, the more clicks are required before the next one
        if (todayShowCount > 5) {
          final Long clickCount = preferences.getLong(PreferenceKey.INTERSTITIAL_CANDIDATE_CLICK_COUNT);
          return clickCount > clickThreshold * todayShowCount;
        } else if (todayShowCount > 1) {
          final Long clickCount = preferences.getLong(PreferenceKey.INTERSTITIAL_CANDIDATE_CLICK_COUNT);
          return clickCount > clickThreshold * 5;
        } else if (todayShowCount > 0) {
          final Long clickCount = preferences.getLong(PreferenceKey.INTERSTITIAL_CANDIDATE_CLICK_COUNT);
          return clickCount > clickThreshold * 3;
        } else {
          final Long clickCount = preferences.getLong(PreferenceKey.INTERSTITIAL_CANDIDATE_CLICK_COUNT);
          return clickCount > clickThreshold;
        }
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    interstitialHelper.onResume();
  }

  @Override
  protected void onAdShown(AdPlacement placement) {
    // Any shown ad, splash included, clears the candidate clicks, so click-driven counting starts
    // over.
    preferences.putLong(PreferenceKey.INTERSTITIAL_CANDIDATE_CLICK_COUNT, 0L);
    preferences.putLong(PreferenceKey.INTERSTITIAL_GLOBAL_LAST_SHOW_DATE, System.currentTimeMillis());
    // This raises the daily count that shouldShowAd reads back, and that count was zeroed there
    // when the stored date fell on another day.
    preferences.putLong(PreferenceKey.INTERSTITIAL_TODAY_SHOW_COUNT,
        preferences.getLong(PreferenceKey.INTERSTITIAL_TODAY_SHOW_COUNT) + 1);
    switch (placement) {
      case SPLASH_SCREEN: {
        preferences.putLong(PreferenceKey.INTERSTITIAL_SPLASH_LAST_SHOW_DATE, System.currentTimeMillis());
        break;
      }
      case CLICK: {
        preferences.putLong(PreferenceKey.INTERSTITIAL_CLICK_LAST_SHOW_DATE, System.currentTimeMillis());
        // A new threshold of 5 to 7 is drawn only after a click-triggered ad, so the gap before
        // the next one varies.
        clickThreshold = random.nextInt(3) + 5;
        break;
      }
    }

    AnalyticsSession.getInstance().logEvent(new AdDisplayedEvent(placement));
  }

  @Override
  public void onPause() {
    super.onPause();
    interstitialHelper.onPause();
  }

  @Override
  protected void onAdClicked(AdPlacement placement) {
    switch (placement) {
      case CLICK:
        // Clicking a click-placement ad discards the pending candidate-click count from the store.
        preferences.remove(PreferenceKey.INTERSTITIAL_CANDIDATE_CLICK_COUNT);
        break;
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    interstitialHelper.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
    interstitialHelper.onStop();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    interstitialHelper.onDestroy();
  }

  /**
   * Compares day of year and year in the device's default time zone, so a timestamp of 0 or any
   * earlier day gives false, which triggers the daily reset.
   */
  private boolean isSameDay(long interstitialLastShowDate) {
    final Calendar calendarNow = Calendar.getInstance();
    final Calendar calendarOldDate = Calendar.getInstance();
    calendarOldDate.setTimeInMillis(interstitialLastShowDate);

    return calendarNow.get(Calendar.DAY_OF_YEAR) == calendarOldDate.get(Calendar.DAY_OF_YEAR)
        && calendarNow.get(Calendar.YEAR) == calendarOldDate.get(Calendar.YEAR);
  }

  /**
   * This is the minimum gap after any ad, checked before any placement-specific rule.
   */
  private static final long globalIntervalMillis = TimeUnit.MINUTES.toMillis(1);
  /**
   * This is the minimum gap between two splash-screen ads.
   */
  private static final long splashIntervalMillis = TimeUnit.MINUTES.toMillis(10);

}
