package com.dramevik.dealstracker;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import ads.AdsModuleKt;

import app.di2.AppModules;

import billing.BillingModuleKt;
import billing.PurchaseModuleKt;

import build.BuildConfig;

import app.cache.clear.CacheClearerImpl;

import cache.CacheClearer;

import category.CategoryModuleKt;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jakewharton.processphoenix.ProcessPhoenix;

import app.resources.AppConfig;

import injection.DealModules;

import app.di.AndroidModules;
import app.di.ConnectivityModule;
import app.di.ContextModule;
import di.bids.DatabaseModule;
import app.di.DomainModuleKt;
import app.di.FirebaseModules;
import app.di.NetworkModule;
import di.bids.PreferencesModuleKt;
import di.bids.RepositoryModuleKt;
import app.di.ResourceModuleKt;
import di.bids.SearchRegionAvailability;
import di.bids.StorageModuleKt;
import di.bids.UseCaseModuleKt;
import di.bids.ViewModelModuleKt;
import di.bids.WorkerModuleKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;

import fetching.FetchingModuleKt;

import filter.FilterModuleKt;
import filter.FilterRepositoryModuleKt;

import image.ImageModuleKt;

import app.init.AppInitializer;

import java.util.concurrent.TimeUnit;

import app.log.GlobalLogger;
import app.log.Logger;

import app.logging2.LoggerFactory;

import app.message.MessageModule;

import app.translation.DiModules;

import notificationclear.NotificationClearLifecycleCallbacks;

import onboarding.OnboardingModuleKt;

import app.pricehistory.PriceHistoryModuleKt;

import deals.ui.ProcessUtils;

import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.KoinApplication;
import org.koin.core.context.DefaultContextExtKt;

import kotlin.jvm.functions.Function1;

import remoteconfig.RemoteConfigModuleKt;

import app.result.DataSource;

import review.ReviewModuleKt;

import kotlin.jvm.internal.Lambda;

import scheduler.LifecycleScheduler;

import search.SearchModuleKt;

import seller.SellerModuleKt;

import di3.ModuleHolder;

import startup.StartupTask;

import sync.SyncModuleKt;

import tracking.TrackingModuleKt;
import tracking.TrackingSetupKt;

import app.updates.AppUpdateLifecycleCallbacks;

import widget.WidgetModuleKt;

import androidx.multidex.MultiDexApplication;

/**
 * StartupTask runs in every process. The remaining setup runs only in the main process.
 */
public final class DealsTrackerApp extends MultiDexApplication {

