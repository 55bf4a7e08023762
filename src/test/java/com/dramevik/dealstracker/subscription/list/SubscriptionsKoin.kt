package com.dramevik.dealstracker.subscription.list

import app.auth.FirebaseLoginSession
import app.auth.LoginSession
import app.config.FeatureConfigChecker
import app.events.EventBusCommunication
import app.feature.EbayApiGate
import app.feature.FeatureGate
import app.filter5.EnabledCheck
import app.locale.LocaleProvider
import app.log.GlobalLogger
import app.log.Logger
import app.threading.DefaultSchedulerProvider
import com.firebase.ui.auth.AuthUI
import com.google.firebase.auth.FirebaseAuth
import events.EventReceiverFactory
import app.criteria.factory.ListingUrlCodec
import app.criteria.factory.UrlCodec
import encoding.UrlEncoder
import query.parser.SearchTermParser
import query.parser.TermParser
import config.AppConfiguration
import plugin.base.PluginConfig
import fallback.FallbackPluginConfig
import app.folders.FolderViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import app.layout.GridColumnCalculatorFactory
import locations.LocationProvider
import org.greenrobot.eventbus.EventBus
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

/**
 * What the subscription list needs on top of [com.dramevik.repository.AppKoin]: the modules of
 * DealsTrackerApp's list that are in the build but not in AppKoin, the subscription module, and
 * the definitions of di.bids.WorkerModule (not started by this test) the screen looks up, as that
 * module defines them.
 */
object SubscriptionsKoin {

    private val workerModuleDefinitions = module {
        factory<Logger> { GlobalLogger.getLogger() }
        single<LocaleProvider> { DefaultSchedulerProvider() }
        single<LoginSession> { FirebaseLoginSession(get(), FirebaseAuth.getInstance(), AuthUI.getInstance()) }
        factory<FeatureGate> { EbayApiGate(get()) }
        factory<EnabledCheck> { FeatureConfigChecker(get()) }
        single { EventBus.getDefault() }
        single<EventReceiverFactory> { EventBusCommunication(get(), get()) }
        single { LocationProvider(get()) }
        // di.ModuleDefinition binds plugin.PluginProvider (neither is in the build yet), whose
        // plugin is the website one (fallback.FallbackPluginConfig) while the API plugin is off.
        single<AppConfiguration> {
            object : AppConfiguration {
                override fun createPlugin(): PluginConfig = FallbackPluginConfig()
                override fun getPages(): List<*> = AppConfiguration.DefaultImpls.getPages(this)
            }
        }
        // app.modules.ModuleDefinition (not started by this test)
        factory<TermParser> { SearchTermParser() }
        factory { UrlEncoder() }
        factory<UrlCodec> { ListingUrlCodec(get(), get()) }
        // di.bids.ViewModelModule (not started by this test)
        viewModel { FolderViewModel() }
        // widget.WidgetModule (not started by this test)
        factory { GridColumnCalculatorFactory(get(), get()) }
    }

    @JvmStatic
    fun load() {
        loadKoinModules(listOf(
            app.di2.AppModules.getAppModule(),
            app.di.NetworkModule.getModule(),
            filter.filterModule,
            di2.AppModule.getModule(),
            di3.ModuleHolder.getModule(),
            sync.syncModule,
            injection.DealModules.getDealModule(),
            di.bids.useCaseModule,
            subscriptions.subscriptionsModule,
            workerModuleDefinitions,
        ))
    }
}
