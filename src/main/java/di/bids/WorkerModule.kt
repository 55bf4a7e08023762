/*
 * Collects the start-up graph into one Koin module. The AppInitializer entry gathers fourteen
 * initializer objects, each built by its own factory below, while the shared collaborators are
 * singles. Because AppInitializer is a factory, every resolve builds all fourteen tasks anew. The
 * singles (locale providers, login session, event bus, event-receiver factory, notification
 * helper, location store) each keep one instance per container.
 */
package di.bids

import app.init.AppInitializer
import app.locale.LocaleProvider
import app.locale.impl.CurrentLanguageProvider
import app.locale.impl.DefaultLocaleProvider
import app.location2.DefaultLocationInitializer
import app.locator.TimeSource
import app.log.GlobalLogger
import app.log.Logger
import app.logging.EnabledInstanceIdVerifier
import app.logging.LoggingModule
import app.notification.NotificationHandler
import app.notification.NotificationHandlerFactory
import app.push.PushTopicSubscriber
import app.result.AppUpdateChecker
import app.result.DataSource
import app.startup2.AnalyticsInitializer
import app.startup2.AppCreateInitializer
import app.startup2.DealBrowserInitializer
import app.startup2.DefaultPreferencesInitializer
import app.startup2.FetchIntervalInitializer
import app.startup2.PowerManagementInitializer
import app.startup2.PushTokenInitializer
import app.startup2.RemoteUserInfoInitializer
import app.startup2.RepositoryCleanupInitializer
import app.startup2.ServiceNotificationInitializer
import app.startup2.SubscriptionLimitInitializer
import app.startup2.WakeInitializer
import app.threading.DefaultSchedulerProvider
import app.time.SystemClock2
import app.auth.FirebaseLoginSession
import app.auth.LoginSession
import app.config.FeatureConfigChecker
import app.events.EventBusCommunication
import app.feature.EbayApiGate
import app.feature.FeatureGate
import app.filter5.EnabledCheck
import com.firebase.ui.auth.AuthUI
import com.google.firebase.auth.FirebaseAuth
import cleanup.DealsWithoutSubscriptionCleanup
import events.EventReceiverFactory
import locations.LocationProvider
import notification.channels.NotificationChannelSetup
import notifications.NotificationHelper
import org.greenrobot.eventbus.EventBus
import userinfo.RemoteUserInfoController
import notificationclear.NotificationClearLifecycleCallbacks
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The work the application does when it starts: AppInitializer with its startup tasks, the
 * lifecycle callbacks DealsTrackerApp registers (the update check and the notification clearing),
 * and the logger, clock and schedulers they use.
 */
@get:JvmName("getModule")
val workerModule = module {
    // includes merges LoggingModule's definitions into this one, so loading workerModule also
    // makes them resolvable.
    includes(LoggingModule.getModule())
    factory { EnabledInstanceIdVerifier(get(), get()) }

    // DealsTrackerApp sets the global logger before Koin starts.
    factory<Logger> { GlobalLogger.getLogger() }
    factory<TimeSource> { SystemClock2(androidContext()) }
    single<LocaleProvider> { DefaultSchedulerProvider() }
    single<CurrentLanguageProvider> { DefaultLocaleProvider() }

    // The arguments must follow the constructor's parameter order. Each get<T>() resolves the
    // definition for the type written, so swapping two arguments of different types no longer
    // type-checks.
    factory {
        AppInitializer(
            get<DefaultPreferencesInitializer>(), get<DefaultLocationInitializer>(),
            get<PushTokenInitializer>(), get<AppCreateInitializer>(), get<PushTopicSubscriber>(),
            get<AnalyticsInitializer>(), get<PowerManagementInitializer>(),
            get<RemoteUserInfoInitializer>(), get<ServiceNotificationInitializer>(),
            get<SubscriptionLimitInitializer>(), get<DealBrowserInitializer>(),
            get<WakeInitializer>(), get<FetchIntervalInitializer>(),
            get<RepositoryCleanupInitializer>()
        )
    }
    factory { DefaultPreferencesInitializer(androidContext(), get(), get()) }
    factory { DefaultLocationInitializer(get(), get()) }
    factory { PushTokenInitializer(androidContext(), get(), get(), get(), get(), get(), get()) }
    factory { AppCreateInitializer(androidContext(), get(), get(), get(), get(), get(), get(), get(), get()) }
    factory { PushTopicSubscriber(get()) }
    factory { AnalyticsInitializer(androidContext(), get()) }
    factory { PowerManagementInitializer(get()) }
    factory { RemoteUserInfoInitializer(get()) }
    factory { ServiceNotificationInitializer(get(), get(), androidContext()) }
    factory { SubscriptionLimitInitializer(get()) }
    factory { DealBrowserInitializer(get(), get(), get()) }
    factory { WakeInitializer(get(), androidContext(), get(), get(), get(), get()) }
    factory { FetchIntervalInitializer(get(), get(), get()) }
    factory { RepositoryCleanupInitializer(get(), get(), get(), get()) }

    factory { RemoteUserInfoController(get()) }
    // One login session per container, built over the FirebaseAuth and AuthUI singletons, so every
    // caller sees the same sign-in state.
    single<LoginSession> { FirebaseLoginSession(get(), FirebaseAuth.getInstance(), AuthUI.getInstance()) }
    // Callers ask for the interface and get the concrete check. FeatureGate resolves to
    // EbayApiGate, and on the next line EnabledCheck resolves to FeatureConfigChecker.
    factory<FeatureGate> { EbayApiGate(get()) }
    factory<EnabledCheck> { FeatureConfigChecker(get()) }
    factory { DealsWithoutSubscriptionCleanup(get(), get()) }
    // The tasks' collaborators that the rest of the app shares: one event bus, one notification
    // helper (it creates the channels), one location store.
    single { EventBus.getDefault() }
    // Single, so every caller that asks for an EventReceiverFactory shares one
    // EventBusCommunication.
    single<EventReceiverFactory> { EventBusCommunication(get(), get()) }
    single<NotificationHelper> { NotificationChannelSetup(androidContext(), get(), get()) }
    // The notification sound: the channel's from API 26, the app's stored one before.
    factory<NotificationHandler> { NotificationHandlerFactory(androidContext(), get()).createHandler() }
    single { LocationProvider(get()) }

    // Bound as DataSource, so anything that asks for that interface gets the update checker with
    // the application context.
    factory<DataSource> { AppUpdateChecker(androidContext(), get()) }
    factory { NotificationClearLifecycleCallbacks(get()) }
}