    /**
     * Built with a null qualifier and action in SYNCHRONIZED mode. All three are first read in
     * onCreate after startDependencyInjection() has run.
     */
    private final Lazy appInitializerLazy =
        LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new DealsTrackerApp$b(this, null, null));
    private final Lazy dataSourceLazy =
        LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new DealsTrackerApp$c(this, null, null));
    private final Lazy notificationClearCallbacksLazy =
        LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new DealsTrackerApp$d(this, null, null));

    private final AppInitializer getAppInitializer() {
        return (AppInitializer) appInitializerLazy.getValue();
    }

    private final DataSource getDataSource() {
        return (DataSource) dataSourceLazy.getValue();
    }

    private final NotificationClearLifecycleCallbacks getNotificationClearCallbacks() {
        return (NotificationClearLifecycleCallbacks) notificationClearCallbacksLazy.getValue();
    }

    /**
     * Must run before getAppInitializer(), getDataSource() or getNotificationClearCallbacks(),
     * which resolve through DealsTrackerApp$b, $c and $d.
     */
    private final void startDependencyInjection() {

        // Koin setup: binds the application context and loads all modules.
        final class KoinSetup extends Lambda implements Function1 {
            KoinSetup() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                // The argument is cast to KoinApplication, and Unit.INSTANCE is always returned.
                startKoin((KoinApplication) obj);
                return Unit.INSTANCE;
            }

            public final void startKoin(KoinApplication startKoin) {
                // The application is passed to androidContext before any module is given to startKoin.
                KoinExtKt.androidContext(startKoin, DealsTrackerApp.this);

                startKoin.modules(
                    DomainModuleKt.getModule(),
                    RepositoryModuleKt.getModule(),
                    FirebaseModules.getFirebaseModule(),
                    AndroidModules.INSTANCE.getModule(),
                    StorageModuleKt.getModule(),
                    PreferencesModuleKt.getModule(),
                    ResourceModuleKt.getModule(),
                    BillingModuleKt.getModule(),
                    MessageModule.getModule(),
                    SearchRegionAvailability.getModule(),
                    AppModules.getAppModule(),
                    ConnectivityModule.getModule(),
                    TrackingModuleKt.getModule(),
                    DatabaseModule.getModule(),
                    SearchModuleKt.getModule(),
                    NetworkModule.getModule(),
                    FilterModuleKt.getModule(),
                    PriceHistoryModuleKt.getModule(),
                    SellerModuleKt.getModule(),
                    di2.AppModule.getModule(),
                    ModuleHolder.getModule(),
                    CategoryModuleKt.getModule(),
                    RemoteConfigModuleKt.getModule(),
                    ContextModule.getModule(),
                    WidgetModuleKt.getModule(),
                    SyncModuleKt.getModule(),
                    FetchingModuleKt.getModule(),
                    DiModules.getModule(),
                    AdsModuleKt.getModule(),
                    ImageModuleKt.getModule(),
                    FilterRepositoryModuleKt.getModule(),
                    ReviewModuleKt.getModule(),
                    WorkerModuleKt.getModule(),
                    PurchaseModuleKt.getModule(),
                    DealModules.getDealModule(),
                    ViewModelModuleKt.getModule(),
                    UseCaseModuleKt.getModule(),
                    OnboardingModuleKt.getModule()
                );
                // These two are passed one at a time, after the module list above.
                startKoin.modules(TrackingSetupKt.getModule());
                startKoin.modules(app.di.AppModules.getModules());
            }
        }
        DefaultContextExtKt.startKoin(new KoinSetup());
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs before the process check, so it runs in every process.
        new StartupTask().run();

        // Everything below runs only in the main process and only when this is not ProcessPhoenix's
        // restart process.
        if (ProcessUtils.isMainProcess(getApplicationContext()) && !ProcessPhoenix.isPhoenixProcess(this)) {
            AppConfig.setAppName(getApplicationContext().getPackageName());
            AppConfig.setDebugEnabled(false);
            AppConfig.setAnalyticsEnabled(BuildConfig.PRO_VERSION);

            LoggerFactory loggerFactory = LoggerFactory.INSTANCE;
            // The logger is built from the value AppConfig holds, so setDebugEnabled must stay
            // above this line.
            boolean debugEnabled = AppConfig.isDebugEnabled();
            Context context = getApplicationContext();
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

            // Set before the log line and the steps after it, so they all use this logger.
            GlobalLogger.setLogger(loggerFactory.createLogger(debugEnabled, context, crashlytics));
            GlobalLogger.logInfo("DealsTrackerApp - onCreate() - mainProcess: " +
                    ProcessUtils.isMainProcess(getApplicationContext()) + ", name: " +
                    ProcessUtils.getProcessName(getApplicationContext()) + ", hash: " + hashCode());

            // This must stay before getAppInitializer() and the two getters after it.
            startDependencyInjection();

            // Runs before the lifecycle callbacks are registered.
            getAppInitializer().initializeAll();

            DataSource dataSource = getDataSource();
            registerActivityLifecycleCallbacks(new AppUpdateLifecycleCallbacks(dataSource));
            registerActivityLifecycleCallbacks(getNotificationClearCallbacks());

            Context appContext = getApplicationContext();
            CacheClearer cacheClearer = new CacheClearerImpl(appContext);
            Lifecycle lifecycle = ProcessLifecycleOwner.get().getLifecycle();
            // 1 minute is 60,000 ms, passed to LifecycleScheduler together with the CacheClearer.
            long toMillis = TimeUnit.MINUTES.toMillis(1L);
            Logger logger = GlobalLogger.getLogger();
            new LifecycleScheduler(cacheClearer, lifecycle, toMillis, logger).start();
        }
    }
}
