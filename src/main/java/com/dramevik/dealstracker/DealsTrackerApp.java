package com.dramevik.dealstracker;

import android.content.Context;

import androidx.lifecycle.m0_2;

import ads.AdsModuleKt;

import app.AppModules;

import billing.BillingModuleKt;
import billing.PurchaseModuleKt;

import build.BuildConfig;

import cache.CacheClearer;

import category.CategoryModuleKt;

import com.jakewharton.processphoenix.ProcessPhoenix;

import app.resources.AppConfig;

import injection.DealModules;

import app.di.AndroidModules;
import app.di.ConnectivityModule;
import app.di.ContextModule;
import di.bids.DatabaseModule;
import app.di.DomainModuleKt;
import di.bids.ExtraModules;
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

import ew.h_2;
import ew.y_2;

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

import qw.l_2;

import remoteconfig.RemoteConfigModuleKt;

import app.result.DataSource;

import review.ReviewModuleKt;

import rw.n_2;

import scheduler.LifecycleScheduler;

import search.SearchModuleKt;

import seller.SellerModuleKt;

import di3.ModuleHolder;
import settings.SettingsModuleKt;

import startup.StartupTask;

import sync.SyncModuleKt;

import tracking.TrackingModuleKt;
import tracking.TrackingSetupKt;

import app.updates.AppUpdateLifecycleCallbacks;

import widget.WidgetModuleKt;

import z0.b_2;

/**
 * StartupTask runs in every process. The remaining setup runs only in the main process.
 */
public final class DealsTrackerApp extends b_2 {

    /**
     * Built with a null qualifier and action in SYNCHRONIZED mode. All three are first read in
     * onCreate after startDependencyInjection() has run.
     */
    private final h_2 appInitializerLazy =
        ew.i_2.a(ew.l_2.SYNCHRONIZED, new DealsTrackerApp$b(this, null, null));
    private final h_2 dataSourceLazy =
        ew.i_2.a(ew.l_2.SYNCHRONIZED, new DealsTrackerApp$c(this, null, null));
    private final h_2 notificationClearCallbacksLazy =
        ew.i_2.a(ew.l_2.SYNCHRONIZED, new DealsTrackerApp$d(this, null, null));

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
        final class KoinSetup extends n_2 implements l_2 {
            KoinSetup() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                // The argument is cast to uy.b_2, and y_2.a is always returned.
                startKoin((uy.b_2) obj);
                return y_2.a;
            }

            public final void startKoin(uy.b_2 startKoin) {
                // The application is passed to qy.a_2.a before any module is given to startKoin.
                qy.a_2.a(startKoin, DealsTrackerApp.this);

                startKoin.e(
                    DomainModuleKt.getModule(),
                    RepositoryModuleKt.getModule(),
                    FirebaseModules.getFirebaseModule(),
                    AndroidModules.getModule(),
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
                    SettingsModuleKt.getModule(),
                    ModuleHolder.getModule(),
                    CategoryModuleKt.getModule(),
                    RemoteConfigModuleKt.getModule(),
                    ContextModule.getModule(),
                    WidgetModuleKt.getModule(),
                    SyncModuleKt.getModule(),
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
                // These two are passed one at a time through d, after the module list given to e.
                startKoin.d(TrackingSetupKt.getModule());
                startKoin.d(ExtraModules.getModules());
            }
        }
        wy.a_2.a(new KoinSetup());
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs before the process check, so it runs in every process.
        new StartupTask().run();

        // Everything below runs only in the main process and only when ProcessPhoenix.a(this) is
        // false.
        if (ProcessUtils.isMainProcess(getApplicationContext()) && !ProcessPhoenix.a(this)) {
            AppConfig.setAppName(getApplicationContext().getPackageName());
            AppConfig.setDebugEnabled(false);
            AppConfig.setAnalyticsEnabled(BuildConfig.PRO_VERSION);

            LoggerFactory loggerFactory = LoggerFactory.INSTANCE;
            // The logger is built from the value AppConfig holds, so setDebugEnabled must stay
            // above this line.
            boolean debugEnabled = AppConfig.isDebugEnabled();
            Context context = getApplicationContext();
            com.google.firebase.crashlytics.a_2 crashlytics = com.google.firebase.crashlytics.a_2.a();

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
            CacheClearer cacheClearer = new CacheClearer(appContext);
            androidx.lifecycle.o_2 lifecycle = m0_2.r
                .a()
                .getLifecycle();
            // 1 minute is 60,000 ms, passed to LifecycleScheduler together with the CacheClearer.
            long toMillis = TimeUnit.MINUTES.toMillis(1L);
            Logger logger = GlobalLogger.getLogger();
            new LifecycleScheduler(cacheClearer, lifecycle, toMillis, logger).start();
        }
    }
}
