/*
 * Dispatches a push message's action id to one of three effects: logging an analytics event with
 * the last recorded service start time, starting the deal-fetching service, or forwarding a time
 * value to a WakeListener. handlePushAction is the public entry point, and the private methods are
 * the steps it chooses between.
 */
package app.push;

import analytics.Analytics;

import android.content.Context;

import events.AnalyticsEvent;

import app.firebase.WakeListener;

import app.log.Logger;

import preferences.PreferenceKey;
import preferences.PreferenceManager;

import app.fetching.DealFetchingServiceStarter;

import app.service.wake.ServiceTrigger;

public final class PushActionHandler {

  private final Analytics analytics;
  private final PreferenceManager preferenceManager;
  private final Logger logger;
  private final Context context;
  private final WakeListener jalriDexReceiver;

  public PushActionHandler(
      Analytics analytics,
      PreferenceManager preferenceManager,
      Logger logger,
      Context context,
      WakeListener firebaseJalriDexReceiver) {
    this.analytics = analytics;
    this.preferenceManager = preferenceManager;
    this.logger = logger;
    this.context = context;
    this.jalriDexReceiver = firebaseJalriDexReceiver;
  }

  private void sendLastServiceStartAnalytics() {
    // longValue unboxes the result and throws NullPointerException if getLong returns null for
    // this key.
    Long lastTime = preferenceManager.getLong(PreferenceKey.LAST_SERVICE_ON_CREATE_TIME);

    analytics.logEvent(
        new AnalyticsEvent("PushLastServiceStart")
            .addParam("LastTime", String.valueOf(lastTime.longValue())));
  }

  private void startServiceOnCreate() {
    DealFetchingServiceStarter.startWithDefaults(context);
  }

  private void triggerJalriDex(long topicInMilliSeconds) {
    // Passes the value through unchanged. The WakeListener binding in AppModuleDefinition resolves
    // to the FirebaseJalriDex singleton.
    this.jalriDexReceiver.onWake(topicInMilliSeconds);
  }

  public void handlePushAction(int id, long topicInMilliSeconds) {
    /* Nullable because can return null if ENUM not supported */
    ServiceTrigger triggerAction = ServiceTrigger.Companion.fromId(id);
    // Unknown ids return before anything is logged.
    if (triggerAction == null) {
      return;
    }

    logger.logInfo("PushActionsHandler - handlePushAction() - id - " + triggerAction.getValue());

    switch (triggerAction) {
      case ANALYTICS_LAST_SERVICE_START:
        sendLastServiceStartAnalytics();
        break;
      case SERVICE_START:
        startServiceOnCreate();
        break;
      case WAKE_SOURCE:
        triggerJalriDex(topicInMilliSeconds);
        break;
      // Any other ServiceTrigger value is only logged.
      default:
        logger.logInfo(
            "PushActionsHandler - handlePushAction() - action with "
                + triggerAction.getValue()
                + " is not supported");
        break;
    }
  }
}
