/*
 * Builds a deferred Completable that sets the EBAY_API_PLUGIN_ENABLED preference, clears the saved
 * shipping address and restarts the app into an intent chosen by the same flag. switchPlugin
 * chains the repository's observeFavorites Completable, the preference write, the address clear, a
 * 500 ms wait and the restart. Each step starts only after the one before it completes, and an
 * error ends the chain before the later steps. The fromCallable steps do nothing until the
 * returned Completable is subscribed.
 */
package app.plugin;

import android.content.Context;
import android.content.Intent;

import analytics.Analytics;
import events.AnalyticsEvent;

import app.location2.AppRestart;
import app.log.Logger;

import com.dramevik.dealstracker.MainActivity;

import config.AppConfiguration;

import data.tutorial.repository.TutorialRepository;

import kotlin.Unit;

import preferences.PreferenceKey;
import preferences.PreferenceManager;

import kotlin.jvm.internal.Intrinsics;

import app.repository.ShippingAddressRepository;

import io.reactivex.rxjava3.core.Completable;

import java.util.concurrent.TimeUnit;

public final class SolnoVelSwitcher {

    private final Context context;
    private final PreferenceManager preferenceManager;
    private final AppRestart appRestart;
    private final AppConfiguration configuration;
    private final TutorialRepository dealOfferRepository;
    private final ShippingAddressRepository shippingAddressRepository;
    private final Analytics analytics;
    private final Logger logger;

    public SolnoVelSwitcher(
            Context context,
            PreferenceManager preferenceManager,
            AppRestart appRestart,
            AppConfiguration configuration,
            TutorialRepository dealOfferRepository,
            ShippingAddressRepository shippingAddressRepository,
            Analytics analytics,
            Logger logger
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(preferenceManager, "preferenceManager");
        Intrinsics.checkNotNullParameter(appRestart, "appRestart");
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        Intrinsics.checkNotNullParameter(dealOfferRepository, "dealOfferRepository");
        Intrinsics.checkNotNullParameter(shippingAddressRepository, "shippingAddressRepository");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(logger, "logger");
        this.context = context;
        this.preferenceManager = preferenceManager;
        this.appRestart = appRestart;
        this.configuration = configuration;
        this.dealOfferRepository = dealOfferRepository;
        this.shippingAddressRepository = shippingAddressRepository;
        this.analytics = analytics;
        this.logger = logger;
    }

    /**
     * The chain waits for this Completable from observeFavorites to complete; if it never
     * completes, nothing after it runs.
     */
    private Completable getShippingDealOffers() {
        return dealOfferRepository.observeFavorites();
    }

    private Completable clearShippingData2() {
        Completable fromCallable = Completable.fromCallable(() -> {
            logger.logInfo("SolnoVelSwitcher - clearShippingData()");
            shippingAddressRepository.clearSavedAddress();
            return Unit.INSTANCE;
        });
        Intrinsics.checkNotNullExpressionValue(fromCallable, "fromCallable(...)");
        return fromCallable;
    }

    private Intent createRestartIntent(boolean showConfigurationAfterRestart) {
        // true opens the intent from the configuration plugin's cache provider and false the
        // MainActivity intent, so the flag that enables the API also picks where the restarted app
        // lands.
        return showConfigurationAfterRestart ? configuration.createPlugin().getCacheProvider().createIntent(context) : MainActivity.Factory.createIntent(context);
    }

    private Completable restartApp(final boolean showConfigurationAfterRestart) {
        // The event name gets "_true" or "_false" appended. The intent is built inside the
        // callable, so it is created only at subscription, just before the restart.
        Completable fromCallable = Completable.fromCallable(() -> {
            logger.logInfo("SolnoVelSwitcher - restart(), showConfigurationAfterRestart: " + showConfigurationAfterRestart);
            analytics.logEvent(new AnalyticsEvent("EbayApiSwitcher_" + showConfigurationAfterRestart));
            appRestart.restart(createRestartIntent(showConfigurationAfterRestart));
            return Unit.INSTANCE;
        });
        Intrinsics.checkNotNullExpressionValue(fromCallable, "fromCallable(...)");
        return fromCallable;
    }

    private Completable setEbayApiEnabled(final boolean enableApi) {
        Completable fromCallable = Completable.fromCallable(() -> {
            logger.logInfo("SolnoVelSwitcher - setEbayApiAsDefaultPlugin(), enableApi: " + enableApi);
            preferenceManager.putBoolean(PreferenceKey.EBAY_API_PLUGIN_ENABLED, enableApi);
            return Unit.INSTANCE;
        });
        Intrinsics.checkNotNullExpressionValue(fromCallable, "fromCallable(...)");
        return fromCallable;
    }

    public Completable switchPlugin(boolean showConfigurationAfterRestart) {
        // delay with no scheduler argument waits on RxJava's computation scheduler, so restartApp
        // runs on that thread after the pause rather than on the subscriber's thread.
        Completable andThen = getShippingDealOffers().andThen(setEbayApiEnabled(showConfigurationAfterRestart)).andThen(clearShippingData2()).delay(500L, TimeUnit.MILLISECONDS).andThen(restartApp(showConfigurationAfterRestart));
        Intrinsics.checkNotNullExpressionValue(andThen, "andThen(...)");
        return andThen;
    }
}
